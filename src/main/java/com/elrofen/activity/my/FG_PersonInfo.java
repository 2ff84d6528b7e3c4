/*
 * Shows the user's head image and nickname and lets the user change either one. Tapping the
 * nickname row opens FG_EditPerson with the current nickname. Tapping the icon row starts the
 * inherited photo picker, whose result comes back through onActivityResult. A picked image is
 * shown locally and uploaded, and the path the server returns is then saved as the face URL
 * through updateUserIcon. An ET_PersonSpecailLogic event after a nickname change refreshes the
 * text and locks the nickname row.
 */
package com.elrofen.activity.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.logutil.DebugLog;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_imageloader.ImageLoaderFactory;
import com.elrofen.R;
import com.elrofen.activity.FG_PhotoSelectBase;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.eventtypes.ET_PersonSpecailLogic;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息
 */
public class FG_PersonInfo extends FG_PhotoSelectBase {

    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.tv_user_nickname)
    TextView tvUserNickname;
    @BindView(R.id.ll_nickname)
    LinearLayout llNickname;
    @BindView(R.id.ll_change_icon)
    LinearLayout llChangeIcon;
    @BindView(R.id.iv_arrow_0)
    ImageView iv_arrow_0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turned on so the inherited event bus handling applies to this fragment and
        // onEventMainThread can receive nickname events.
        setNeedEventBus(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View mView = addChildView(bindView(R.layout.fg_person_info, container),
                getResources().getString(R.string.person_info));

        initView();
        return mView;
    }


    private void initView() {

        // Runs before HEAD_IMG and NICKNAME are read below, so the view is filled from the user
        // data just loaded; img_head is passed as the placeholder image.
        getUserInfo();

        ImageLoaderFactory.getInstance().obtainImageLoader().loadCircleImage(getActivity(), HEAD_IMG, ivUserIcon, R.drawable.img_head);
        tvUserNickname.setText(NICKNAME);

    }


    @OnClick({R.id.ll_change_icon, R.id.ll_nickname})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_nickname:
                // The current nickname travels to FG_EditPerson inside the bundle.
                Bundle bundle = FG_EditPerson.createBundle(NICKNAME);
                Intent intent = AC_ContainFGBase.createIntent(getActivity(), FG_EditPerson.class.getName(), "", bundle);
                startActivity(intent);
                break;
            case R.id.ll_change_icon:
                // The picked photo is not handled here; it arrives later in onActivityResult.
                createChooseSelectPhotoMethod();
                break;
        }
    }


    /***************************************
     * 事件处理
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_PersonSpecailLogic event) {
        switch (event.taskId) {
            case ET_PersonSpecailLogic.TASKID_MODIFY_NICKNAME:
                // User data is re-read first so NICKNAME holds the changed value before it is
                // shown. The arrow is then hidden and the row disabled, so after one change the
                // nickname can no longer be edited from this screen.
                getUserInfo();
                tvUserNickname.setText(NICKNAME);
                iv_arrow_0.setVisibility(View.GONE);
                llNickname.setEnabled(false);
                break;

        }
    }

    /**
     * 选择图片 完成
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base implementation runs first, before cropperPath is used below.
        super.onActivityResult(requestCode, resultCode, data);
        DebugLog.i(cropperPath + "\n" + photoPath);

        // 处理选择照片和剪裁照片结果
        if (resultCode == Activity.RESULT_OK) {

            // The local cropped file is shown before the upload finishes, so the screen shows the
            // new image even if the upload later fails.
            ImageLoaderFactory.getInstance().obtainImageLoader().loadCircleImage(getActivity(), cropperPath, ivUserIcon, R.drawable.img_head);

            // The upload answers with the stored image path, and that path is then sent on as the
            // user's new face URL. Because the two requests run in this order, a failed upload
            // never reaches userEditFaceUrl.
            API_Service_ASP_NET.uploadImg(getActivity(), ACCOUNT_NAME, cropperPath, new ProgressSubscriber<String>(getActivity()) {
                @Override
                protected void _onNext(String imgPath) {
                    updateUserIcon(imgPath);
                }

                @Override
                protected void _onError(BN_Exception e) {
                    ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
                }
            }, false, mLifeCycleEvents);
        }
    }

    /**
     * 更新用户的头像
     */
    protected void updateUserIcon(final String path) {


        // path is the value the upload returned in onActivityResult, not the local cropped file.
        API_Service_ASP_NET.userEditFaceUrl(getActivity(), path, new ProgressSubscriber(getActivity(), true) {
            @Override
            protected void _onNext(Object o) {

                ToastUtil.toast(getActivity(), getResources().getString(R.string.modify_success));
                // Stored only after the server accepts the new path. A failed update leaves the
                // saved head image unchanged and shows the server's message.
                userSharedPreferences.put("headImageUrl", path);
            }

            @Override
            protected void _onError(BN_Exception e) {
                ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
            }
        }, false, mLifeCycleEvents);

    }


}
