/*
 * Asks the server for a newer app build and can prompt the user to fetch it. checkAppUpdate sends
 * the version request. A reply whose version code exceeds the installed one is stored in Common
 * and, when requested, shown in a dialog. The dialog's positive button hands the download URL to
 * the system through an ACTION_VIEW intent. An error reply counts as no update and is ignored.
 * Each getUpdateManager call creates a new instance bound to the given context.
 */
package com.elrofen.upgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.elrofen.R;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.system.BN_AppVersion;

/**
 * 版本更新：请求 Version/Check，有更新版本时提示下载。
 * 服务端只在有新版本时返回数据，否则返回错误（即无更新，静默）。
 */
public class UpdateManager {
    private final Context mContext;

    private UpdateManager(Context context) {
        this.mContext = context;
    }

    public static UpdateManager getUpdateManager(Context context) {
        return new UpdateManager(context);
    }

    /**
     * @param showDialog 有新版本时是否弹框提示更新（false 只记录版本信息）
     */
    public void checkAppUpdate(final boolean showDialog) {
        API_Service_ASP_NET.versionCheck(mContext, new ProgressSubscriber<BN_AppVersion>(mContext) {
            @Override
            protected void _onNext(BN_AppVersion version) {
                // Equal or lower codes are ignored and Common keeps its previous value. For
                // example, installed 12 and served 12 means no update.
                if (version == null || version.getVersionCode() <= currentVersionCode()) {
                    return;
                }
                Common.setVersionInfo(version);
                if (showDialog) {
                    showUpdateDialog(version);
                }
            }

            @Override
            protected void _onError(BN_Exception exception) {
                // 没有新版本
            }
        }, false, null);
    }

    /**
     * If the package lookup throws, this returns 0, so any positive server code counts as newer.
     */
    private int currentVersionCode() {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    private void showUpdateDialog(final BN_AppVersion version) {
        // A dialog needs a live Activity window. With an application context or a finishing
        // Activity the prompt is skipped, but the version is already stored in Common.
        if (!(mContext instanceof Activity) || ((Activity) mContext).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setTitle(mContext.getString(R.string.update_title, version.getVersionName()))
                .setMessage(version.getContent())
                .setPositiveButton(R.string.update_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download(version);
                    }
                })
                .setNegativeButton(R.string.update_later, null);
        builder.show();
    }

    /**
     * 交给系统下载/浏览器打开安装包地址
     */
    private void download(BN_AppVersion version) {
        if (TextUtils.isEmpty(version.getDownloadUrl())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownloadUrl()));
        // NEW_TASK lets the intent start from a non-Activity context as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // If no installed app can handle the URL, startActivity throws and the error is only
            // logged.
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
