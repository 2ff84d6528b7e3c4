/*
 * Runs the splash screen. On the first start after an install or upgrade it opens the guide;
 * otherwise it asks the server for the launch banner, shows that banner or the one cached from an
 * earlier run, counts down, and then routes to the main page or to login. Two paths race to show
 * the ad: the banner answer and a one-second delayed call. The adLoaded flag lets only the first
 * of them proceed. The countdown runs on a Timer whose ticks hop to the UI thread, while delayed
 * navigation goes through mHandler, and onDestroy stops both.
 */
package com.elrofen.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.devDownload.DLFileInfo;
import com.common.android.library_common.devDownload.DL_Util;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.common.android.library_common.util_ui.AC_Base;
import com.common.android.library_imageloader.BitmapLoadingListener;
import com.common.android.library_imageloader.ImageLoaderFactory;
import com.google.gson.Gson;
import com.elrofen.R;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.eventtypes.ET_LaunchLogic;
import com.elrofen.bean.home.banner.BN_HomeBanner;
import com.elrofen.utils.Utils_Lottery;
import com.tencent.stat.StatService;

import java.io.File;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LaunchActivity extends AC_Base {
    /** 版本及启动广告信息 */
    private Utils_SharedPreferences usPreferences = null;
    /** 定时器 */
    private Timer mTimer;
    /**  当前页面是否关闭 */
    private boolean isExited;
    /**
     * 启动图1:获取应用广告的开始时间图布局
     */
    private ImageView im_first_top;
    /** 启动图2:跳过，显示剩余时间 */
    private LinearLayout ll_jump_over;
    /** 广告轮播显示时间 */
    private TextView tv_time;
    /**
     * Runs the delayed navigation and the one-second ad fallback on the main thread; onDestroy
     * clears all of its callbacks.
     */
    private Handler mHandler = new Handler();
    /** 跳过显示时间 */
    private int remaindTime = 5;
    /**
     * Store named sugarBean; its isLogin flag decides whether a user who is not signed in is sent
     * to login instead of the main page.
     */
    private Utils_SharedPreferences appSp;
    /**
     * Store named USER_INFO; its isLogin flag marks a signed-in user, who goes straight to the
     * main page.
     */
    private Utils_SharedPreferences userSp;
    /**
     * First banner from the latest server answer; loadAdPic reads it only once showAD is true.
     */
    protected BN_HomeBanner mLaunch;
    /**
     * Becomes true when the banner request answers, so loadAdPic then uses mLaunch instead of the
     * values cached in usPreferences.
     */
    protected boolean showAD = false;
    /** Set by the first loadAdPic, from the banner answer or the delayed call in initDate. */
    private boolean adLoaded;
    private WebView webView;

    /**
     * 跳转主页
     * @param delay 是否延迟
     */
    private void skipMainPage(boolean delay) {
        // The 500 ms delay is used when no countdown is shown. The timer is cancelled first so
        // that a later tick cannot call this again.
        int delayMillis = delay ? 500 : 0;
        cancelTask();//清除所有与本计时器有关的任务
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A signed-in user goes to AC_Main. Otherwise the sugarBean isLogin flag chooses
                // between Utils_Lottery.toLogin and AC_Main. In every case this screen finishes
                // afterwards.
                boolean isLogin = userSp.getBoolean("isLogin", false);
                if (isLogin) {//是否登录
                    Intent intent = new Intent();
                    intent.setClass(LaunchActivity.this, AC_Main.class);
                    // CLEAR_TOP removes any activities that sit above an existing AC_Main in the
                    // task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                } else {
                    boolean needLogin = appSp.getBoolean("isLogin", false);
                    if (needLogin) {
                        Utils_Lottery.toLogin(LaunchActivity.this);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(LaunchActivity.this, AC_Main.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                    }
                }
                finish();
            }

        }, delayMillis);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // If the intent carries BROUGHT_TO_FRONT, this instance finishes without building any UI
        // or registering for events.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setContentView(R.layout.ac_launch);
            EventBus.getDefault().register(this);
            this.appSp = new Utils_SharedPreferences(this, "sugarBean");
            this.userSp = new Utils_SharedPreferences(this, "USER_INFO");
            //统计key
            String appkey = this.getResources().getString(R.string.mta_key);
            try {
                //mta统计
                StatService.startStatService(this, appkey, "3.1.4");
            } catch (Exception e) {
                Log.e("mta", "MTA start failed.");
                Log.e("mta", e.toString(), e);
            }
            // 隐藏Status Bar
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            usPreferences = new Utils_SharedPreferences(this, "VERSION");
            // The countdown length in seconds comes from the firsttime key, with 4 when it is
            // unset, replacing the field's initial 5.
            remaindTime = usPreferences.getInt("firsttime", 4);
            webView = (WebView) this.findViewById(R.id.webView);
            // 启动图1:获取应用广告的开始时间图布局
            im_first_top = (ImageView) this.findViewById(R.id.im_first_top);
            ll_jump_over = (LinearLayout) this.findViewById(R.id.ll_jump_over);
            tv_time = (TextView) this.findViewById(R.id.tv_time);
            // The skip control stays hidden until forwardToNext decides that a countdown will run.
            ll_jump_over.setVisibility(View.GONE);
            //统计启动日志--start
            API_Service_ASP_NET.userAddLoginLog(LaunchActivity.this, new ProgressSubscriber(LaunchActivity.this) {
                @Override
                protected void _onNext(Object o) {
                }

                @Override
                protected void _onError(BN_Exception ex) {
                }
            }, false, this.mLifeCycleEventPublishSubject);
            //统计启动日志--end
            if (!skipGuidePage()) {
                initDate();
            } else {
                WELCOME = true;
                loadPreHomeData();
            }
        }
    }

    /**
     * Opens GuideActivity and returns true when the installed versionCode is above the one saved
     * under versionCode, which defaults to 0. A failed package lookup counts as no guide.
     */
    private boolean skipGuidePage() {
        boolean isSkipGuide = false;
        try {
            PackageManager packageManager = getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            int versionCodeCurr = packageInfo.versionCode;// 获取版本号
            int versionCodeSave = usPreferences.getInt("versionCode", 0);// 获取保存的版本号
            if (versionCodeCurr > versionCodeSave) {
                startActivity(new Intent(this, GuideActivity.class));
                isSkipGuide = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isSkipGuide;
    }

    /**
     * Set when the guide page was opened; it stops the banner answer from calling loadAdPic.
     */
    protected boolean WELCOME = false;

    /**
     * 加载广告图
     *
     */
    protected void loadAdPic() {
        // Only the first call shows the ad and goes on, so the main page is started once.
        if (adLoaded) {
            return;
        }
        adLoaded = true;
        try {
            String connurl = "";
            String title = "";
            int type = 0;
            String imgerUrl = "";
            // No server answer yet, so this falls back to the banner saved by an earlier run and
            // the image file downloaded for it.
            if (!showAD) {
                String preurl = usPreferences.getString("PreUrl", "");
                imgerUrl = preurl;
                // The download record is keyed by the hex form of the URL's hashCode, so a given
                // URL always maps to the same record.
                String fileKey = Integer.toHexString(preurl.hashCode());
                String fileInfoJson = DL_Util.getURL(this, fileKey);
                // 获取本地文件路径
                DLFileInfo dlFileInfo = new Gson().fromJson(fileInfoJson, DLFileInfo.class);
                // Gson returns null for a null lookup result; in that case the bundled launch_bg
                // is shown instead of the downloaded file.
                if (dlFileInfo != null) {
                    String fileLocal = dlFileInfo.getFilePath() + File.separator + dlFileInfo.getFileName();
                    ImageLoaderFactory.getInstance().obtainImageLoader().loadImage(this, fileLocal, im_first_top, new BitmapLoadingListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            if (bitmap != null) {
                                im_first_top.setImageBitmap(bitmap);
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    });
                } else {
                    im_first_top.setImageResource(R.drawable.launch_bg);
                    im_first_top.setClickable(false);
                }
                connurl = usPreferences.getString("connurl", "");
                title = usPreferences.getString("title", "");
                type = usPreferences.getInt("type", 0);
                forwardToNext(imgerUrl, connurl, title, type);
            } else {
                // mLaunch is null when the answer held no banner, which leaves imgerUrl empty so
                // forwardToNext goes straight to the main page.
                if (mLaunch != null) {
                    imgerUrl = mLaunch.getIconUrl();
                    title = mLaunch.getTitle();
                    type = mLaunch.getLinkType();
                    connurl = mLaunch.getLinkUrl();
                }
                if (!TextUtils.isEmpty(imgerUrl)) {
                    ImageLoaderFactory.getInstance().obtainImageLoader().loadImage(this, imgerUrl, im_first_top, new BitmapLoadingListener() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            im_first_top.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onError() {
                        }
                    });
                }
                forwardToNext(imgerUrl, connurl, title, type);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Chooses between leaving at once and running the countdown. With no image URL, or a countdown
     * of 1, it goes to the main page after 500 ms. Otherwise it shows the skip control, makes the
     * ad open AC_Main with the bootType, bootTitle and bootId extras, and starts the timer.
     */
    protected void forwardToNext(String imgerUrl, final String connurl, final String title, final int type) {
        tv_time.setText(remaindTime + "s");
        if (1 == remaindTime || TextUtils.isEmpty(imgerUrl)) {
            ll_jump_over.setVisibility(View.GONE);
            skipMainPage(true);
        } else {
            ll_jump_over.setVisibility(View.VISIBLE);
            // 点击广告图跳转到主页面
            if (!TextUtils.isEmpty(imgerUrl)) {
                im_first_top.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ll_jump_over.setVisibility(View.GONE);
                        Intent intent = new Intent();
                        intent.putExtra("bootType", String.valueOf(type));
                        intent.putExtra("bootTitle", title);
                        intent.putExtra("bootId", connurl);
                        intent.setClass(LaunchActivity.this, AC_Main.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                        // isExited drops any tick already queued on the UI thread, and cancelTask
                        // stops further ticks.
                        isExited = true;
                        cancelTask();
                        finish();
                    }
                });
            }
            startTimerTask();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 启动定时器
     */
    private void startTimerTask() {
        // Any earlier timer is cancelled so that only one countdown ticks.
        if (mTimer != null) {
            cancelTask();
        }
        mTimer = new Timer();
        // The first tick comes after 1000 ms, then one every 1100 ms. With remaindTime 4 the label
        // shows 4s, 3s, 2s and 1s; the fourth tick, at about 4.3 s, reaches 0 and leaves for the
        // main page.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Timer threads cannot touch views, so each tick is moved to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isExited) {
                            remaindTime--;
                            if (remaindTime > 0) {
                                tv_time.setText(remaindTime + "s");
                            } else {
                                // 跳转到主页面
                                skipMainPage(false);
                            }
                        }
                    }
                });
            }
        }, 1000L, 1100L);
    }

    /**
     * 取消定时器
     */
    private void cancelTask() {
        // Timer.cancel stops future ticks, but a tick already posted to the UI thread can still
        // run, so the ticks also check isExited.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so the splash can be left only through the countdown, the skip
        // control or the ad.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {//点击返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onResume() {
        super.onResume();
        getWindow().getDecorView();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // A countdown or delayed exit still pending must not start the main page from here.
        isExited = true;
        cancelTask();
        // Removes the pending delayed navigation and the one-second ad fallback.
        mHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Fetches the banner and schedules loadAdPic one second later. Whichever comes first, the
     * answer or this timeout, shows the ad; adLoaded makes the other call a no-op.
     */
    protected void initDate() {
        loadPreHomeData();
        //延迟1s，等待接口执行完成
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 加载广告图
                loadAdPic();
            }
        }, 1000L);

        // 启动图2:跳过，显示剩余时间
        ll_jump_over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转到主页面
                skipMainPage(false);
                // Skip navigates without delay; isExited then also drops any tick already queued.
                isExited = true;
            }
        });
    }


    protected void loadPreHomeData() {
        API_Service_ASP_NET.bannerByType3(LaunchActivity.this, new ProgressSubscriber<List<BN_HomeBanner>>(LaunchActivity.this) {
            @Override
            protected void _onNext(List<BN_HomeBanner> bn_homeBanners) {
                // showAD is set even for an empty list, so a later loadAdPic uses mLaunch, which
                // may be null, instead of the cache.
                showAD = true;
                if (bn_homeBanners != null && bn_homeBanners.size() > 0) {
                    BN_HomeBanner launch = bn_homeBanners.get(0);
                    mLaunch = launch;
                    String preurl = usPreferences.getString("PreUrl", "");
                    // The cached fields are rewritten only when the icon URL changed; a later
                    // start that gets no answer in time shows this banner.
                    if (!preurl.equals(launch.getIconUrl())) {
                        usPreferences.put("PreUrl", launch.getIconUrl());
                        usPreferences.put("connurl", launch.getLinkUrl());
                        usPreferences.put("title", launch.getTitle());
                        usPreferences.put("type", launch.getLinkType());
                    }
                } else {
                    // An empty answer clears the cache, so a later start with no answer in time
                    // gets no countdown.
                    usPreferences.put("PreUrl", "");
                    usPreferences.put("connurl", "");
                    usPreferences.put("title", "");
                    usPreferences.put("type", 0);
                }
                // Skipped while the guide is showing. Otherwise this call is ignored if the
                // one-second fallback already ran.
                if (!WELCOME) {
                    //加载启动页
                    loadAdPic();
                }
            }

            @Override
            protected void _onError(BN_Exception ex) {
                if (LaunchActivity.this != null) {
                    // Errors are only shown as a toast; when initDate ran, its one-second fallback
                    // still moves the screen on.
                    ToastUtil.toast(SApplication.getContext(), ex.getErrorDesc());
                }
            }

        }, false, mLifeCycleEventPublishSubject);
        //设备信息提交
        API_Service_ASP_NET.deviceAdd(LaunchActivity.this, new ProgressSubscriber(LaunchActivity.this) {
            @Override
            protected void _onNext(Object o) {
            }

            @Override
            protected void _onError(BN_Exception ex) {
            }
        }, false, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_LaunchLogic eventType) {
        // Another screen can close the splash by posting ET_LaunchLogic with TASKID_FINISH_PAGE,
        // which is delivered on the main thread.
        if (eventType.taskId == ET_LaunchLogic.TASKID_FINISH_PAGE) {
            finish();
        }
    }
}
