// Stand-in for the SwiftPass (weifutong) pay SDK (com.switfpass.pay), which no registry serves.
// There is no payment service: the calling activity gets its answer through onActivityResult
// (REQUEST_CODE, RESULT_OK, extra "resultCode"), which is "fail" unless a test has called
// setPaid(true), which makes it "success".
package com.switfpass.pay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.switfpass.pay.bean.RequestMsg;

import java.lang.reflect.Method;

public class PayPlugin {
    public static final int REQUEST_CODE = 0x5F01;

    /** 最近一次支付请求 */
    public static volatile RequestMsg lastRequest;
    private static volatile boolean paid;

    /** 仅供测试：让之后的支付成功 */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void unifiedH5Pay(final Activity activity, RequestMsg msg) {
        lastRequest = msg;
        final Intent answer = new Intent();
        answer.putExtra("resultCode", paid ? "success" : "fail");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliverResult(activity, answer);
            }
        });
    }

    private static void deliverResult(Activity activity, Intent data) {
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, REQUEST_CODE, Activity.RESULT_OK, data);
                return;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
