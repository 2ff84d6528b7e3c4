/*
 * Hashes the string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits, two per byte.
 */
package com.common.android.library_common.util_common;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5（UTF-8 字节，小写十六进制）
 */
public class Utils_Md5 {

    public static String MD5Sign(String content) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(content.getBytes(Charset.forName("UTF-8")));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking turns the signed byte into 0 to 255, so each byte prints as two digits,
                // for example -1 as ff and 10 as 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path is not expected in practice.
            throw new IllegalStateException(e);
        }
    }
}
