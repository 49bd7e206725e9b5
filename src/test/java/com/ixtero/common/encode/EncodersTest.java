/*
 * Checks each encoder in this package by round trips and by exact output for known input,
 * including refusal of malformed hex.
 */
package com.ixtero.common.encode;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EncodersTest {

  /**
   * Holds a two-byte UTF-8 char, a space, an ampersand and two three-byte chars, so every escaping
   * path is used.
   */
  private static final String TEXT = "caf\u00e9 & \u65e5\u672c";

  @Test
  void hexEncodesUpperCaseAndRefusesBadInput() {
    byte[] bytes = {0x00, (byte) 0xAB, 0x7F, (byte) 0xFF};
    assertEquals("00AB7FFF", HexEncoder.encode(bytes));
    // Decoding accepts mixed case, while encoding always emits uppercase.
    assertArrayEquals(bytes, HexEncoder.decode("00ab7fFF"));
    // An odd number of digits and a non-hex digit are both refused.
    assertThrows(IllegalArgumentException.class, () -> HexEncoder.decode("ABC"));
    assertThrows(IllegalArgumentException.class, () -> HexEncoder.decode("0G"));
  }

  @Test
  void javaStringEncodingRoundTripsThroughCharsets() {
    String text = "\u65e5\u672c\u8a9e\u306e\u6587";
    for (String charset : new String[] {"UTF-8", "Shift_JIS"}) {
      String carried = JavaStringEncodingEncoder.encode(text, charset);
      // Every char of the carried form fits in one byte, so the encoded bytes travel as chars.
      assertTrue(carried.chars().allMatch(c -> c < 256));
      assertEquals(text, JavaStringEncodingEncoder.decode(carried, charset));
    }
  }

  @Test
  void utf8EncodesToAsciiRangeAndBack() {
    String encoded = Utf8Encoder.encode(TEXT);
    assertTrue(encoded.chars().allMatch(c -> c < 256));
    assertEquals(TEXT, Utf8Encoder.decode(encoded));
    String ascii = "plain ascii";
    // assertSame proves plain ASCII comes back as the very same instance in both directions.
    assertSame(ascii, Utf8Encoder.encode(ascii));
    assertSame(ascii, Utf8Encoder.decode(ascii));
  }

  @Test
  void urlEncoderRoundTripsAQueryText() {
    // é becomes %C3%A9, the space +, & %26, and each CJK char three escaped bytes.
    assertEquals("caf%C3%A9+%26+%E6%97%A5%E6%9C%AC", Utf8UrlEncoder.encode(TEXT));
    assertEquals(TEXT, Utf8UrlEncoder.decode(Utf8UrlEncoder.encode(TEXT)));
    assertEquals("a.b-c*d_e", Utf8UrlEncoder.encode("a.b-c*d_e"));
  }

  @Test
  void whitespaceDecodesEscapes() {
    // Known escapes turn into control chars and a doubled backslash into one, while the unknown
    // escape \q and a trailing lone backslash are kept as written.
    assertEquals("a\nb\tc\\d\\qe\\", WhitespaceEncoder.decode("a\\nb\\tc\\\\d\\qe\\"));
  }
}
