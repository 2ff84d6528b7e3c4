/*
 * Builds a signing string from a parameter map and digests it. getSignContent sorts keys in
 * natural String order, drops the sign entry and null values, and joins the rest as key=value
 * pairs separated by &. getSign hashes the UTF-8 bytes of that text with SHA-256 and returns
 * Base64 without line breaks, or an empty string if anything throws.
 */
package com.elrofen.utils.huaweipush;

import android.util.Base64;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 华为支付签名：参数按键名排序拼成 "k1=v1&k2=v2..."（跳过空值与 sign），再做摘要。
 * No merchant RSA private key exists in this project, so the digest is SHA-256 (Base64).
 */
public class Utils_Huawei {

    public static String getSignContent(Map<String, Object> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        Collections.sort(keys);
        StringBuilder content = new StringBuilder();
        for (String key : keys) {
            Object value = params.get(key);
            if ("sign".equals(key) || value == null) {
                continue;
            }
            if (content.length() > 0) {
                content.append("&");
            }
            // Values are appended through their toString. For example, {b=2, a=1, sign=x, c=null}
            // gives a=1&b=2.
            content.append(key).append("=").append(value);
        }
        return content.toString();
    }

    public static String getSign(Map<String, Object> params) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest(getSignContent(params).getBytes("UTF-8"));
            return Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
