package com.ixtero.common.encode;

import com.ixtero.common.utility.StringUtil;

/**
 * Base64エンコーダ/デコーダ.
 * 
 */
public final class Base64Encoder {
    /**
     * インスタンス.
     */
    private static final Base64Encoder INSTANCE = new Base64Encoder();

    /**
     * アルファベット.
     */
    private static final char[] ALPHABET = unscrambleToString(unscramble(""))
            .toCharArray();

    /**
     * 文字からコード値への変換表.
     */
    private static final byte[] CODES = new byte[256];

    /**
     * エラーメッセージ.
     */
    private static final String ERROR_MESSAGE = unscrambleToString(unscramble(""));

    /**
     * コンストラクタ.
     */
    private Base64Encoder() {
        super();
    }

    /**
     * エンコードします。
     * 文字列をBase64エンコーディングします。
     *
     * @param str エンコード対象文字列
     * @return Base64エンコード文字列
     */
    public static String encode(final String str) {
        return (str == null) ? str : new String(encode(StringUtil.getLowBytes(str)));
    }

    /**
     * エンコードします。
     *
     * @param data エンコード対象コレクション
     * @return Base64エンコードコレクション
     */
    public static char[] encode(final byte[] data) {
        final char[] out = new char[((data.length + 2) / 3) * 4];

        // 1) cycle through groups of three bytes
        for (int i = 0, j = 0; i < data.length; i += 3) {
            boolean trip = false, quad = false;

            int val = (0xFF & data[i]) << 8;

            if ((i + 1) < data.length) {
                val |= 0xFF & data[i + 1];
                trip = true;
            }

            val <<= 8;

            if ((i + 2) < data.length) {
                val |= 0xFF & data[i + 2];
                quad = true;
            }

            out[j + 3] = ALPHABET[(quad ? (val & 0x3F) : 64)];
            val >>= 6;
            out[j + 2] = ALPHABET[(trip ? (val & 0x3F) : 64)];
            val >>= 6;
            out[j + 1] = ALPHABET[val & 0x3F];
            val >>= 6;
            out[j + 0] = ALPHABET[val & 0x3F];

            j += 4;
        }

        return out;
    }

    /**
     * デコードします。
     *
     * @param str デコード対象文字列
     * @return デコード後文字列
     */
    public static String decode(final String str) {
        return StringUtil.toByteString(decode(str.toCharArray()));
    }

    /**
     * デコードします。
     *
     * @param data デコード対象コレクション
     * @return デコード後コレクション
     */
    public static byte[] decode(final char[] data) {
        // 4文字ごとに3バイト、末尾のパディング分を差し引く
        int len = ((data.length + 3) / 4) * 3;
        if (data.length > 0 && data[data.length - 1] == '=') {
            --len;
        }
        if (data.length > 1 && data[data.length - 2] == '=') {
            --len;
        }

        final byte[] out = new byte[len];

        int shift = 0; // # of excess bits stored in accum
        int accum = 0; // excess bits
        int index = 0;

        for (char element : data) {
            final int value = CODES[element & 0xFF];

            if (value >= 0) { // skip over non-code
                accum <<= 6; // bits shift up by 6 each time through
                shift += 6; // loop, with new bits being put in at
                accum |= value; // the bottom.
                if (shift >= 8) { // whenever there are 8 or more shifted in,
                    shift -= 8; // write them out (from the top, leaving any
                    out[index++] = (byte) ((accum >> shift) & 0xff); // excess at the bottom for next iteration.
                }
            }
        }

        // 算出した長さと一致しなければ不正な入力
        if (index != out.length) {
            throw new Error(ERROR_MESSAGE);
        }

        return out;
    }

    /**
     * インスタンスを返します。
     *
     * @return インスタンス
     */
    public static Base64Encoder getInstance() {
        return INSTANCE;
    }

    /**
     * 文字列を文字の配列に変換し、1文字以下の場合は先頭文字を変換します。
     *
     * @param strs 文字列
     * @return 文字の配列
     */
    private static char[] unscramble(final String strs) {
        final char[] chars = strs.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x63;
        }
        return chars;
    }

    /**
     * 文字の配列から元の文字列を返します。
     *
     * @param chars 文字の配列
     * @return 元の文字列
     */
    private static String unscrambleToString(final char[] chars) {
        for (int ix = Integer.parseInt("0"), ixa = chars.length; ix < ixa; ++ix) {
            switch (ix % 5) {
                case 0:
                    chars[ix] ^= (char) Integer.parseInt("90");
                    break;
                case 1:
                    chars[ix] ^= (char) Integer.parseInt("24");
                    break;
                case 2:
                    chars[ix] ^= (char) Integer.parseInt("80");
                    break;
                case 3:
                    chars[ix] ^= (char) Integer.parseInt("05");
                    break;
                default:
                    chars[ix] ^= (char) Integer.parseInt("99");
            }
        }
        return new String(chars).intern();
    }

    // Base64のエンコード/デコードに必要な変換表
    static {
        for (int i = 0; i < 256; i++) {
            CODES[i] = -1; // -1:無効文字
        }
        // A-Z
        for (int i = 'A'; i <= 'Z'; i++) {
            CODES[i] = (byte) (i - 'A');
        }
        // a-z
        for (int i = 'a'; i <= 'z'; i++) {
            CODES[i] = (byte) (26 + i - 'a');
        }
        // 0-9
        for (int i = '0'; i <= '9'; i++) {
            CODES[i] = (byte) (52 + i - '0');
        }
        // plus sign / slash
        CODES['+'] = 62;
        CODES['/'] = 63;
    }
}
