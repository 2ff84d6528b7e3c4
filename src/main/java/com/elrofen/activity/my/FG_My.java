/*
 * "My" profile page. It hides the base header, embeds a banner fragment, and refreshes the profile
 * each time it resumes or is shown. When there is no token, it shows logged-out placeholders.
 * Otherwise it fetches a new-message flag and the person info, fills the views, and caches the
 * profile fields in userSharedPreferences. Most entries call getUserInfo and then check ISLOGIN,
 * sending logged-out users to toLogin. Changing the avatar takes two requests: the cropped image
 * is uploaded, and the returned path is saved as the face URL. Nickname edits go through
 * FG_InfoEdit_Dialog, whose success event makes this page reread NICKNAME.
 */
package com.elrofen.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.logutil.DebugLog;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_custom_dialog.NiftyDialogBuilder;
import com.common.android.library_imageloader.ImageLoaderFactory;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.elrofen.h5.plugin.PluginParams;
import com.elrofen.R;
import com.elrofen.activity.FG_PhotoSelectBase;
import com.elrofen.activity.my.address.FG_Address_List;
import com.elrofen.activity.my.message.FG_MessageList;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.eventtypes.ET_PersonSpecailLogic;
import com.elrofen.bean.my.BN_Person_Info;
import com.elrofen.h5.utils.H5_PageForward;
import com.elrofen.utils.FinalData;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能描述：我的
 */
