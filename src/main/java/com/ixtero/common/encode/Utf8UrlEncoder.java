/*
 * Keeps one shared instance whose lookup tables are filled once in the private constructor, so
 * encode and decode are static calls onto the inherited doEncode and doDecode. For each char below
 * ASCII_RANGE the constructor stores its two hex digits, the exact chars that replace it, and
 * whether it changes at all.
 */
package com.ixtero.common.encode;

/**
 * {@code UTF8} percent encoder and decoder for query strings: letters, digits and
 * {@code . - * _} stay, a space becomes {@code +}, any other char the {@code %XX} of its bytes.
 *
 * @see java.net.URLEncoder
 * @see java.net.URLDecoder
 */
public final class Utf8UrlEncoder extends Utf8PercentEncoder {

  private static final Utf8UrlEncoder INSTANCE = new Utf8UrlEncoder();

  private Utf8UrlEncoder() {
    for (int i = 0; i < ASCII_RANGE; i++) {
      // Splits the index into its high and low nibble: '&' is 0x26, giving the digits 2 and 6.
      this.HEX[i] = new char[] {HexEncoder.byteToChar(i >> 4), HexEncoder.byteToChar(i & 0xF)};
    }
    for (int i = 0; i < ASCII_RANGE; i++) {
      char chr = (char) i;
      StringBuilder buf = new StringBuilder(6);
      if ((chr >= 'a' && chr <= 'z') || (chr >= 'A' && chr <= 'Z') || (chr >= '0' && chr <= '9')
          || chr == '.' || chr == '-' || chr == '*' || chr == '_') {
        buf.append(chr);
      } else if (chr == ' ') {
        buf.append('+');
      } else if (chr < 0x80) {
        buf.append(PERCENTAGE).append(this.HEX[chr]);
      } else {
        this.encodeChar(chr, buf);
      }
      this.ESCAPING_CHAR[i] = buf.toString().toCharArray();
      // False only when the char maps to itself, as 'a' does; true for ' ' and '&'.
      this.NEEDS_CHANGING[i] = buf.length() != 1 || buf.charAt(0) != chr;
    }
  }

  /**
   * Encodes a string for a query string.
   *
   * @param input the string to encode.
   * @return the encoded string.
   */
  public static String encode(String input) {
    return INSTANCE.doEncode(input);
  }

  /**
   * Decodes a query string's percent-encoded string.
   *
   * @param input the string to decode.
   * @return the decoded string.
   */
  public static String decode(String input) {
    return INSTANCE.doDecode(input);
  }
}
