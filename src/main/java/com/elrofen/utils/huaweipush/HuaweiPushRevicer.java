/*
 * Receives Huawei push callbacks: it stores the device token, logs pass-through messages, and on
 * notification events decides where a push should lead. onEvent checks whether one of the app's
 * own activities is on top. If none is, it sets the background flag in shared preferences and
 * hands the payload to Utils_Push.pushReceivedClick, which reads that flag. If one is, it posts an
 * EventBus event for the main screen to handle.
 */
package com.elrofen.utils.huaweipush;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.AC_Login;
import com.common.android.library_common.util_ui.AC_WebViewContainBase;
import com.common.android.library_cropper.img.AC_PhotoHandler;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.support.api.push.PushReceiver;
import com.elrofen.activity.AC_Main;
import com.elrofen.bean.ET_AC_Main_SpecialLogic;
import com.elrofen.utils.Utils_Push;
import com.elrofen.utils.jpush.Jpush_constants_to_page;
import com.elrofen.utils.jpush.Jpush_extra_bean;
import com.elrofen.utils.jpush.Jpush_inner_bean;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 接收华为推送广播类
 */
public class HuaweiPushRevicer extends PushReceiver {
    public static final String TAG = "HuaweiPushRevicer";
    public static final String ACTION_UPDATEUI = "action.updateUI";
    boolean isBackground;

    Context ctx;

    /**
     * 华为TOKEN申请成功后调用
     *
     * @param context
     * @param token
     * @param extras
     */
    @Override
    public void onToken(Context context, String token, Bundle extras) {
        ctx = context;
        String belongId = extras.getString("belongId");
        Log.i(TAG, "belongId为:" + belongId);
        Log.i(TAG, "Token为:" + token);

        SharedPreferences mPreferences = context.getSharedPreferences(Jpush_constants_to_page.SP_NAME, context.MODE_PRIVATE);
        isBackground = mPreferences.getBoolean(Jpush_constants_to_page.S_ISBACK_KEY,false);

        // The token goes into its own preference file and key, separate from the push routing
        // flag.
        SharedPreferences.Editor tokenEditor = context.getSharedPreferences("huaweipushInfo", context.MODE_PRIVATE).edit();
        tokenEditor.putString("S_REGISTRATION_ID_Huawei", token);
        tokenEditor.commit();
    }

    @Override
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        ctx = context;
        try {
            // The payload is decoded as UTF-8 and only logged. A decoding error is printed, and
            // the method still returns false.
            String content = new String(msg, "UTF-8");
            Log.i(TAG, "收到PUSH透传消息,消息内容为:" + content);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onEvent(Context context, Event event, Bundle extras) {
        if (Event.NOTIFICATION_OPENED.equals(event) || Event.NOTIFICATION_CLICK_BTN.equals(event)) {
            // The id defaults to 0 when absent, and 0 means there is no notification to cancel.
            int notifyId = extras.getInt("pushNotifyId", 0);
            Log.i(TAG, "收到通知栏消息点击事件,notifyId:" + notifyId);
            if (notifyId != 0) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                manager.cancel(notifyId);
            }
        }
        // Everything from here on runs for every event type, not only for clicks.
        String message = extras.getString("pushMsg");
        ActivityManager am = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
        // Only the top task is inspected. An empty result leaves topActivity as an empty string,
        // which matches none of the app's classes and so counts as not on top.
        List<ActivityManager.RunningTaskInfo> tasksInfo = am.getRunningTasks(1);
        String topActivity = tasksInfo.isEmpty() ? "" : tasksInfo.get(0).topActivity.getClassName();
        Log.i("topActivity", topActivity);
        boolean appTop;
        // The container check uses contains rather than equals, so any class name containing that
        // base name also counts as the app being on top.
        if (topActivity.equals(AC_Main.class.getName()) || topActivity.contains(AC_ContainFGBase.class.getName()) || topActivity.equals(AC_Login.class.getName())|| topActivity.equals(AC_PhotoHandler.class.getName())|| topActivity.equals(AC_WebViewContainBase.class.getName())) {
            appTop = true;
        } else {
            appTop = false;
            SharedPreferences mPreferences = context.getSharedPreferences(Jpush_constants_to_page.SP_NAME, context.MODE_PRIVATE);
            SharedPreferences.Editor editor = mPreferences.edit();
            // commit writes synchronously, so the flag is stored before pushReceivedClick reads it
            // a few lines later.
            editor.putBoolean(Jpush_constants_to_page.S_ISBACK_KEY,true);
            editor.commit();
        }
        try {
            Gson gson = new Gson();
            // pushMsg is a JSON array and only its first element is used. A null message or an
            // empty array does nothing.
            List<Jpush_extra_bean> jpush_extra_beanList = gson.fromJson(message, new TypeToken<List<Jpush_extra_bean>>() {
            }.getType());
            if (jpush_extra_beanList != null && jpush_extra_beanList.size() > 0) {
                Jpush_extra_bean jpush_extra_bean = jpush_extra_beanList.get(0);
                String m = jpush_extra_bean.getM();
                if (TextUtils.isEmpty(m)) {
                    return;
                }
                Jpush_inner_bean inner_bean = null;
                try {
                    inner_bean = gson.fromJson(m, Jpush_inner_bean.class);
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }

                if (inner_bean == null) {
                    return;
                }
                //推送消息点击视为通知栏点击
                if (!appTop) {
                    // The extra bean is turned back into JSON because pushReceivedClick takes the
                    // raw extra string. Passing true makes it start the activity with
                    // FLAG_ACTIVITY_NEW_TASK from this receiver's context.
                    Utils_Push.pushReceivedClick(context, gson.toJson(jpush_extra_bean) , true);
                } else {
                    ET_AC_Main_SpecialLogic et = new ET_AC_Main_SpecialLogic(ET_AC_Main_SpecialLogic.TASKID_NOTIFICATION_CLICK);
                    et.notificationContent = gson.toJson(jpush_extra_bean);
                    EventBus.getDefault().post(et);
                }
            }
        } catch (JsonSyntaxException e) {
            // Only a malformed outer array reaches this catch, and it falls back to the base
            // class's default handling. A malformed m is caught above and just returns.
            e.printStackTrace();
            super.onEvent(context, event, extras);
        }

        Log.i("huaweimessage", String.valueOf(message));
    }

    @Override
    public void onPushState(Context context, boolean pushState) {
        Log.i("TAG", "Push连接状态为:" + pushState);
    }
}
