/*
 * Opens H5 pages by building an intent for the shared WebView container activity. The intent names
 * the fragment class to host and carries a bundle from that fragment's createWithTitleBundle, and
 * the method then starts it from the given context. The general page, the payment result page and
 * the third-party payment page each have their own method. The shorter overload sends an empty
 * fromPage.
 */
package com.elrofen.h5.utils;

import android.content.Context;
import android.content.Intent;

import com.common.android.library_common.util_ui.AC_WebViewContainBase;
import com.elrofen.h5.ui.activity.home.FG_PayWebviewPage;
import com.elrofen.h5.ui.activity.home.FG_ThirdPayWebviewPage;
import com.elrofen.h5.ui.activity.home.FG_WebviewPage;

/**
 * h5 页面统一跳转入口.
 *
 */
public class H5_PageForward {
    /**
     * h5界面跳转
     *
     * @param mContext
     * @param url
     * @param title
     * @param pageType
     * @param showProgress
     * @param fromPage
     */
    public static void h5ForwardToH5Page(Context mContext, String url, String title, int pageType, boolean showProgress, String fromPage) {

        // The fragment's class name tells the container which fragment to create; title goes both
        // to the intent and into the bundle.
        Intent goToWebviewPage = AC_WebViewContainBase.createIntent(mContext,
                FG_WebviewPage.class.getName(), title, FG_WebviewPage.createWithTitleBundle(title, url, showProgress, pageType, fromPage),
                AC_WebViewContainBase.class);
        mContext.startActivity(goToWebviewPage);

    }

    /**
     * Behaves like the six-argument overload with fromPage set to the empty string.
     */
    public static void h5ForwardToH5Page(Context mContext, String url, String title, int pageType, boolean showProgress) {

        Intent goToWebviewPage = AC_WebViewContainBase.createIntent(mContext,
                FG_WebviewPage.class.getName(), title, FG_WebviewPage.createWithTitleBundle(title, url, showProgress, pageType, ""),
                AC_WebViewContainBase.class);
        mContext.startActivity(goToWebviewPage);

    }

    /**
     * payResult is placed in the pay page's bundle, and fromPage is always empty on this route.
     */
    public static void h5PayPage(Context mContext, String url, String title, int pageType, boolean showProgress, String payResult) {
        Intent goToWebviewPage = AC_WebViewContainBase.createIntent(mContext,
                FG_PayWebviewPage.class.getName(), title, FG_PayWebviewPage.createWithTitleBundle(title, url, showProgress, pageType, "", payResult),
                AC_WebViewContainBase.class);
        mContext.startActivity(goToWebviewPage);
    }


    /**
     * 竞彩足球h5跳转到第三方提交支付界面
     * @param mContext
     * @param url
     * @param title
     * @param pageType
     * @param showProgress
     */
    public static void h5ForwardToThirdH5Page(Context mContext, String url, String title, int pageType, boolean showProgress) {

        // Third-party pay route; like the other methods it passes an empty fromPage and puts the
        // title both on the intent and in the fragment bundle.
        Intent goToWebviewPage = AC_WebViewContainBase.createIntent(mContext,
                FG_ThirdPayWebviewPage.class.getName(), title, FG_ThirdPayWebviewPage.createWithTitleBundle(title, url, showProgress, pageType, ""),
                AC_WebViewContainBase.class);
        mContext.startActivity(goToWebviewPage);
    }


}
