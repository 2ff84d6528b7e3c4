/*
 * A Serializable bean with a single long field, stamp, read and written through a getter and a
 * setter.
 */
package com.common.android.library_common.http.bean;

import java.io.Serializable;

/**
 * 外层的 stamp：与本地保存的同一 URL 的 stamp 相同时使用缓存内容
 */
public class BN_BaseObj implements Serializable {
    private long stamp;

    public long getStamp() {
        return stamp;
    }

    public void setStamp(long stamp) {
        this.stamp = stamp;
    }
}
