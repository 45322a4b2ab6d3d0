/*
 * Stand-in for the foundation library's com.dh.foundation.utils.StringUtils (no registry serves
 * that library); written from the app's calls.
 */
package com.dh.foundation.utils;

/**
 * 字符串工具，均可传入null
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * 按内容比较，两者都为null时相等
     */
    public static boolean equals(CharSequence str1, CharSequence str2) {
        if (str1 == null || str2 == null) {
            return str1 == str2;
        }
        return str1.toString().equals(str2.toString());
    }

    /**
     * @return str以prefix开头时返回true，任一为null时返回false
     */
    public static boolean startsWith(String str, String prefix) {
        return str != null && prefix != null && str.startsWith(prefix);
    }
}
