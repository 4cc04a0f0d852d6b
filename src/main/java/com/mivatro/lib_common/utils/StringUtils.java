package com.mivatro.lib_common.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class StringUtils {
    /**
     * Scans the input left to right, copying plain characters and replacing each backslash
     * sequence with its character. A malformed escape throws IllegalArgumentException, and a null
     * input fails on length().
     */
    public static String unescapeUnicode(String string) {
        StringBuffer sb = new StringBuffer(string.length());
        char ch;
        int length = string.length();
        int i = 0;
        while (i < length) {
            ch = string.charAt(i++);
            if (ch == '\\') {
                // A lone backslash as the last character has nothing to escape.
                if (i >= length) throw new IllegalArgumentException("Malformed escape at end of input.");
                ch = string.charAt(i++);
                if (ch == 'u') {
                    if (i + 4 > length) throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                    int code = 0;
                    for (int x = 0; x < 4; x++) {
                        ch = string.charAt(i++);
                        switch (ch) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                code = (code << 4) + ch - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                code = (code << 4) + 10 + ch - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                code = (code << 4) + 10 + ch - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                        }
                    }
                    sb.append((char) code);
                } else {
                    // Only t, r, n and f map to control characters. Any other escaped character,
                    // such as a backslash or quote, is appended as itself with the leading
                    // backslash dropped.
                    if (ch == 't') ch = '\t';
                    else if (ch == 'r') ch = '\r';
                    else if (ch == 'n') ch = '\n';
                    else if (ch == 'f') ch = '\f';
                    sb.append(ch);
                }
            } else {
                sb.append(ch);
            }
        }
        return sb.toString();
    }


    /**
     * A null input returns the four-letter text "null" instead of throwing. Newlines are always
     * stripped, even from text that needs no encoding.
     */
    public static String encodeIfNeeded(String currentText) throws UnsupportedEncodingException {
        if (currentText == null) {
            return "null";
        } else {
            String text = currentText.replace("\n", "");
            // 当只是ACSII编码的时候 不进行中文编码
            int len = text.length();
            boolean b = false;

            for (int i = 0; i < len; i++) {
                char c = text.charAt(i);
                // Only codes 32 to 126 count as printable. Tab, carriage return, DEL or any
                // non-ASCII character switches on encoding of the whole string.
                if (c > 31 && c < 127) {
                    // 可打印的 ASCII 字符无需编码
                } else {
                    b = true;
                    break;
                }
            }
            if (!b) {
                return text;
            } else {
                // Once encoding is needed, spaces also change, so "a é" becomes "a+%C3%A9".
                text = URLEncoder.encode(text, "UTF-8");
            }
            return text;
        }
    }
}
