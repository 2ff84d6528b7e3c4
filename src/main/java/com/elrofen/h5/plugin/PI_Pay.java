/*
 * Routes payment requests from the page by action name. Most actions read the first object in
 * data, pass its fields to the hosting page or a payment library, and return NO_RESULT with the
 * callback closed. masterfollowpay and any unrecognised action instead answer OK with a payResult
 * taken from an FG_PayWebviewPage host, or an empty string for other hosts. A parse failure is
 * logged, and that action's result is still returned.
 */
package com.elrofen.h5.plugin;

import android.util.Log;

import com.google.gson.Gson;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.elrofen.h5.droidpluginapi.Plugin;
import com.elrofen.h5.droidpluginapi.PluginResult;
import com.elrofen.h5.ui.activity.home.FG_PayWebviewPage;
import com.elrofen.h5.ui.activity.home.FG_WebviewPage;
import com.switfpass.pay.activity.PayPlugin;
import com.switfpass.pay.bean.RequestMsg;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付
 */
public class PI_Pay extends Plugin {

    @Override
    public PluginResult execute(String action, JSONArray data, String callbackId) {
         // Every branch, including the fallback, assigns r, so execute does not return null.
         PluginResult r = null;
        if (action.equals("sendUrl")) {
            try {
                JSONObject jsonObject = data.getJSONObject(0);
                jsonObject.optString("url");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                }
            };

            Thread payThread = new Thread(payRunnable);
            payThread.start();
            // The result is returned without waiting for the thread started above.
            r = new PluginResult(PluginResult.Status.NO_RESULT, "");
            r.setKeepCallback(false);
        } else if (action.equals("weifutongPay")) {

            // The fields stay empty strings when data holds no object, and optString also gives an
            // empty string for absent keys, so the payment call still runs in both cases.
            String token_id = "";
            String trade_type = "";
            String paynumber = "";
            try {
                JSONObject jsonObject = data.getJSONObject(0);
                 token_id = jsonObject.optString("token_id");
                 trade_type = jsonObject.optString("trade_type");
                 paynumber = jsonObject.optString("paynumber");

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The values are copied into final locals so the anonymous Runnable can capture them.
            final String finalToken_id = token_id;
            final String finalTrade_type = trade_type;
            final String finalPaynumber = paynumber;
            // If execute already runs on the UI thread, the Runnable runs immediately; otherwise
            // it is queued and execute returns first.
            ctx.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((FG_WebviewPage)ctx).setPaynumber(finalPaynumber);
                    // The request carries only the token id and the trade type; the pay number
                    // goes to the page instead.
                    RequestMsg msg = new RequestMsg();
                    msg.setTokenId(finalToken_id);
                    msg.setTradeType(finalTrade_type);
                    PayPlugin.unifiedH5Pay(ctx.getActivity(), msg);
                }
            });
            r = new PluginResult(PluginResult.Status.NO_RESULT, "");
            r.setKeepCallback(false);
        } else if (action.equals("huaweipay")) {
            try {
                JSONObject jsonObject = data.getJSONObject(0);
                Log.i("huaweipay", jsonObject.toString());
                Gson gson = new Gson();
                // Gson maps JSON keys onto PayReq fields by name, so the page has to use those
                // field names; keys with no matching field are ignored.
                PayReq req = gson.fromJson(jsonObject.toString(), PayReq.class);
                ((FG_WebviewPage)ctx).huaweiPay(req);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            r = new PluginResult(PluginResult.Status.NO_RESULT, "");
            r.setKeepCallback(false);
        }else if (action.equals("masterfollowpay")) {
            JSONObject jsonObject = new JSONObject();
            // The cast happens only after the instanceof check; any other host gives an empty
            // payResult, and the reply is then {"payResult":""}.
            String payResult = ctx instanceof FG_PayWebviewPage ? ((FG_PayWebviewPage)ctx).fetchPayResult() : "";
            try {
                jsonObject.put("payResult", payResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            r = new PluginResult(PluginResult.Status.OK, jsonObject.toString());
            r.setKeepCallback(false);
        }else if (action.equals("zhangyifuPay")) {
            try {
                JSONObject jsonObject = data.getJSONObject(0);
                // This branch casts ctx to FG_PayWebviewPage without a check, so it needs that
                // host type.
                String url = jsonObject.optString("url");
                ((FG_PayWebviewPage)ctx).startZhangyiPay(url);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            r = new PluginResult(PluginResult.Status.NO_RESULT, "");
            r.setKeepCallback(false);
        }else if (action.equals("kj")) {
            try {
                JSONObject jsonObject = data.getJSONObject(0);
                // rechargeUrl is an empty string if absent and is passed to the page as is.
                String rechargeUrl = jsonObject.optString("rechargeUrl");
                ((FG_WebviewPage)ctx).kuaijieAlipay(rechargeUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            r = new PluginResult(PluginResult.Status.NO_RESULT, "");
            r.setKeepCallback(false);
        }else {
            // Any other action gets the same reply as masterfollowpay.
            JSONObject jsonObject = new JSONObject();
            String payResult = ctx instanceof FG_PayWebviewPage ? ((FG_PayWebviewPage)ctx).fetchPayResult() : "";
            try {
                jsonObject.put("payResult", payResult);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            r = new PluginResult(PluginResult.Status.OK, jsonObject.toString());
            r.setKeepCallback(false);
        }

        return r;
    }

}
