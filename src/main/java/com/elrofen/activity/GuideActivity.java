/*
 * Full-screen activity that shows the guide screens by placing an FG_Guide fragment into its
 * ll_guide container. It consumes the first back-key press and reports resume and pause to
 * Utils_JPush.
 */
package com.elrofen.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.common.android.library_common.util_common.Utils_JPush;
import com.common.android.library_common.util_ui.AC_BaseActionBar;
import com.elrofen.R;

/**
 * 引导页面
 */
public class GuideActivity extends AC_BaseActionBar{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; once content is added, the
        // request throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.ac_guide);
        FG_Guide guide = new FG_Guide();
        FragmentTransaction t = getSupportFragmentManager().beginTransaction();
        t.replace(R.id.ll_guide, guide);
        // Allows the commit even after state is saved, at the cost that the transaction may be
        // lost if the activity is restored.
        t.commitAllowingStateLoss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        } else { // 如果不是back键正常响应
            return super.onKeyDown(keyCode, event);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        Utils_JPush.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Utils_JPush.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
