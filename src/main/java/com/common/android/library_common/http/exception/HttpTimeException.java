package com.common.android.library_common.http.exception;

/**
 * 服务器返回错误码；message 是 BN_Exception 的 JSON
 */
public class HttpTimeException extends RuntimeException {
    public HttpTimeException(String message) {
        super(message);
    }
}
