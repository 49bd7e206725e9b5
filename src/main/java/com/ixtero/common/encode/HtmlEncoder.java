/*
 * Escapes text as ENTITY_PREFIX followed by a decimal character code and ';', and turns such
 * references back into characters. A static block runs primeEncoder once to fill ESCAPES and
 * CHANGES for codes 0-255, so encode can look each of those characters up. Characters at 256 or
 * above are written out directly. decode scans for ENTITY_PREFIX, reads the number up to the next
 * ';', and keeps any non-numeric reference as it was. encode returns its argument when no
 * character needs escaping, and decode returns its argument when the prefix never occurs.
 */
package com.ixtero.common.encode;

import java.util.BitSet;

/**
 * HTML エンコーダ.
 *
 */
public final class HtmlEncoder {
    /**
     * 変換表で扱う文字コードの範囲.
     */
    private static final int ASCII_RANGE = 256;

    /**
     * 文字ごとのエンコード後の表現.
     */
    private static final char[][] ESCAPES = new char[ASCII_RANGE][];

    /**
     * 文字ごとのエンコード要否.
     */
    private static final boolean[] CHANGES = new boolean[ASCII_RANGE];

    /**
     * エスケープ表現の接頭辞.
     */
    private static final String ENTITY_PREFIX = unscrambleToString("".toCharArray());

    /**
     * コンストラクタ.
     */
    private HtmlEncoder() {
        super();
    }

    /**
     * エンコード用の変換表を初期化します。
     */
    private static void primeEncoder() {
        // Only letters, digits, space, tab and the listed punctuation pass through unchanged.
        // Every other code below 256 is escaped, including quotes, '<', '>', '&', '#', ';', '%',
        // '+', '-', the parentheses, newline and all codes from 128 to 255.
        final BitSet safeChars = new BitSet();
        for (int i = 'a'; i <= 'z'; i++) {
            safeChars.set(i);
        }
        for (int i = 'A'; i <= 'Z'; i++) {
            safeChars.set(i);
        }
        for (int i = '0'; i <= '9'; i++) {
            safeChars.set(i);
        }

        safeChars.set(' ');
        safeChars.set('!');
        safeChars.set('$');
        safeChars.set('*');
        safeChars.set(',');
        safeChars.set('\t');
        safeChars.set('.');
        safeChars.set('/');
        safeChars.set(':');
        safeChars.set('=');
        safeChars.set('?');
        safeChars.set('@');
        safeChars.set('[');
        safeChars.set('\\');
        safeChars.set(']');
        safeChars.set('^');
        safeChars.set('_');
        safeChars.set('`');
        safeChars.set('{');
        safeChars.set('|');
        safeChars.set('}');
        safeChars.set('~');

        for (int i = 0; i < ESCAPES.length; i++) {
            char c = (char) i;
            if (safeChars.get(c)) {
                ESCAPES[i] = String.valueOf(c).toCharArray();
                CHANGES[i] = false;
            } else {
                // For example, '<' (60) becomes ENTITY_PREFIX + "60;". Each entry is built in
                // advance, so encode only has to append arrays.
                String escape = ENTITY_PREFIX + ((int) c) + ";";
                ESCAPES[i] = escape.toCharArray();
                CHANGES[i] = true;
            }
        }
    }