public class FG_My extends FG_PhotoSelectBase {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.ll_banner)
    RelativeLayout ll_banner;
    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_level_name)
    TextView tv_level_name;
    @BindView(R.id.tv_nickname)
    TextView tvUserNickname;
    @BindView(R.id.iv_msg_count)
    ImageView iv_msg_count;
    @BindView(R.id.iv_edit)
    ImageView iv_edit;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;

    NiftyDialogBuilder telDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this fragment with EventBus so onEventMainThread receives the dialog's
        // nickname event.
        setNeedEventBus(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = bindView(R.layout.fg_my, container);
        // The title is empty because initView hides the header view anyway.
        rootView = addChildView(rootView, "");
        initView();
        return rootView;
    }

    private void initView() {
        mHeadViewRelativeLayout.setVisibility(View.GONE);
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        // The banner fragment replaces the contents of ll_banner; committing with state loss
        // avoids an exception if the state has already been saved, at the cost of the change
        // possibly not being restored.
        fragmentTransaction.replace(R.id.ll_banner, new FG_MyPageBanner());
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void personRequest() {
        // getUserInfo runs before TOKEN is tested, the same order each click handler uses before
        // testing ISLOGIN.
        getUserInfo();
        //当前是否登陆
        if (TextUtils.isEmpty(TOKEN)) {
            // Logged out: every profile view is reset to a placeholder, and no request is sent.
            ivUserIcon.setImageResource(R.drawable.img_head);
            tvUserNickname.setText(getResources().getString(R.string.register_or_login));
            iv_msg_count.setVisibility(View.GONE);
            tv_level.setText(getResources().getString(R.string.null_content));
            tv_level_name.setText(getResources().getString(R.string.null_content));
        } else {
            // The two requests are independent; either response may arrive first, and each updates
            // only its own views.
            API_Service_ASP_NET.checkNew(getActivity(), new ProgressSubscriber<Boolean>(getActivity()) {
                @Override
                protected void _onNext(Boolean hasNew) {
                    // A null or false result hides the unread badge; only an explicit true shows
                    // it.
                    if (hasNew != null && hasNew == true) {
                        iv_msg_count.setVisibility(View.VISIBLE);
                    } else {
                        iv_msg_count.setVisibility(View.GONE);
                    }
                }

                // Errors are ignored, so the badge keeps whatever visibility it had before.
                @Override
                protected void _onError(BN_Exception exception) {
                }
            }, false, mLifeCycleEvents);
            API_Service_ASP_NET.personInfo(getActivity(), new ProgressSubscriber<BN_Person_Info>(getActivity()) {
                @Override
                protected void _onNext(BN_Person_Info personInfo) {
                    // The avatar falls back to img_head while loading or when the URL cannot be
                    // loaded.
                    ImageLoaderFactory.getInstance().obtainImageLoader().loadCircleImage(getActivity(), personInfo.getFaceUrl(), ivUserIcon, R.drawable.img_head);
                    tvUserNickname.setText(personInfo.getNickName());
                    // The level is shown with an "L" prefix, so a growth level of 3 appears as
                    // "L3".
                    tv_level.setText("L" + personInfo.getGrowthLevel());
                    tv_level_name.setText(personInfo.getImgName());
                    // Caches the profile for other screens; the login type is always stored as
                    // login_mobile, and isLogin is stored as true whenever this request succeeds.
                    userSharedPreferences.put("ACCOUNT_NAME", personInfo.getName());
                    userSharedPreferences.put("headImageUrl", personInfo.getFaceUrl());
                    userSharedPreferences.put("nickName", personInfo.getNickName());
                    userSharedPreferences.put("LOGIN_TYPE", "login_mobile");
                    userSharedPreferences.put("S_USER_TOKEN", personInfo.getToken());
                    userSharedPreferences.put("isLogin", true);
                    userSharedPreferences.put("headImageUrl", personInfo.getFaceUrl());
                    userSharedPreferences.put("nickName", personInfo.getNickName());
                    userSharedPreferences.put("BALANCE", personInfo.getBalance());
                    userSharedPreferences.put("ENCRYPT_USER_ID", personInfo.getID());
                    userSharedPreferences.put("GROUP_VALUE", personInfo.getGrowthValue());
                    userSharedPreferences.put("GROUP_LEVEL", personInfo.getGrowthLevel());
                    userSharedPreferences.put("IMAGE_LEVEL", personInfo.getImgLevel());
                    userSharedPreferences.put("IMAGE_NAME", personInfo.getImgName());
                    userSharedPreferences.put("IS_LOGIN", personInfo.getIsLogin());
                }

                @Override
                protected void _onError(BN_Exception exception) {
                    ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                }
            }, false, mLifeCycleEvents);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume picks up changes made in other screens, such as a new
        // nickname or avatar.
        personRequest();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown or hidden with a fragment transaction, onResume does not run,
        // so becoming visible triggers the refresh here instead.
        if (!hidden) {
            personRequest();
        }
    }

    public void startCustomIM() {
        // The service title is the custom-service string formatted with the app name.
        String title = getResources().getString(R.string.custom_service_hint, getResources().getString(R.string.app_name));
        ConsultSource source = new ConsultSource(getResources().getString(R.string.app_name), getResources().getString(R.string.app_name), getResources().getString(R.string.app_name));
        source.robotFirst = true;
        Unicorn.openServiceActivity(getActivity(), title, source);
    }

    @OnClick({R.id.iv_user_icon, R.id.ll_back, R.id.iv_edit, R.id.ll_received, R.id.ll_setting, R.id.ll_record, R.id.ll_msg, R.id.iv_custom})
    public void onClick(View view) {
        Intent intent;
        // Every case except back and customer service requires a login and otherwise calls
        // toLogin.
        switch (view.getId()) {
            case R.id.iv_user_icon:
                getUserInfo();
                if (ISLOGIN) {
                    createChooseSelectPhotoMethod();
                } else {
                    toLogin();
                }
                break;
            case R.id.ll_back:
                finishActivity();
                break;
            case R.id.iv_edit:
                getUserInfo();
                if (ISLOGIN) {
                    FG_InfoEdit_Dialog infoEdit_dialog = new FG_InfoEdit_Dialog();
                    // Opens the edit dialog with the current NICKNAME as its text and type 0, the
                    // dialog's nickname mode.
                    infoEdit_dialog.setArguments(FG_InfoEdit_Dialog.createBundle(NICKNAME, 0));
                    infoEdit_dialog.show(getChildFragmentManager(), "FG_InfoEdit_Dialog");
                } else {
                    toLogin();
                }
                break;
            case R.id.ll_record:
                getUserInfo();
                if (ISLOGIN) {
                    // The page URL is the H5 domain joined with the exchange-list path.
                    H5_PageForward.h5ForwardToH5Page(getActivity(), FinalData.h5_domian_api + FinalData.CONVERT_LIST_PAGE, getResources().getString(R.string.record_2), PluginParams.PAGE_OUTER_LINLK, true);
                } else {
                    toLogin();
                }

                break;
            case R.id.ll_received:
                getUserInfo();
                if (ISLOGIN) {
                    intent = AC_ContainFGBase.createIntent(getActivity(), FG_Address_List.class.getName(), "");
                    startActivity(intent);
                } else {
                    toLogin();
                }

                break;
            case R.id.ll_setting:
                getUserInfo();
                if (ISLOGIN) {
                    intent = AC_ContainFGBase.createIntent(getActivity(), FG_Setting.class.getName(), "");
                    startActivity(intent);
                } else {
                    toLogin();
                }

                break;
            case R.id.ll_msg:
                getUserInfo();
                if (ISLOGIN) {
                    intent = AC_ContainFGBase.createIntent(getActivity(), FG_MessageList.class.getName(), getResources().getString(R.string.item_viewflow_message));
                    startActivity(intent);
                } else {
                    toLogin();
                }

                break;
            case R.id.iv_custom:
                // Customer service opens without a login check.
                startCustomIM();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.i(cropperPath + "\n" + photoPath);
        // Only resultCode is checked, so any request code with RESULT_OK starts an upload;
        // cancelled results do nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Shows the local cropped image at once, before the upload finishes.
            ImageLoaderFactory.getInstance().obtainImageLoader().loadCircleImage(getActivity(), cropperPath, ivUserIcon, R.drawable.img_head);
            // Step one: upload the cropped file, which yields a server image path for
            // updateUserIcon.
            API_Service_ASP_NET.uploadImg(getActivity(), ACCOUNT_NAME, cropperPath, new ProgressSubscriber<String>(getActivity()) {
                @Override
                protected void _onNext(String imgPath) {
                    updateUserIcon(imgPath);
                }

                @Override
                protected void _onError(BN_Exception exception) {
                    ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                }
            }, false, mLifeCycleEvents);
        }
    }

    protected void updateUserIcon(String imgPath) {
        // Step two: save the uploaded path as the face URL, then cache and show the URL the server
        // returns.
        API_Service_ASP_NET.userEditFaceUrl(getActivity(), imgPath, new ProgressSubscriber<BN_Person_Info>(getActivity(), true) {
            @Override
            protected void _onNext(BN_Person_Info personInfo) {
                ToastUtil.toast(getActivity(), getResources().getString(R.string.modify_success));
                userSharedPreferences.put("headImageUrl", personInfo.getFaceUrl());
                ImageLoaderFactory.getInstance().obtainImageLoader().loadCircleImage(getActivity(), personInfo.getFaceUrl(), ivUserIcon, R.drawable.img_head);
            }

            // Errors are ignored, so the locally cropped image stays shown even if the face URL
            // was not saved.
            @Override
            protected void _onError(BN_Exception exception) {

            }
        }, false, mLifeCycleEvents);
    }

    /**
     * Delivered on the main thread because the handler updates a TextView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_PersonSpecailLogic et) {
        // Events with other task ids are ignored.
        if (et.taskId == ET_PersonSpecailLogic.TASKID_MODIFY_NICKNAME) {
            // Reloads the user info so NICKNAME reflects the value the dialog just stored under
            // nickName.
            getUserInfo();
            tvUserNickname.setText(NICKNAME);
        }
    }
}
