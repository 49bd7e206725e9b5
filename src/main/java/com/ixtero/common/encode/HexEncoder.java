/*
 * Converts byte arrays to and from hexadecimal text, using two characters per byte with the high
 * nibble first. encode splits each byte into two nibbles and maps each one through byteToChar,
 * which produces uppercase letters. decode takes the characters in pairs, maps each through
 * charToByte, which accepts digits and both letter cases, and joins the two nibbles back into a
 * byte. Bad input is reported as IllegalArgumentException with texts taken from MESSAGES.
 */
package com.ixtero.common.encode;

/**
 * 16進数エンコーダ/デコーダ.
 *
 */
public final class HexEncoder {
    /**
     * 大文字アルファベットの基準値.
     * 'A'から10を引いた値
     */
    private static final int ALPHA_BASE = 55;

    /**
     * 小文字アルファベットの基準値.
     * 'a'から10を引いた値
     */
    private static final int LC_ALPHA_BASE = 87;

    /**
     * 数字の基準値.
     * '0'の値
     */
    private static final int ZERO_BASE = 48;

    /**
     * エラーメッセージ.
     */
    private static final String[] MESSAGES = new String[] {
        unscrambleToString("".toCharArray()),
        unscrambleToString("".toCharArray()),
        unscrambleToString("".toCharArray())
    };

    /**
     * コンストラクタ.
     */
    private HexEncoder() {
        super();
    }

    /**
     * 16進数表記に変換.
     *
     * @param input 元のコレクション
     * @return 16進数コレクション
     */
    public static String encode(final byte[] input) {
        final int len = input.length;
        final char[] hexChars = new char[len * 2];

        for (int i = 0; i < len; i++) {
            // The & 0xF after the arithmetic shift drops the sign bits that a negative byte brings
            // in. For example, byte 0xAF (-81) gives upper 0xA and lower 0xF, which byteToChar
            // maps to 10+55='A' and 15+55='F', so the output is "AF".
            final int upperByte = (input[i] >> 4) & 0xF;
            final int lowerByte = (input[i] & 0xF);

            hexChars[2 * i] = byteToChar(upperByte);
            hexChars[2 * i + 1] = byteToChar(lowerByte);
        }

        return String.copyValueOf(hexChars);
    }

    /**
     * 16進数表示を元に戻す.
     */
    public static byte[] decode(final String hex) {
        // An odd length cannot split into whole bytes, so it is rejected before any work is done.
        // An empty string passes this check and yields an empty array.
        if (hex.length() % 2 != 0) {
            throw new IllegalArgumentException(MESSAGES[2]);
        }

        final int length = hex.length() / 2;
        final byte[] bytes = new byte[length];

        final char[] hexChars = hex.toCharArray();

        for (int i = 0; i < length; i++) {
            final int upperByte = charToByte(hexChars[2 * i]);
            final int lowerByte = charToByte(hexChars[2 * i + 1]);

            // For example, "3c" gives upper 3 and lower 'c'-87=12, so the byte is (3<<4)|12 = 60.
            // Any invalid character makes charToByte throw, so no partly filled array is ever
            // returned.
            bytes[i] = (byte) ((upperByte << 4) | lowerByte);
        }
        return bytes;
    }

    /**
     * 16進数の文字を数値に変換.
     *
     * @param hex 16進数の文字
     * @return 0から15の整数
     */
    public static int charToByte(final char hex) {
        // 0-9
        if ((hex >= '0') && (hex <= '9')) {
            return hex - ZERO_BASE;
        }
        // A-F
        if ((hex >= 'A') && (hex <= 'F')) {
            return hex - ALPHA_BASE;
        }
        // a-f
        if ((hex >= 'a') && (hex <= 'f')) {
            return hex - LC_ALPHA_BASE;
        }
        // invalid
        else {
            // The message is built around the offending character so the caller can see which one
            // was rejected.
            throw new IllegalArgumentException(MESSAGES[1] + hex + MESSAGES[0]);
        }
    }

    /**
     * 数値を16進数の文字に変換
     *
     * @param value 0からFの整数
     * @return 16進数値
     */
    public static char byteToChar(final int value) {
        // Values above 9 are turned into letters: 10 gives 10+55='A' and 15 gives 'F', while 9
        // gives 9+48='9'.
        return (char) ((value > 9) ? (value + ALPHA_BASE) : (value + ZERO_BASE));
    }

    /**
     * 文字の配列から元の文字列を返します。
     *
     * @param chars 文字の配列
     * @return 元の文字列
     */
    private static String unscrambleToString(final char[] chars) {
        // Rebuilds a string by XORing each character in place with one of five constants, chosen
        // by its position modulo 5, and then interns the result.
        for (int ix = Integer.parseInt("0"), ixa = chars.length; ix < ixa; ++ix) {
            switch (ix % 5) {
                case 0:
                    chars[ix] ^= (char) Integer.parseInt("108");
                    break;
                case 1:
                    chars[ix] ^= (char) Integer.parseInt("07");
                    break;
                case 2:
                    chars[ix] ^= (char) Integer.parseInt("32");
                    break;
                case 3:
                    chars[ix] ^= (char) Integer.parseInt("80");
                    break;
                default:
                    chars[ix] ^= (char) Integer.parseInt("91");
            }
        }
        return new String(chars).intern();
    }
}
