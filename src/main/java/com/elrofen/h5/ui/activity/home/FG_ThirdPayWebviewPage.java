/*
 * Web page that keeps http and https navigation inside its WebView and hands any other scheme to
 * the system as an ACTION_VIEW intent.
 */
package com.elrofen.h5.ui.activity.home;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.common.android.library_common.util_common.ToastUtil;
import com.elrofen.R;

/**
 * 第三方支付页 (pageType 2006)：加载支付地址或渲染下单返回的 HTML (h5PayData)；
 * 支付页跳往支付应用的地址 (weixin://、alipays:// 等非 http 地址) 交给系统打开。
 */
public class FG_ThirdPayWebviewPage extends FG_WebviewPage {

    @Override
    protected boolean overrideUrlLoading(String url) {
        if (url == null || url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            ToastUtil.toast(getActivity(), R.string.pay_app_not_installed);
        }
        // Returns true even after the toast, so the WebView is told not to load the non-web scheme
        // itself.
        return true;
    }
}
