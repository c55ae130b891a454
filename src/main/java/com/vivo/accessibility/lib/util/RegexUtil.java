/*
 * Validates text with regular expressions. It offers whole-text matching, a character whitelist, a
 * check for at least one letter, digit or Chinese character, and a count of those characters.
 */
package com.vivo.accessibility.lib.util;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil {

    // str 为正则表达式，regex 为待匹配的文本
    public static final boolean doMatch(String str, String regex) {
        // Null or empty text always gives false, and an invalid pattern is logged and also gives
        // false. matches() requires the whole text to fit the pattern, not just part of it.
        if (!TextUtils.isEmpty(regex)) {
            try {
                Pattern p = Pattern.compile(str);
                Matcher m = p.matcher(regex);
                return m.matches();
            } catch (Exception e) {
                Logit.e("RegexUtil", "error is ", e);
            }
        }

        return false;
    }

    // 只包含数字、字母、汉字及常用标点
    public static final boolean isCommonWord(String text) {
        return doMatch(
                "[0-9|a-zA-Z|\u4E00-\u9FA5|`~!@#\\$%^&*()_\\-+=<>?:\\\"{},.\\\\/;'\\[\\]|·！#￥（——）：；\u201C\u201D‘、，|《。》？、【】\\[\\]]+",
                text);
    }

    public static final boolean isEditTextLegal(String text) {
        // Without DOTALL, '.' stops at line breaks, so text such as "\na" does not match even
        // though it contains a letter.
        return doMatch(".*[a-zA-Z0-9\\u4e00-\\u9fa5].*", text);
    }

    /**
     * 有效字符长度，只统计数字、字母和汉字
     */
    public static int validCharLength(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        } else {
            // Strips every digit, ASCII letter and character from U+4E00 to U+9FA5, then subtracts
            // the length of what is left. Example: "ab 1!" has length 5 and leaves " !" of length
            // 2, which gives 3.
            int blankLength = text.replaceAll("([0-9]|[a-zA-Z]|[\u4e00-\u9fa5])", "").length();
            return (text.length() - blankLength);
        }
    }
}
