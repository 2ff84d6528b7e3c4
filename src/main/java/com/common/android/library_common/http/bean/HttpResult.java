/*
 * Holds one response's code, message, typed payload and stamp; nothing here writes the fields,
 * which only the getters expose.
 */
package com.common.android.library_common.http.bean;

/**
 * 接口返回的统一外层：{"code":0,"msg":"","data":...,"stamp":0}，code 为 0 表示成功
 */
public class HttpResult<T> {
    private int code;
    private String msg;
    private T data;
    private long stamp;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public long getStamp() {
        return stamp;
    }
}
