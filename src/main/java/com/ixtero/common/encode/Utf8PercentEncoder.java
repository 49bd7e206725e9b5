package com.ixtero.common.encode;

/**
 * Utility class for {@code UTF8} encoding and decoding for percent-encoded string.
 *
 * @see java.net.URLEncoder
 * @see java.net.URLDecoder
 */
public abstract class Utf8PercentEncoder {

  protected static final char PERCENTAGE = '%';
  protected static final int ASCII_RANGE = 1 << 8;

  /**
   * replacement appended for each character below 256 once the string has changed.
   */
  protected final char[][] ESCAPING_CHAR = new char[ASCII_RANGE][];

  /**
   * indicates whether the character needs to be changed.
   */
  protected final boolean[] NEEDS_CHANGING = new boolean[ASCII_RANGE];

  /**
   * hex digits of each byte value, appended after the percent sign.
   */
  protected final char[][] HEX = new char[ASCII_RANGE][];

  /**
   * Encodes a non ASCII character to {@code UTF8}, e.g. {@code %X%X}.
   *
   * @param input the string to encode.
   * @return the encoded string.
   */
  protected String doEncode(String input) {
    if (input == null) {
      return null;
    }
    final int length = input.length();
    final StringBuilder buf = new StringBuilder(length * 2);
    final char[] data = input.toCharArray();

    boolean changed = false;
    for (int i = 0; i < length; ++i) {

      char chr = data[i];
      if (chr < 256 && this.NEEDS_CHANGING[chr]) {

        if (!changed) {
          changed = true;
          buf.append(data, 0, i);
        }
        buf.append(this.ESCAPING_CHAR[chr]);
      } else if (chr < 256 && !this.NEEDS_CHANGING[chr]) {

        if (changed) {
          buf.append(this.ESCAPING_CHAR[chr]);
        }
      } else {
        if (!changed) {
          changed = true;
          buf.append(data, 0, i);
        }
        this.encodeChar(chr, buf);
      }
    }

    return (changed) ? buf.toString() : input;
  }

  /**
   * Encodes a char to {@code UTF8}, e.g. {@code %X%X}.
   *
   * @param chr the char to encode.
   * @param buf the buffer to append.
   */
  protected void encodeChar(char chr, StringBuilder buf) {
    // Encode the character.
    if (chr <= 0x7ff) {
      buf.append(PERCENTAGE).append(this.HEX[0xC0 | (chr >> 6)]);
      buf.append(PERCENTAGE).append(this.HEX[0x80 | (chr & 0x3f)]);
    } else {
      buf.append(PERCENTAGE).append(this.HEX[0xE0 | (chr >> 12)]);
      buf.append(PERCENTAGE).append(this.HEX[0x80 | ((chr >> 6) & 0x3f)]);
      buf.append(PERCENTAGE).append(this.HEX[0x80 | (chr & 0x3f)]);
    }
  }

  /**
   * Decodes {@code UTF8} string. e.g. {@code %X%X}.
   *
   * @param input the string to decode.
   * @return the decoded string.
   */
  protected String doDecode(String input) {
    if (input == null) {
      return null;
    }

    StringBuilder buf = new StringBuilder();
    boolean changed = false;
    int currentChar = 0;
    int needMore = -1;
    char[] data = input.toCharArray();

    final int length = input.length();
    for (int i = 0; i < length; ++i) {

      char c = data[i];
      switch (c) {

        case PERCENTAGE:

          if (!changed) {
            changed = true;
            buf.append(data, 0, i);
            currentChar = 0;
          }

          if (i + 2 >= length) {
            throw new IllegalArgumentException(input);
          }
          c = data[++i];
          int high = ((c >= 0x30 && c <= 0x39) ? (c - 0x30) : (10 + Character.toLowerCase(c) - 0x61)) & 0xf;
          c = data[++i];
          int low = ((c >= 0x30 && c <= 0x39) ? (c - 0x30) : (10 + Character.toLowerCase(c) - 0x61)) & 0xf;

          c = (char) ((high << 4) | low);
          break;
        case '+':
          if (!changed) {
            changed = true;
            buf.append(data, 0, i);
            currentChar = 0;
          }
          c = ' ';
          break;
        default:
          break;
      }

      if ((c & 0xC0) == 0x80) {
        if (!changed) {
          changed = true;
          buf.append(data, 0, i);
        }
        currentChar = (currentChar << 6) | (c & 0x3f);
        continue;
      }

      if (currentChar != 0) {
        if (changed) {
          buf.append((char) currentChar);
        }
      }
      needMore = c & 0x80;

      if (needMore != 0) {
        if (!changed) {
          changed = true;
          buf.append(data, 0, i);
        }

        currentChar = c & 0x1F;
      } else {
        currentChar = c;
      }
    }

    if (!changed) {
      return input;
    }

    if (currentChar != 0) {
      buf.append((char) currentChar);
    }

    return buf.toString();
  }
}
