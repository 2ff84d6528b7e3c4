package com.elrofen;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * 微博需要回调Activity
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
