/*
 * Application subclass that keeps a static reference to itself and a flag telling whether the
 * login page is open.
 */
package com.elrofen.application;

import com.common.android.library_common.application.SApplication;

/**
 * 应用的 Application
 */
public class LotteryApplication extends SApplication {

    private static LotteryApplication instance;

    /** 登录页是否已打开（避免重复打开） */
    private boolean loginCreate = false;

    @Override
    public void onCreate() {
        // Set before super.onCreate so that code run from the parent's onCreate can already call
        // getInstance. Before onCreate runs, getInstance returns null.
        instance = this;
        super.onCreate();
    }

    public static LotteryApplication getInstance() {
        return instance;
    }

    public boolean isLoginCreate() {
        return loginCreate;
    }

    public void setLoginCreate(boolean loginCreate) {
        this.loginCreate = loginCreate;
    }
}
