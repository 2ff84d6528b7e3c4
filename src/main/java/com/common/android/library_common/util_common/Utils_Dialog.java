/*
 * Keeps at most one ProgressDialog in a static field: each show first dismisses the previous
 * dialog, and dismissing clears the field so a second dismiss does nothing. The public show
 * variants differ only in message, cancelability and cancel callback.
 */
package com.common.android.library_common.util_common;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.common.android.library_common.http.ProgressCancelListener;

/**
 * 全局唯一的加载框
 */
public class Utils_Dialog {

    /**
     * Shared by every caller; it is null whenever no dialog is showing.
     */
    private static ProgressDialog progressDialog;

    public static void showProgressDialog(Context context) {
        showProgressDialog(context, null);
    }

    /**
     * 可取消；取消时回调 listener
     */
    public static void showProgressDialog(Context context, final ProgressCancelListener listener) {
        show(context, "加载中...", true, listener);
    }

    /**
     * 支付中：不可取消
     */
    public static void showPayProgressDialog(Context context, String msg) {
        show(context, msg, false, null);
    }

    public static void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Cleared even when dismiss threw, so the next show starts from a clean state.
            progressDialog = null;
        }
    }

    /** 同 dismissProgressDialog（旧拼写） */
    public static void dismessProgressDialog() {
        dismissProgressDialog();
    }

    private static void show(Context context, String msg, boolean cancelable, final ProgressCancelListener listener) {
        // Showing a dialog for an Activity that is finishing fails with a window error, so such a
        // call is ignored.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        dismissProgressDialog();
        try {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(msg);
            progressDialog.setCancelable(cancelable);
            // Touches outside never cancel; when cancelable, only the back key does.
            progressDialog.setCanceledOnTouchOutside(false);
            if (listener != null) {
                progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Runs only on a user cancel; dismissProgressDialog does not trigger the
                        // cancel listener.
                        listener.onCancelProgress();
                    }
                });
            }
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            // A failed show leaves no stale dialog behind for dismissProgressDialog.
            progressDialog = null;
        }
    }
}
