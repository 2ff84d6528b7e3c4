/*
 * Static helpers for manifest meta-data, a stable device id, the version name, a brand check,
 * input checks and starting a phone call. The meta-data, device-id and version getters catch
 * failures and fall back to an empty string or a generated id. callPhone and operationMobileCall
 * both go through startDial, which builds the tel: intent.
 */
package com.common.android.library_common.util_common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.UUID;

/**
 * 通用工具：渠道、设备、版本（都不返回 null，会用作请求头），输入校验，拨号
 */
public class Utils_Common {

    /**
     * manifest 里 application 的 meta-data；没有时返回 ""
     */
    public static String getMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Meta-data values may be stored as numbers or booleans, so String.valueOf converts
            // whatever type the key holds; for example an integer 100 comes back as "100".
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (Exception e) {
            // Any failure, including a null context, lands here and the method falls through to
            // "".
            e.printStackTrace();
        }
        return "";
    }

    /**
     * ANDROID_ID；取不到时用首次生成并保存的 UUID
     */
    public static String getDeviceId(Context context) {
        String id = null;
        try {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty or unreadable ANDROID_ID falls back to an id kept in the "device_info"
        // preferences file under "device_id".
        if (TextUtils.isEmpty(id)) {
            Utils_SharedPreferences sp = new Utils_SharedPreferences(context, "device_info");
            id = sp.getString("device_id", "");
            if (TextUtils.isEmpty(id)) {
                // A random UUID without its dashes is 32 hex characters; storing it means every
                // later call in this install returns the same value.
                id = UUID.randomUUID().toString().replace("-", "");
                sp.put("device_id", id);
            }
        }
        return id;
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be unset in the manifest, so null is mapped to "".
            return name == null ? "" : name;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isMeizu() {
        return "meizu".equalsIgnoreCase(Build.BRAND) || "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** 11 位、以 1 开头的手机号 */
    public static boolean isPhoneNumValid(String phone) {
        // matches tests the whole string, so "13800138000" passes while "+8613800138000" or a
        // 12-digit number fails.
        return phone != null && phone.matches("1\\d{10}");
    }

    /** 6 位数字验证码 */
    public static boolean isVerifyCodeValid(String code) {
        return code != null && code.matches("\\d{6}");
    }

    /** 6-16 位密码 */
    public static boolean isPasswordValid(String password) {
        // Length counts chars only; any characters are accepted.
        return password != null && password.length() >= 6 && password.length() <= 16;
    }

    /** 光标移到末尾 */
    public static void changeEditTextToLastSelection(EditText editText) {
        if (editText != null && editText.getText() != null) {
            editText.setSelection(editText.getText().length());
        }
    }

    /**
     * 直接拨打；没有拨号权限时打开拨号盘
     */
    public static void callPhone(Context context, String phoneNum) {
        // ACTION_CALL needs CALL_PHONE, and starting it without the permission throws
        // SecurityException, so without it the dial pad is opened instead.
        boolean canCall = context.checkCallingOrSelfPermission(Manifest.permission.CALL_PHONE)
                == PackageManager.PERMISSION_GRANTED;
        startDial(context, canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL, phoneNum);
    }

    /**
     * 打开拨号盘并填入号码
     */
    public static void operationMobileCall(Context context, String phoneNum) {
        startDial(context, Intent.ACTION_DIAL, phoneNum);
    }

    private static void startDial(Context context, String action, String phoneNum) {
        Intent intent = new Intent(action, Uri.parse("tel:" + phoneNum));
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
