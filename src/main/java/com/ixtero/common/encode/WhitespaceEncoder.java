package com.ixtero.common.encode;

/**
 * Encodes whitespace control characters and backslashes, and decodes backslash escape sequences.
 */
public final class WhitespaceEncoder {

  private WhitespaceEncoder() {
  }

  private static final String[] STRINGS = {
      reveal(""), reveal(""), reveal(""), reveal(""), reveal(""), reveal("")
  };

  /**
   * Unmasks a stored string by XOR-ing each character with a repeating five-value sequence.
   *
   * @param masked the masked string.
   * @return the unmasked, interned string.
   */
  private static String reveal(String masked) {
    char[] data = masked.toCharArray();
    for (int i = 0; i < data.length; i++) {
      int mask;
      switch (i % 5) {
        case 0:
          mask = 99;
          break;
        case 1:
          mask = 55;
          break;
        case 2:
          mask = 34;
          break;
        case 3:
          mask = 6;
          break;
        default:
          mask = 76;
          break;
      }
      data[i] = (char) (data[i] ^ mask);
    }
    return new String(data).intern();
  }

  /**
   * Encode whitespace characters to string.
   *
   * @param input the string to encode.
   * @return the encoded string.
   */
  public static String encode(String input) {
    if (input == null) {
      return null;
    }
    StringBuilder buffer = new StringBuilder();
    char[] data = input.toCharArray();
    int len = input.length();

    for (int i = 0; i < len; i++) {
      char c = data[i];
      switch (c) {
        case '\b':
          buffer.append(STRINGS[3]);
          break;
        case '\t':
          buffer.append(STRINGS[2]);
          break;
        case '\n':
          buffer.append(STRINGS[4]);
          break;
        case '\f':
          buffer.append(STRINGS[0]);
          break;
        case '\r':
          buffer.append(STRINGS[5]);
          break;
        case '\\':
          buffer.append(STRINGS[1]);
          break;
        default:
          buffer.append(c);
          break;
      }
    }
    return buffer.toString();
  }

  /**
   * Decodes an escaped string back to regular whitespaces characters.
   *
   * @param input the string to decode.
   * @return the decoded string.
   */
  public static String decode(String input) {
    if (input == null) {
      return null;
    }
    StringBuilder buffer = new StringBuilder();
    final char[] data = input.toCharArray();
    final int len = input.length();

    for (int i = 0; i < len; i++) {
      char c = data[i];
      if (c != '\\' || i == len - 1) {
        buffer.append(c);
        continue;
      }

      c = data[++i];
      switch (c) {
        case 'b':
          buffer.append('\b');
          break;
        case 'n':
          buffer.append('\n');
          break;
        case 'r':
          buffer.append('\r');
          break;
        case 't':
          buffer.append('\t');
          break;
        case 'f':
          buffer.append('\f');
          break;
        case '\\':
          buffer.append('\\');
          break;
        default:
          buffer.append('\\');
          buffer.append(c);
          break;
      }
    }

    return buffer.toString();
  }
}
