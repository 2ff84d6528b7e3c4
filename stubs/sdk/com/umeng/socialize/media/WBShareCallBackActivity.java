// Stand-in for the Umeng social share SDK (com.umeng.socialize), which no registry serves.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * 新浪微博分享回调页：收到回调后关闭（此处无微博客户端，直接关闭）
 */
public class WBShareCallBackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
