/*
 * Holds a plugin's outcome as a status ordinal, a message and a keep-callback flag, and renders it
 * as a JSON object inside a PhoneGap.callbackSuccess or callbackError call for the page.
 */
package com.elrofen.h5.droidpluginapi;

import org.json.JSONObject;

/**
 * 插件执行结果：状态 + 消息 + 是否保留回调，按 JS 回调语句回传给页面
 * (页面的 bridge.js 定义 PhoneGap.callbackSuccess / callbackError)。
 */
public class PluginResult {

    public enum Status {
        NO_RESULT,
        OK,
        CLASS_NOT_FOUND_EXCEPTION,
        INVALID_ACTION,
        JSON_EXCEPTION,
        ERROR
    }

    /**
     * Indexed by Status ordinal, so entries must stay in the same order as the enum.
     */
    private static final String[] STATUS_MESSAGES = new String[]{
            "No result",
            "OK",
            "Class not found",
            "Invalid action",
            "JSON error",
            "Error"
    };

    private final int status;
    private final String message;
    private boolean keepCallback = false;

    public PluginResult(Status status) {
        this(status, STATUS_MESSAGES[status.ordinal()]);
    }

    public PluginResult(Status status, String message) {
        this.status = status.ordinal();
        this.message = message;
    }

    public void setKeepCallback(boolean keepCallback) {
        this.keepCallback = keepCallback;
    }

    public boolean getKeepCallback() {
        return keepCallback;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /** OK 和 NO_RESULT 走成功回调，其余走失败回调 */
    public boolean isSuccess() {
        return status == Status.OK.ordinal() || status == Status.NO_RESULT.ordinal();
    }

    /**
     * Example: new PluginResult(Status.OK) gives {"status":1,"message":"OK","keepCallback":false};
     * quote escapes the message so it stays a valid JS string.
     */
    public String getJSONString() {
        return "{\"status\":" + status + ",\"message\":" + JSONObject.quote(message)
                + ",\"keepCallback\":" + keepCallback + "}";
    }

    public String toSuccessCallbackString(String callbackId) {
        // For callback id cb1 the script is PhoneGap.callbackSuccess("cb1",{...}); and the id is
        // quoted the same way as the message.
        return "PhoneGap.callbackSuccess(" + JSONObject.quote(callbackId) + "," + getJSONString() + ");";
    }

    public String toErrorCallbackString(String callbackId) {
        return "PhoneGap.callbackError(" + JSONObject.quote(callbackId) + "," + getJSONString() + ");";
    }
}
