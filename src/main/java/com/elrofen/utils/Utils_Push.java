/*
 * Turns a push payload or a banner's type code into the screen to open. pushReceivedClick reads a
 * flag from shared preferences, parses the outer JSON extra and then its nested JSON field, and
 * builds an Intent from the type, or opens AC_Main when the flag is set. bannerClickForward
 * applies the same type-to-screen table to values the caller already has. Only type codes "0" to
 * "3" open anything, and other codes start no activity.
 */
package com.elrofen.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_common.util_ui.AC_WebViewContainBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.elrofen.activity.AC_Main;
import com.elrofen.activity.game.FG_Game;
import com.elrofen.activity.home.FG_WinGold;
import com.elrofen.h5.plugin.PluginParams;
import com.elrofen.h5.ui.activity.home.FG_WebviewPage;
import com.elrofen.utils.jpush.Jpush_constants_to_page;
import com.elrofen.utils.jpush.Jpush_extra_bean;
import com.elrofen.utils.jpush.Jpush_inner_bean;

public class Utils_Push {
    public static final String TAG = "MIPUSH";
    /**
     * 通过推送点击进入app后的跳转
     * @param ctx 上下文
     * @param EXTRA_EXTRA 透传的信息
     */
    public static void pushReceivedClick(Context ctx , String EXTRA_EXTRA , boolean notification){

        // The Huawei receiver sets this flag when the top task is not one of the app's own
        // screens. When the flag is false, which is also the default if it was never written, the
        // user goes straight to the screen for the type.
        SharedPreferences mPreferences = ctx.getSharedPreferences(Jpush_constants_to_page.SP_NAME, ctx.MODE_PRIVATE);
        boolean isBackground = mPreferences.getBoolean(Jpush_constants_to_page.S_ISBACK_KEY,false);

        Gson gson = new Gson();
        Jpush_extra_bean jpush_extra_bean =gson.fromJson(EXTRA_EXTRA,Jpush_extra_bean.class);
        // m is itself a JSON string, and its title, type and message id drive routing. For
        // example, a payload whose m decodes to type "2" opens FG_WinGold in the fragment
        // container.
        String m = jpush_extra_bean.getM();
        Log.d(TAG, "Jump2Page m is "+m );
        if (!TextUtils.isEmpty(m)){
            Jpush_inner_bean inner_bean = null;

            // A malformed m is only logged, so inner_bean stays null and the method ends without
            // opening anything.
            try {
                 inner_bean = gson.fromJson(m, Jpush_inner_bean.class);
            }catch (JsonSyntaxException e){
                Log.d(TAG, "Jump2Page inner_bean is "+e.getMessage() );
                e.printStackTrace();
            }

            Log.d(TAG, "Jump2Page inner_bean is null "+(inner_bean==null) );
            if (inner_bean != null) {
                String bootTitle = inner_bean.getTitle();
                String type = inner_bean.getType();
                String msgId = inner_bean.getMsgId();
                // Every destination gets these extras except type "0", which gets its own bundle
                // built from the title and message id.
                Bundle b = new Bundle();
                b.putString("fromPageJPush", "notification");
                b.putString("bootTitle", bootTitle);
                b.putString("bootType", type);
                b.putString("bootId", msgId);

                Intent intent = null;
                if (!isBackground) {
                    //如果app未开启
                    //跳转相应详情页面
                    if ("0".equals(type))
                        intent = AC_WebViewContainBase.createIntent(ctx, FG_WebviewPage.class.getName(), "", FG_WebviewPage.createWithTitleBundleWithJPush(bootTitle, msgId, true,PluginParams.PAGE_OUTER_LINLK, "", ""), AC_WebViewContainBase.class);
                        //跳转直播间大厅
                    else if ("1".equals(type))
                        intent = AC_ContainFGBase.createIntent(ctx, FG_Game.class.getName(), "", b);
                        //跳转赚金币
                    else if ("2".equals(type))
                        intent = AC_ContainFGBase.createIntent(ctx, FG_WinGold.class.getName(), "", b);
                        //跳转要闻
                    else if ("3".equals(type)) {
                        intent = new Intent(ctx, AC_Main.class);
                        // setFlags replaces earlier flags, so when notification is true the later
                        // NEW_TASK|SINGLE_TOP call drops CLEAR_TOP from this intent.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtras(b);
                    }

                }else {
                    //如果app已开启,正常跳转首页,并拼接要跳转的Id
                    intent = new Intent(ctx, AC_Main.class);
                    intent.putExtras(b);
                }

                //未知类型不跳转
                if (intent == null) {
                    return;
                }

                // A notification click arrives with a non-Activity context, which needs
                // FLAG_ACTIVITY_NEW_TASK to start an activity. Otherwise ctx must be an Activity,
                // or the cast throws.
                if(notification){
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    ctx.startActivity(intent);
                }else {
                    ((Activity) ctx).startActivity(intent);
                }

            }
        }
    }

    /**
     * Uses the same type table as pushReceivedClick, but without the background flag or the extras
     * bundle. The title goes to the container, and type "0" passes "jpush" where the push path
     * passes an empty string. Unknown types do nothing.
     */
    public static void bannerClickForward(Activity activity, String title, String type, String msgId){
        Intent intent = null;
        if ("0".equals(type))
            intent = AC_WebViewContainBase.createIntent(activity, FG_WebviewPage.class.getName(), title, FG_WebviewPage.createWithTitleBundleWithJPush(title,msgId,true,PluginParams.PAGE_OUTER_LINLK,"jpush",""), AC_WebViewContainBase.class);
            //跳转直播间大厅
        else if ("1".equals(type))
            intent = AC_ContainFGBase.createIntent(activity, FG_Game.class.getName(), "");
            //跳转赚金币
        else if ("2".equals(type))
            intent = AC_ContainFGBase.createIntent(activity, FG_WinGold.class.getName(), "");
            //跳转要闻
        else if ("3".equals(type)){
            intent = new Intent(activity,AC_Main.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        if(intent!=null) {
            activity.startActivity(intent);
        }
    }


}