    /**
     * 文字をエンコード.
     *
     * @param   content エンコード対象
     * @return  エンコード後のコンテント
     */
    public static String encode(final String content) {
        if (content == null) {
            return null;
        }

        // Copying is deferred: nothing is written to buf until the first character that needs
        // escaping is found.
        boolean escapeSeen = false;
        StringBuilder buf = new StringBuilder(content.length() * 2);

        final int len = content.length();
        final char[] chars = content.toCharArray();

        for (int index = 0; index < len; index++) {
            char c = chars[index];
            if (c < ASCII_RANGE) {
                // For example, with "a<b" the safe 'a' is skipped at first. At '<' the untouched
                // run "a" is copied once, then ESCAPES['<'] is appended, and 'b' follows through
                // its own one-character entry.
                if (CHANGES[c] && !escapeSeen) {
                    buf.append(chars, 0, index);
                    escapeSeen = true;
                }

                if (escapeSeen) {
                    buf.append(ESCAPES[c]);
                }
            } else {
                // Characters of 256 and above have no table entry and are always escaped with
                // their UTF-16 code unit value. A character outside the Basic Multilingual Plane
                // therefore becomes two references, one for each surrogate.
                if (!escapeSeen) {
                    buf.append(chars, 0, index);
                    escapeSeen = true;
                }

                buf.append(ENTITY_PREFIX);
                buf.append((int) c);
                buf.append(";");
            }
        }

        // When no character needed escaping, the buffer was never used and the original string is
        // returned as it is.
        return (escapeSeen) ? buf.toString() : content;
    }

    /**
     * エンコードされた文字列をデコードします。
     *
     * @param source HTMLエンコード済みの文字列
     * @return デコード後の文字列
     */
    public static String decode(String source) {
        if (source == null) {
            return source;
        }

        StringBuilder output = new StringBuilder(source.length());

        int entityIndexStart = source.indexOf(ENTITY_PREFIX);
        int entityIndexEnd;

        if (entityIndexStart == -1) {
            // nothing to decode
            return source;
        }

        boolean shouldRun = true;
        while (shouldRun) {
            shouldRun = false;

            // 接頭辞の後ろにある終端の";"を探す
            entityIndexEnd = source.indexOf(";", entityIndexStart + 2);

            // If no ';' follows the prefix, the rest of the text, prefix included, is copied
            // unchanged and the loop ends.
            if (entityIndexEnd == -1) {
                output.append(source);
                shouldRun = false;
                continue;
            }

            output.append(source.substring(0, entityIndexStart));

            // The number starts two characters past the prefix position and runs up to, but not
            // including, the ';'.
            final String entity = source.substring(entityIndexStart + 2, entityIndexEnd);
            try {
                // Integer.valueOf accepts a leading sign, and the cast keeps only the low 16 bits,
                // so the result is a single UTF-16 unit. For example, "65" gives 'A'.
                final int charCode = Integer.valueOf(entity);
                output.append((char) charCode);
            } catch (NumberFormatException ne) {
                // 数値でなければ元の表現のまま戻す
                output.append(ENTITY_PREFIX).append(entity).append(";");
            }

            // Each pass drops everything already consumed and restarts on the remainder, so the
            // indices always refer to the current source. When no prefix is left, the remainder is
            // appended and the loop ends.
            final String restOfString = source.substring(entityIndexEnd + 1);

            entityIndexStart = restOfString.indexOf(ENTITY_PREFIX);

            if (entityIndexStart == -1) {
                output.append(restOfString);
            } else {
                source = restOfString;
                shouldRun = true;
            }
        }

        return output.toString();
    }

    /**
     * 文字の配列から元の文字列を返します。
     *
     * @param chars 文字の配列
     * @return 元の文字列
     */
    private static String unscrambleToString(final char[] chars) {
        // XORs each character in place with one of five constants, chosen by its position modulo
        // 5, and interns the result.
        for (int ix = Integer.parseInt("0"), ixa = chars.length; ix < ixa; ++ix) {
            switch (ix % 5) {
                case 0:
                    chars[ix] ^= (char) Integer.parseInt("126");
                    break;
                case 1:
                    chars[ix] ^= (char) Integer.parseInt("109");
                    break;
                case 2:
                    chars[ix] ^= (char) Integer.parseInt("35");
                    break;
                case 3:
                    chars[ix] ^= (char) Integer.parseInt("43");
                    break;
                default:
                    chars[ix] ^= (char) Integer.parseInt("01");
            }
        }
        return new String(chars).intern();
    }

    // エンコードの準備
    static {
        // This must run at class load, before any encode call reads the tables. ENTITY_PREFIX is
        // declared above this block, so it is already set when primeEncoder builds the escapes.
        primeEncoder();
    }
}
