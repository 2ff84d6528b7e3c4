/*
 * Pay page that carries the order result in its arguments under payResult and can forward a
 * payment URL to the third-party pay page.
 */
package com.elrofen.h5.ui.activity.home;

import android.os.Bundle;

import com.elrofen.h5.plugin.PluginParams;
import com.elrofen.h5.utils.H5_PageForward;

/**
 * 支付页：带着下单结果 payResult 打开，页面经 Pay 插件 (masterfollowpay) 取回；
 * 掌易付支付转到第三方支付页打开。
 */
public class FG_PayWebviewPage extends FG_WebviewPage {

    public static Bundle createWithTitleBundle(String title, String url,
            boolean showProgress, int pageType, String pageFrom, String payResult) {
        Bundle b = FG_WebviewPage.createWithTitleBundle(title, url, showProgress, pageType, pageFrom);
        b.putString("payResult", payResult);
        return b;
    }

    public String fetchPayResult() {
        Bundle args = getArguments();
        // Yields an empty string when the page has no arguments or no payResult entry.
        return args == null ? "" : args.getString("payResult", "");
    }

    /** 掌易付：在第三方支付页 (H5_PAY_PAGE) 打开支付地址 */
    public void startZhangyiPay(final String url) {
        if (getActivity() == null) {
            return;
        }
        // The forward is posted to the UI thread, and pageTitle is read only when the runnable
        // runs.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                H5_PageForward.h5ForwardToThirdH5Page(getActivity(), url, pageTitle, PluginParams.H5_PAY_PAGE, true);
            }
        });
    }
}
