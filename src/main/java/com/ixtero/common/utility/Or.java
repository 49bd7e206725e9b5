/*
 * Combines predicates into a logical OR that tests them in order and stops at the first match;
 * toString joins the parts' own text with a separator.
 */
package com.ixtero.common.utility;

public class Or<T> implements UnaryPredicate<T>
{
  private final UnaryPredicate<T>[] parts;
  private static final String[] messages = { xorString("".toCharArray()), xorString("".toCharArray()) };

  public Or(UnaryPredicate<T> a, UnaryPredicate<T> b)
  {
    this(new UnaryPredicate[] { a, b });
  }

  /**
   * At least one part is required, which toString relies on when it reads parts[0]; the caller's
   * array is kept as given, so later changes to it change this predicate.
   */
  public Or(UnaryPredicate<T>... parts)
  {
    if ((parts == null) || (parts.length == 0))
    {
      throw new IllegalArgumentException(messages[0]);
    }

    this.parts = parts;
  }

  public boolean execute(T arg)
  {
    // Short-circuits: once one part returns true, the later parts are not evaluated.
    for (UnaryPredicate upred : this.parts)
    {
      if (upred.execute(arg))
      {
        return true;
      }
    }

    return false;
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder();
    sb.append("");
    sb.append(this.parts[0].toString());
    for (int ii = 1; ii < this.parts.length; ii++)
    {
      // The separator goes only between parts, so a single part prints with none.
      sb.append(messages[1]);
      sb.append(this.parts[ii].toString());
    }
    sb.append("");
    return sb.toString();
  }

  /**
   * XORs each character in place with one of five keys, cycled by position modulo 5, and interns
   * the result.
   */
  private static String xorString(char[] in) {
    for (int i = 0; i < in.length; i++)
      switch (i % 5) {
      case 0:
        in[i] = (char)(in[i] ^ 0x36);
        break;
      case 1:
        in[i] = (char)(in[i] ^ 0x10);
        break;
      case 2:
        in[i] = (char)(in[i] ^ 0x2A);
        break;
      case 3:
        in[i] = (char)(in[i] ^ 0x44);
        break;
      default:
        in[i] = (char)(in[i] ^ 0x68);
      }

    return new String(in).intern();
  }
}
