// Stand-in for the Huawei HMS push SDK 2.x (com.huawei.hms.support.api.push), which no registry serves.
// onReceive dispatches the HMS push broadcasts to the callbacks:
//   com.huawei.android.push.intent.REGISTRATION  extra "device_token" (byte[] or String) -> onToken
//   com.huawei.android.push.intent.RECEIVE       extra "msg_data" (byte[])               -> onPushMsg
//   com.huawei.intent.action.PUSH_EVENT          extra "event_type" (Event name)         -> onEvent
//   com.huawei.intent.action.PUSH_STATE          extra "push_state" (boolean)            -> onPushState
package com.huawei.hms.support.api.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class PushReceiver extends BroadcastReceiver {

    public enum Event {
        NOTIFICATION_OPENED, NOTIFICATION_CLICK_BTN, PLUGINRSP
    }

    public static final String ACTION_TOKEN = "com.huawei.android.push.intent.REGISTRATION";
    public static final String ACTION_MSG = "com.huawei.android.push.intent.RECEIVE";
    public static final String ACTION_EVENT = "com.huawei.intent.action.PUSH_EVENT";
    public static final String ACTION_STATE = "com.huawei.intent.action.PUSH_STATE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras() != null ? intent.getExtras() : new Bundle();
        if (ACTION_TOKEN.equals(action)) {
            Object token = extras.get("device_token");
            String value = token instanceof byte[] ? new String((byte[]) token) : (token == null ? null : token.toString());
            onToken(context, value, extras);
        } else if (ACTION_MSG.equals(action)) {
            byte[] msg = extras.getByteArray("msg_data");
            onPushMsg(context, msg == null ? new byte[0] : msg, extras);
        } else if (ACTION_EVENT.equals(action)) {
            String type = extras.getString("event_type");
            Event event = Event.NOTIFICATION_OPENED;
            if (type != null) {
                try {
                    event = Event.valueOf(type);
                } catch (IllegalArgumentException e) {
                    // unknown event name: treated as a notification tap
                }
            }
            onEvent(context, event, extras);
        } else if (ACTION_STATE.equals(action)) {
            onPushState(context, extras.getBoolean("push_state", false));
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, Event event, Bundle extras) {
    }

    public void onPushState(Context context, boolean pushState) {
    }
}
