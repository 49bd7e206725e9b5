/*
 * Converts between a string and a text form of its bytes in a named charset. encode takes the
 * string's bytes in that charset and turns them into a string with StringUtil.toByteString. decode
 * runs the steps in reverse, getting bytes through StringUtil.getLowBytes and reading them in the
 * charset.
 */
package com.ixtero.common.encode;

import com.ixtero.common.utility.StringUtil;

import java.io.UnsupportedEncodingException;

/**
 * Javaのcharsetエンコーダ.
 *
 * 指定した文字コードのバイト列と文字列を相互に変換します。
 *
 */
public final class JavaStringEncodingEncoder {
    /**
     * コンストラクタ.
     */
    private JavaStringEncodingEncoder() {
        super();
    }

    /**
     * エンコード.
     *
     * @param str エンコード対象文字列
     * @param charsetName 文字コード
     * @return バイト列を表す文字列
     */
    public static String encode(final String str, final String charsetName) {
        try {
            // A null input gives null. An unknown charset name makes getBytes throw
            // UnsupportedEncodingException, and the input is then returned unchanged.
            return (str == null) ? null : StringUtil.toByteString(str.getBytes(charsetName));
        } catch (UnsupportedEncodingException uee) {
            return str;
        }
    }

    /**
     * デコード.
     *
     * @param str デコードしたい文字列
     * @param charsetName 文字コード
     * @return 元の文字列
     */
    public static String decode(final String str, final String charsetName) {
        try {
            if (str == null) {
                return null;
            }

            final byte[] lowBytes = StringUtil.getLowBytes(str);
            // As in encode, an unsupported charset makes the String constructor throw, and the
            // input is returned unchanged instead.
            return new String(lowBytes, charsetName);
        } catch (UnsupportedEncodingException uee) {
            return str;
        }
    }
}
