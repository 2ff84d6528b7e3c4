/*
 * Settings screen that starts a version check on creation and shows rows that depend on login
 * state, along with the size of the image cache. Each row tap is routed to its target screen, an
 * update check, cache clearing or logout. Cache size and cache clearing report back through a
 * main-thread Handler using message codes 22 and 11. The displayed text "0KB" also serves as the
 * flag that there is nothing to clear. Logout reads the login type first and starts a background
 * third-party logout if needed. It then clears stored user data, posts a logout event, clears
 * notifications and closes the activity.
 */
package com.elrofen.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_Common;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.elrofen.h5.plugin.PluginParams;
import com.elrofen.R;
import com.elrofen.activity.FG_SugarbeanBase;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.application.LotteryApplication;
import com.elrofen.bean.ET_AC_Main_SpecialLogic;
import com.elrofen.bean.eventtypes.ET_PersonSpecailLogic;
import com.elrofen.bean.eventtypes.ET_RegsiterOrLoginSpecailLogic;
import com.elrofen.bean.system.BN_AppVersion;
import com.elrofen.h5.utils.H5_PageForward;
import com.elrofen.upgrade.Common;
import com.elrofen.upgrade.UpdateManager;
import com.elrofen.utils.FinalData;
import com.elrofen.utils.Utils_File;
import com.elrofen.utils.Utils_Notification;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FG_Setting extends FG_SugarbeanBase {

  @BindView(R.id.ll_feedback)
  LinearLayout llFeedback;
  @BindView(R.id.ll_about_us)
  LinearLayout llAboutUs;
  @BindView(R.id.ll_check_update)
  LinearLayout llCheckUpdate;

  @BindView(R.id.tv_newest_version)
  TextView tv_newest_version;

  @BindView(R.id.tv_logout)
  TextView tvLogout;

  @BindView(R.id.tv_pwd_title)
  TextView tv_pwd_title;

  @BindView(R.id.tv_cache)
  TextView tv_cache_size;

  @BindView(R.id.tv_version)
  TextView tv_version_name;

  @BindView(R.id.ll_clean_cache)
  LinearLayout llCleanCache;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Enabled so the inherited event handling applies and onEventMainThread can receive password
    // reset events.
    setNeedEventBus(true);

    //检查版本信息
    API_Service_ASP_NET.versionCheck(getActivity(), new ProgressSubscriber<BN_AppVersion>(getActivity()) {
              // The request starts in onCreate, before onCreateView binds the views, so each
              // callback checks tv_newest_version for null before touching it.
              @Override protected void _onNext(BN_AppVersion versionInfo) {
                // Success is treated as meaning a newer version exists, and the returned version
                // info is stored in Common.
                Common.setVersionInfo(versionInfo);
                if (tv_newest_version != null){
                  tv_newest_version.setText(getResources().getString(R.string.check_new_version));
                  tv_newest_version.setTextColor(getResources().getColor(R.color.color_06));
                  tv_newest_version.setVisibility(View.VISIBLE);
                }
              }

              @Override protected void _onError(BN_Exception e) {
                //没有新版本
                if (getActivity() != null && tv_newest_version != null){
                  tv_newest_version.setText(getResources().getString(R.string.is_newest_version));
                  tv_newest_version.setTextColor(getResources().getColor(R.color.color_03));
                  tv_newest_version.setVisibility(View.VISIBLE);

                }
              }
            },false, mLifeCycleEvents);

  }

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreateView(inflater,container,savedInstanceState);

    View view = addChildView(bindView(R.layout.fg_setting,container),
        getResources().getString(R.string.setting));

    initView();

    return view;
  }

  private void initView(){
        //判断是否登录
    getUserInfo();
    // ISLOGIN and HAVE_PWD are read after the getUserInfo call above. The logout button appears
    // only for a logged-in user, and the password row reads set or change depending on whether a
    // password exists.
    if (ISLOGIN){
      tvLogout.setVisibility(View.VISIBLE);
      //判断是否设置密码，如果没有，修改一下文字
      if(!HAVE_PWD){
        tv_pwd_title.setText(getResources().getString(R.string.setting_pwd));
      }
      else{
        tv_pwd_title.setText(getResources().getString(R.string.change_pwd));
      }
    }
    else{
      tvLogout.setVisibility(View.GONE);
    }

    tv_version_name.setText(getResources().getString(R.string.version_hint, Utils_Common.getVersionName(getActivity())));

    // The size is measured here on the calling thread, but the text is set later in handleMessage.
    getCacheSize();


  }

  @OnClick({R.id.ll_change_pwd,R.id.ll_feedback,R.id.ll_help,R.id.ll_about_us,
            R.id.ll_check_update,R.id.ll_clean_cache,R.id.tv_logout})
  public void onClick(View v){
    Intent intent = null;
    switch (v.getId()){
      case R.id.ll_change_pwd:

        // The same HAVE_PWD flag that chose the row title also chooses the target: FG_Setting_Pwd
        // when no password exists, FG_Modify_Pwd otherwise.
        if(!HAVE_PWD){
          intent = AC_ContainFGBase.createIntent(getActivity(), FG_Setting_Pwd.class.getName(),"");
        }
        else{
          intent = AC_ContainFGBase.createIntent(getActivity(), FG_Modify_Pwd.class.getName(),"");

        }
        startActivity(intent);

        break;

      case R.id.ll_feedback:
        intent = AC_ContainFGBase.createIntent(getActivity(), FG_Feedback_New.class.getName(),"");
        startActivity(intent);
        break;

      case R.id.ll_help:
        String url = FinalData.h5_domian_api + FinalData.H5_HELP_CENTER;
        H5_PageForward.h5ForwardToH5Page(getActivity(), url, getResources().getString(R.string.help_center), PluginParams.PAGE_OUTER_LINLK, true);

        break;

      case R.id.ll_about_us:
        intent = AC_ContainFGBase.createIntent(getActivity(), FG_AboutUs.class.getName(),"");
        startActivity(intent);
        break;

      case R.id.ll_check_update:
        UpdateManager.getUpdateManager(getActivity()).checkAppUpdate(true);
        break;
      // Relies on the text that handler wrote: exactly "0KB" means there is nothing to clear, so
      // only a toast is shown, while any other text starts the clearing thread.
      case R.id.ll_clean_cache:
        //先验证是否有缓存
        if( tv_cache_size.getText().equals("0KB")){
          ToastUtil.toast(getActivity(), R.string.my_account_no_cache);
        }
        else{
          cleanCacheThread();
        }
        break;

      // LOGIN_TYPE is checked before userSharedPreferences is cleared below. Each third-party
      // branch starts its own thread that is not awaited, so its event may be posted after this
      // method has cleared data and finished the activity.
      case R.id.tv_logout:
        //如果是第三方登录的话，需要先退出
        if(LOGIN_TYPE.equals("WX")){
          logoutThirdWeiXin();
        }
        else if(LOGIN_TYPE.equals("QQ")){
          logoutThirdQQ();
        }
        else if(LOGIN_TYPE.equals("WB")){
          logoutThirdSina();
        }

        // Stored user data is cleared before TASKID_LOGOUT is posted and before the activity
        // closes.
        userSharedPreferences.clear();
        //退出登录成功
        EventBus.getDefault().post(new ET_RegsiterOrLoginSpecailLogic(ET_RegsiterOrLoginSpecailLogic.TASKID_LOGOUT));

        //清空推送的消息
        Utils_Notification.getInstance(getActivity()).clearAll();

        finishActivity();
        break;
    }
  }

  /**
   * 获取本地的缓存文件大小
   */
  protected void getCacheSize(){
    try{
      // Only the image_cache folder under the app cache directory is measured. Bytes become whole
      // kilobytes by integer division, e.g. 1,536,000 bytes gives 1500 KB. On an exception the
      // stack trace is printed and no message is sent, so the cache text stays unchanged.
      Long cacheBytes = Utils_File.getFolderSize(new File(LotteryApplication.getInstance().getCacheDir(), "image_cache"));
      Message msg = new Message();
      msg.what = 22;
      msg.obj = cacheBytes / 1024;
      handler.sendMessage(msg);
    }
    catch (Exception e){
      e.printStackTrace();
    }
  }

  /**
   * 清空缓存，起一个线程来操作
   */
  private void cleanCacheThread(){
    //启动一个线程来清空文件
    new Thread(new Runnable() {
      // Deletion runs off the main thread and removes the whole cache directory. Code 11 then
      // tells handler to reset the text and show a toast on the main thread.
      @Override public void run() {
        //删除文件
        Utils_File.deleteFile(LotteryApplication.getInstance().getCacheDir());
        handler.sendEmptyMessage(11);
      }
    }).start();
  }

  /**
   * Created with the no-argument constructor while the fragment is built on the main thread, so it
   * is tied to that thread's looper. Both the clearing thread and getCacheSize post UI updates
   * through it: code 11 means clearing finished, and code 22 carries the size in kilobytes as a
   * Long.
   */
  private Handler handler = new Handler() {
    @Override public void handleMessage(Message msg) {
      switch (msg.what) {
        case 11:
          // 清空缓存完成
          tv_cache_size.setText("0KB");
          ToastUtil.toast(getActivity(), R.string.my_account_clear_local_cache_finished);
          break;
        case 22:
          // 获取缓存成功
          if (tv_cache_size != null) {
            // Below 1024 KB the value is shown in KB with one decimal, e.g. 500 becomes "500.0KB".
            // A value of 0 becomes "0KB" so that the check in onClick matches it.
            long cacheKb = (long) (msg.obj);
            if((int) cacheKb < 1024){
              BigDecimal bg = new BigDecimal(cacheKb);
              double rounded = bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
              if(String.valueOf(rounded).equals("0.0")){
                tv_cache_size.setText("0KB");
              }
              else{
                tv_cache_size.setText(rounded + "KB");
              }
            }
            else{
              // From 1024 KB up the value is shown in MB, rounded half up to one decimal, e.g.
              // 2560 KB gives 2.5 and "2.5MB", and 1500 KB gives 1.46… which rounds to "1.5MB".
              double cacheMb = cacheKb/1024.0;
              BigDecimal bg = new BigDecimal(cacheMb);
              double rounded = bg.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
              tv_cache_size.setText(rounded + "MB");
            }
          }
          break;
        default:
          break;
      }
    }
  };

  //退出第三方登录
  public void logoutThirdSina() {
    new Thread() {
      @Override public void run() {
        logout(SHARE_MEDIA.SINA);
      }
    }.start();
  }
  //退出第三方登录
  public void logoutThirdQQ() {
    new Thread() {
      @Override public void run() {
        logout(SHARE_MEDIA.QQ);
      }
    }.start();
  }
  //退出第三方登录
  public void logoutThirdWeiXin() {
    new Thread() {
      @Override public void run() {
        logout(SHARE_MEDIA.WEIXIN);
      }
    }.start();
  }
  /**
   * Maps the platform to the number carried by the main-activity event: QQ gives 1, WEIXIN 2, SINA
   * 3, and anything else -1. The event is posted from the background thread that the logoutThird
   * methods start.
   */
  private void logout(SHARE_MEDIA platform){
    int platformVal = -1;
    if (platform == SHARE_MEDIA.QQ) {
      platformVal = 1;
    } else if (platform == SHARE_MEDIA.WEIXIN) {
      platformVal = 2;
    } else if (platform == SHARE_MEDIA.SINA) {
      platformVal = 3;
    }
    EventBus.getDefault().post(new ET_AC_Main_SpecialLogic(ET_AC_Main_SpecialLogic.TASKID_THIRD_LOGIN, platformVal));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEventMainThread(ET_PersonSpecailLogic event){
    switch (event.taskId){
      // After a password reset the row switches to the change-password title, and getUserInfo runs
      // again before HAVE_PWD is next checked in onClick.
      case ET_PersonSpecailLogic.TASKID_RESET_PWD:
        tv_pwd_title.setText(getResources().getString(R.string.change_pwd));
        getUserInfo();
        break;
    }
  }
}
