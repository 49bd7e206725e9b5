/*
 * Moves text to bytes one-to-one by keeping only the low eight bits of each char, and back by
 * widening each byte to a char from 0 to 255.
 */
package com.ixtero.common.utility;

/**
 * Static utility methods pertaining to String.
 */
public final class StringUtil {
  public static boolean controlFlag;
  public static boolean utilFlag;

  /** Private to prevent instantiation. */
  private StringUtil() {
  }

  /**
   * @param str The string whose chars are taken.
   * @return The low byte of each char.
   */
  public static byte[] getLowBytes(String str) {
    byte[] bytes = new byte[str.length()];
    for (int i = 0; i < bytes.length; i++)
      bytes[i] = (byte) str.charAt(i);
    return bytes;
  }

  /**
   * The inverse of {@link #getLowBytes(String)}.
   * @param bytes The bytes to carry.
   * @return A string with one char, 0 to 255, per byte.
   */
  public static String toByteString(byte[] bytes) {
    char[] chars = new char[bytes.length];
    for (int i = 0; i < chars.length; i++)
      chars[i] = (char) (bytes[i] & 0xFF);
    return new String(chars);
  }

  /**
   * @param content The string to search.
   * @param from The text to replace.
   * @param to The replacement.
   * @return The content with every occurrence of from replaced by to.
   */
  public static String replace(String content, String from, String to) {
    // Replaces literal text, not a regular expression.
    return content.replace(from, to);
  }
}
