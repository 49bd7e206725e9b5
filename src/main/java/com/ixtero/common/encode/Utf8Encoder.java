package com.ixtero.common.encode;

/**
 * Simple utility class for encoding and decoding "UTF-8 to ASCII" string.
 */
public final class Utf8Encoder {

  private Utf8Encoder() {
  }

  /**
   * Encode non ASCII character to UTF-8.
   * 
   * @param str
   *          the string to encode.
   * @return the encoded string.
   */
  public static String encode(String str) {
    if (str == null) {
      return null;
    }
    StringBuilder buf = new StringBuilder(str.length() * 2);
    int i, c;
    int len = str.length();
    char[] data = str.toCharArray();
    boolean changed = false;

    for (i = 0; i < len; ++i) {
      c = data[i];
      if (c <= 0x7F) {
        // Workaround to speed up standard ASCII.
        if (changed) {
          buf.append((char) c);
        }
        continue;
      }
      if (c <= 0x7ff) {
        if (!changed) {
          buf.append(data, 0, i);
          changed = true;
        }

        buf.append((char) (0xC0 | (c >> 6)));
        buf.append((char) (0x80 | (c & 0x3f)));
        continue;
      }
      if (!changed) {
        buf.append(data, 0, i);
        changed = true;
      }
      buf.append((char) (0xE0 | (c >> 12)));
      buf.append((char) (0x80 | ((c >> 6) & 0x3f)));
      buf.append((char) (0x80 | (c & 0x3f)));
    }

    return changed ? buf.toString() : str;
  }

  /**
   * Decode ASCII string to UTF-8.
   * 
   * @param str
   *          the string to decode.
   * @return the decoded string.
   */
  public static String decode(String str) {
    if (str == null) {
      return null;
    }
    int len = str.length();

    // Pre-allocate same size as input string for better performance.
    StringBuilder buf = new StringBuilder(len);
    boolean changed = false;
    char[] data = str.toCharArray();

    int i, c, currentChar, needMore;
    needMore = currentChar = 0;

    for (i = 0; i < len; ++i) {
      c = data[i];
      if ((c & 0xC0) == 0x80) {
        if (!changed) {
          buf.append(data, 0, i);
          changed = true;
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

      if (needMore == 0) {
        currentChar = c;
        continue;
      }

      if (!changed) {
        buf.append(data, 0, i);
        changed = true;
      }

      currentChar = c & 0x1F;
    }

    if (changed && currentChar != 0) {
      buf.append((char) currentChar);
    }

    return (changed) ? buf.toString() : str;
  }
}
