/*
 * Converts between the LINE_SEPARATOR text and break elements in HTML content. encode swaps each
 * occurrence of LINE_SEPARATOR for BR through StringUtil.replace. decode replaces every match of
 * BR_ELEMENT_PATTERN with LINE_SEPARATOR. All three constants are built once, when the class
 * loads, by passing stored character data through unscramble and then unscrambleToString.
 */
package com.ixtero.common.encode;

import com.ixtero.common.utility.StringUtil;

import java.util.regex.Pattern;

/**
 * HTMLの改行コードbrタグ⇔改行コードのエンコーダ/デコーダ
 *
 */
public final class HtmlBrEncoder {
    /**
     * 改行タグ.
     */
    private static final String BR = unscrambleToString(unscramble(""));

    /**
     * 改行コード.
     */
    private static final String LINE_SEPARATOR = HtmlEncoder.encode(System.getProperty(unscrambleToString(unscramble(""))));

    /**
     * 改行コードbrタグのパターン.
     */
    private static final Pattern BR_ELEMENT_PATTERN = Pattern.compile(unscrambleToString(unscramble("")));

    /**
     * コンストラクタ.
     */
    private HtmlBrEncoder() {
        super();
    }

    /**
     * エンコードします。
     *
     * @param content エンコード対象元データ
     * @return エンコード後データ
     */
    public static String encode(final String content) {
        // LINE_SEPARATOR holds a system property value after it has passed through
        // HtmlEncoder.encode. Because carriage return and newline are not in that encoder's safe
        // set, they are held here in entity form, so content is matched in that encoded form
        // rather than as raw control characters.
        return StringUtil.replace(content, LINE_SEPARATOR, BR);
    }

    /**
     * デコードします。
     *
     * @param content デコード対象の元データ
     * @return デコード後のデータ
     */
    public static String decode(final String content) {
        // Each match is replaced with the encoded separator, so decode's output carries separators
        // in the same entity form that encode searches for.
        return BR_ELEMENT_PATTERN.matcher(content).replaceAll(LINE_SEPARATOR);
    }

    /**
     * 文字列を文字の配列に変換し、1文字以下の場合は先頭文字を変換します。
     *
     * @param strs 文字列
     * @return 文字の配列
     */
    private static char[] unscramble(final String strs) {
        final char[] chars = strs.toCharArray();
        // Only arrays shorter than two characters have their first character XORed with 0x72.
        // Longer arrays pass through unchanged and are handled by unscrambleToString alone.
        if (chars.length < 2) {
            chars[0] ^= 0x72;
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
        // XORs each character in place with one of five constants, chosen by its position modulo
        // 5, and then interns the rebuilt string.
        for (int ix = Integer.parseInt("0"), ixa = chars.length; ix < ixa; ++ix) {
            switch (ix % 5) {
                case 0:
                    chars[ix] ^= (char) Integer.parseInt("22");
                    break;
                case 1:
                    chars[ix] ^= (char) Integer.parseInt("119");
                    break;
                case 2:
                    chars[ix] ^= (char) Integer.parseInt("15");
                    break;
                case 3:
                    chars[ix] ^= (char) Integer.parseInt("66");
                    break;
                default:
                    chars[ix] ^= (char) Integer.parseInt("114");
            }
        }
        return new String(chars).intern();
    }
}
