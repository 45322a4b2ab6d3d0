/*
 * Stand-in for the foundation library's com.dh.foundation.utils.Base64 (no registry serves that
 * library); written from the app's calls.
 */
package com.dh.foundation.utils;

/**
 * Base64编码（标准字母表，不换行）
 */
public class Base64 {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
