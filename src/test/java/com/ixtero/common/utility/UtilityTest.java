/*
 * Checks a set of small utilities: predicate combination, locale-aware string ordering, compound
 * keys, date formatting with value coercion, listener multicasting, reflective construction, quiet
 * JDBC closing, and sleeping under interruption.
 */
package com.ixtero.common.utility;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EventListener;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.junit.jupiter.api.Test;

class UtilityTest {

  @Test
  @SuppressWarnings("unchecked")
  void orIsTrueWhenAnyPartIs() {
    UnaryPredicate<String> empty = String::isEmpty;
    UnaryPredicate<String> longer = s -> s.length() > 3;
    // True as soon as any part accepts: "" is empty and "long" is longer than 3, while "abc" fails
    // both.
    assertTrue(new Or<String>(empty, longer).execute(""));
    assertTrue(new Or<String>(empty, longer).execute("long"));
    assertFalse(new Or<String>(empty, longer).execute("abc"));
    // An Or with no parts is refused at construction.
    assertThrows(IllegalArgumentException.class, () -> new Or<String>());
  }

  @Test
  @SuppressWarnings("unchecked")
  void comparatorsOrderByTheLocale() {
    List<String> words = new ArrayList<String>(Arrays.asList("peach", "\u00e9clair", "Apple", "banana"));
    // Collation for the locale orders by letter before accent, so "éclair" sorts among the e
    // words; plain char order would put it last, since é lies above every ASCII letter.
    Collections.sort(words, new StringComparator(Locale.FRENCH));
    assertEquals(Arrays.asList("Apple", "banana", "\u00e9clair", "peach"), words);
    // Case differences alone compare as equal.
    assertEquals(0, new CaseInsensitiveStringComparator(Locale.ENGLISH).compare("Apple", "apple"));
    assertTrue(new CaseInsensitiveStringComparator(Locale.ENGLISH).compare("apple", "Banana") < 0);
  }

  @Test
  void compoundKeysCompareByParts() {
    // A null part takes part in equals and hashCode without error.
    CompoundKey key = new CompoundKey("a", 1, null);
    assertEquals(new CompoundKey("a", 1, null), key);
    assertEquals(new CompoundKey("a", 1, null).hashCode(), key.hashCode());
    assertNotEquals(new CompoundKey("a", 2, null), key);
    Map<Object, String> map = new HashMap<Object, String>();
    // Lookups need pairs built from equal parts to be equal and hash alike; a pair differing in
    // one part is not found.
    map.put(new ObjectPair<String, Integer>("a", 1), "pair");
    map.put(new StringPair("x", "y"), "strings");
    assertEquals("pair", map.get(new ObjectPair<String, Integer>("a", 1)));
    assertEquals("strings", map.get(new StringPair("x", "y")));
    assertNull(map.get(new StringPair("y", "y")));
  }

  @Test
  void formatsAndParsesDates() {
    TimeZone zone = TimeZone.getDefault();
    // The default zone is switched to UTC so the calendar and the formatter agree on the day, and
    // restored in finally because the default is shared by the whole JVM.
    TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
    try {
      Calendar calendar = Calendar.getInstance();
      // clear zeroes the time fields, so the date sits exactly at midnight and can equal the
      // parsed result.
      calendar.clear();
      calendar.set(2024, Calendar.MARCH, 5);
      Date date = calendar.getTime();
      DateFormatter formatter = DateFormatter.getDateInstance(Locale.US);
      assertEquals("2024-03-05", formatter.format(date, "yyyy-MM-dd"));
      // Without a pattern a Calendar is formatted in the locale's default style, here with the
      // abbreviated month; LONG spells the month out.
      assertEquals("Mar 5, 2024", formatter.format(calendar));
      assertEquals("March 5, 2024", formatter.format(date, DateFormatter.LONG));
      assertEquals(date, formatter.parse("2024-03-05", "yyyy-MM-dd"));
      // Input that does not match the pattern yields null rather than an exception.
      assertNull(formatter.parse("not a date", "yyyy-MM-dd"));

      // Maps between Date and epoch milliseconds held in a Long, so the formatter built from it
      // takes and returns Longs.
      DateObjectCoercer millis = new DateObjectCoercer() {
        public Date convertToDate(Object o) {
          return new Date((Long) o);
        }

        public Object convertFromDate(Date d) {
          return d.getTime();
        }
      };
      DateFormatter coercing = DateFormatter.getDateInstance(Locale.US, millis);
      assertEquals("2024-03-05", coercing.format((Object) date.getTime(), "yyyy-MM-dd"));
      // parse hands back the coercer's Long, not a Date.
      assertEquals(date.getTime(), coercing.parse("2024-03-05", "yyyy-MM-dd"));
    } finally {
      TimeZone.setDefault(zone);
    }
  }

