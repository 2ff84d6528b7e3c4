/*
 * Shows the game rules page in a WebView inside a full-width, centered dialog. initView gives the
 * panel a solid color_19 background and makes the WebView transparent so that colour shows
 * through. It then enables JavaScript and loads FinalData.h5_domian_api joined with
 * FinalData.RULE_INDEX_PAGE. Links the page follows load in the same WebView.
 */
package com.elrofen.activity.game;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.elrofen.R;
import com.elrofen.activity.FG_Dialog_Base;
import com.elrofen.utils.FinalData;

public class FG_GameHelp_Dialog extends FG_Dialog_Base {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateDialog, so this base-class flag is already set when
        // super.onCreateDialog builds the dialog.
        transport=true;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }
    @Override
    protected View dialogView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fg_game_help_dialog, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        LinearLayout ll_lv_bg=(LinearLayout)view.findViewById(R.id.ll_lv_bg);
        Drawable lvBg= Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_19),getResources().getColor(R.color.color_19), 0, 5f);
        ll_lv_bg.setBackgroundDrawable(lvBg);
        // 显示webView
        WebView webView= (WebView)view.findViewById(R.id.wv_help);
        webView.setBackgroundColor(0); // 设置背景色
        webView.getBackground().setAlpha(0); // 设置填充透明度 范围：0-255
        // Scrollbars are drawn over the page content instead of taking width from it.
        webView.setVerticalScrollbarOverlay(true);

        WebSettings webSettings = webView.getSettings();
        // JavaScript must be enabled for scripts on the rules page to run. A plain WebChromeClient
        // is attached next to it.
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        //覆写WebViewClient的shouldOverrideUrlLoading()方法，拦截系统调整浏览器的请求，使其继续在内部浏览器中，而不跳转到系统浏览器
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL the page navigates to is loaded here, whatever its scheme, and
                // returning true marks the navigation as handled.
                view.loadUrl(url);
                return true;
            }
        });
        // The page is loaded last, after both clients are set, so the first navigation already
        // goes through them.
        webView.loadUrl(FinalData.h5_domian_api + FinalData.RULE_INDEX_PAGE);
    }
}
