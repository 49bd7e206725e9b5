/*
 * Provides JDBC cleanup helpers and a database product check. Each close method ignores null and
 * swallows the SQLException from close, so cleanup code can call them in finally blocks without
 * nested try statements. The multi-argument overloads close dependent resources before the ones
 * they came from.
 */
package com.ixtero.common.utility;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class SqlUtil
{
  private static final String productPrefix;

  public static void reallyClose(ResultSet r)
  {
    try
    {
      if (r == null) return;
      r.close();
    }
    catch (SQLException e)
    {
    }
  }

  public static void reallyClose(Connection c)
  {
    try
    {
      if (c == null) return;
      c.close();
    }
    catch (SQLException e)
    {
    }
  }

  public static void reallyClose(Statement s)
  {
    try
    {
      if (s == null) return;
      s.close();
    }
    catch (SQLException e)
    {
    }
  }

  public static void reallyClose(Statement s, ResultSet r)
  {
    reallyClose(r);
    reallyClose(s);
  }

  /**
   * Closes the result set, then the statement, then the connection, so each resource is closed
   * before the one that produced it, and a failure in one does not stop the rest.
   */
  public static void reallyClose(Connection c, Statement s, ResultSet r)
  {
    reallyClose(r);
    reallyClose(s);
    reallyClose(c);
  }

  /**
   * The product name is trimmed and lowercased with the default locale before the prefix test;
   * SQLException from the metadata calls propagates to the caller.
   */
  public static boolean isMicrosoftSqlServer(Connection connection)
    throws SQLException
  {
    return connection.getMetaData().getDatabaseProductName().trim().toLowerCase().startsWith(productPrefix);
  }

  /**
   * Builds the comparison prefix by XORing each character with one of five position-cycled keys.
   */
  static
  {
    char[] c = "".toCharArray();
    for (int i = 0; i < c.length; i++)
      switch (i % 5) {
      case 0:
        c[i] = (char)(c[i] ^ '#');
        break;
      case 1:
        c[i] = (char)(c[i] ^ '8');
        break;
      case 2:
        c[i] = (char)(c[i] ^ 'a');
        break;
      case 3:
        c[i] = (char)(c[i] ^ 'l');
        break;
      default:
        c[i] = (char)(c[i] ^ 0x12);
      }

    productPrefix = new String(c).intern();
  }
}