  interface Listener extends EventListener {
    void happened();
  }

  @Test
  void multicasterManagerKeepsNullAndSingleListeners() {
    MulticasterManager manager = MulticasterManager.createMulticasterManager(Listener.class);
    EventListener none = manager.getNullListener();
    Listener one = () -> { };
    // The manager's null listener stands for no listeners: adding to it or to null gives just the
    // new listener, and removing the last listener gives the null listener back.
    assertSame(none, manager.add(null, null));
    assertSame(one, manager.add(null, one));
    assertSame(one, manager.add(none, one));
    assertSame(none, manager.remove(one, one));
    assertArrayEquals(new EventListener[] {one}, manager.getListeners(one, Listener.class));
    // The null listener yields no listeners, and calling it does nothing.
    assertEquals(0, manager.getListeners(none, Listener.class).length);
    ((Listener) none).happened();
  }

  /**
   * Public and static with public constructors, so reflection can instantiate it from outside.
   */
  public static class Made {
    final String text;

    public Made() {
      this("default");
    }

    public Made(String text) {
      this.text = text;
    }
  }

  @Test
  void makesObjects() {
    ObjectUtil util = new ObjectUtil();
    // No arguments select the no-arg constructor; a String argument selects the String one.
    assertEquals("default", ((Made) util.newObject(Made.class)).text);
    assertEquals("given", ((Made) util.newObject(Made.class, new Object[] {"given"})).text);
    // An interface cannot be instantiated and an Integer matches no constructor; both give null
    // rather than an exception.
    assertNull(util.newObject(Runnable.class));
    assertNull(util.newObject(Made.class, new Object[] {1}));
  }

  @Test
  void closesJdbcResourcesQuietly() throws Exception {
    // An in-memory H2 database gives real JDBC objects to close.
    Connection connection = DriverManager.getConnection("jdbc:h2:mem:util");
    Statement statement = connection.createStatement();
    ResultSet resultSet = statement.executeQuery("SELECT 1");
    SqlUtil.reallyClose(connection, statement, resultSet);
    assertTrue(resultSet.isClosed());
    assertTrue(statement.isClosed());
    assertTrue(connection.isClosed());
    // Nulls are accepted and skipped.
    SqlUtil.reallyClose(null, null, null);
  }

  @Test
  void sleepsThroughOrReturnsOnInterrupt() {
    long start = System.nanoTime();
    // Setting the interrupt flag first means the sleep is interrupted at once;
    // sleepThroughInterrupt must still spend the full 100 ms, that is 100 * 1000000 ns.
    Thread.currentThread().interrupt();
    ThreadUtil.sleepThroughInterrupt(100);
    assertTrue(System.nanoTime() - start >= 100 * 1000000L);

    start = System.nanoTime();
    Thread.currentThread().interrupt();
    // sleepReturnOnInterrupt must return early, well under 2 of its 5 seconds.
    ThreadUtil.sleepReturnOnInterrupt(5000);
    assertTrue(System.nanoTime() - start < 2000 * 1000000L);
  }
}
