// Stand-in for the Huawei HMS SDK 2.x (com.huawei.hms), which no registry serves.
// Status 0 means the pay screen must be shown: startResolutionForResult then answers the activity
// (onActivityResult, RESULT_OK) with the extras that HuaweiPay.getPayResultInfoFromIntent reads.
package com.huawei.hms.support.api.client;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class Status {
    private final int statusCode;
    private final Intent resolution;

    public Status(int statusCode, Intent resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void startResolutionForResult(final Activity activity, final int requestCode)
            throws IntentSender.SendIntentException {
        if (resolution == null) {
            throw new IntentSender.SendIntentException("no resolution");
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliverResult(activity, requestCode, Activity.RESULT_OK, resolution);
            }
        });
    }

    /** 把结果交给发起页面的 onActivityResult（代替支付界面返回） */
    static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                m.invoke(activity, requestCode, resultCode, data);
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
