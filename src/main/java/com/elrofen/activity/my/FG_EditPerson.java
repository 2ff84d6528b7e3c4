/*
 * Reuses the feedback screen as a nickname editor. It keeps the parent's layout, counter and
 * submit click, but caps input at 12 characters, retitles the header and button, hides the avatar
 * item and pre-fills the field with the nickname passed in its arguments. Submitting goes through
 * the overridden postData, which asks for confirmation in a dialog before sending the new
 * nickname. On success it stores the name under "nickName" in userSharedPreferences, posts
 * ET_PersonSpecailLogic with TASKID_MODIFY_NICKNAME and closes the activity.
 */
package com.elrofen.activity.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.Utils_Common;
import com.common.android.library_common.util_common.Utils_CustomDialog;
import com.common.android.library_custom_dialog.NiftyDialogBuilder;
import com.elrofen.R;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.eventtypes.ET_PersonSpecailLogic;
import com.elrofen.bean.my.BN_Person_Info;

import org.greenrobot.eventbus.EventBus;

/**
 * 个人信息页编辑个人信息
 */
public class FG_EditPerson extends FG_Feedback_New {

    /**
     * Null when the fragment has no arguments. TextView.setText treats null as empty, so the field
     * then starts blank.
     */
    protected String nickName;
    NiftyDialogBuilder tipsDialog;

    /**
     * The key "nickname" must match the one onCreateView reads; a bundle without it reads as the
     * empty string there.
     */
    public static Bundle createBundle(String nickName) {
        Bundle bundle = new Bundle();
        bundle.putString("nickname", nickName);
        return bundle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set before onCreateView, so initViews shows "12/12" and the text watcher trims input at
        // 12 characters instead of the default 200.
        maxCount = 12;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent inflates and binds the views and runs initViews, so every field used below is
        // already set and the counter already uses the limit of 12.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            nickName = bundle.getString("nickname", "");
        }

        mHeadViewRelativeLayout.showAvatorItem(View.GONE);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rl_content.getLayoutParams();
        // The height is 79 scaled by getDensityDpi() and truncated to int; for a factor of 2.0 it
        // is 158.
        layoutParams.height = (int) (79.0F * getDensityDpi());
        rl_content.setLayoutParams(layoutParams);

        mHeadViewRelativeLayout.setTitle(getResources().getString(R.string.edit_person_nickname));

        btn_submit_feedback.setText(getResources().getString(R.string.sure_modify));
        contentEt.setHint(getResources().getString(R.string.new_nickname_hint));
        contentEt.setText(nickName);
        Utils_Common.changeEditTextToLastSelection(contentEt);

        return view;
    }

    @Override
    protected void postData() {
        // An empty field only shows a toast. Whitespace-only text passes, since TextUtils.isEmpty
        // checks only for null or zero length.
        if (TextUtils.isEmpty(contentEt.getText().toString())) {
            ToastUtil.toast(getActivity(), getResources().getString(R.string.nickname_hint));
            return;
        }

        tipsDialog = Utils_CustomDialog.getInstance(getActivity()).createDialog(null, null,
                getResources().getString(R.string.nickname_can_modify_one),
                getResources().getString(R.string.cancel), getResources().getString(R.string.sure),
                null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipsDialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The text is read again when the confirm listener runs, not when postData
                        // was first called.
                        API_Service_ASP_NET.userEditNickName(getActivity(), contentEt.getText().toString(),
                                new ProgressSubscriber<BN_Person_Info>(getActivity(), true) {
                                    @Override
                                    protected void _onNext(BN_Person_Info baseObj) {
                                        ToastUtil.toast(getActivity(), getResources().getString(R.string.modify_success));

                                        // The saved name is the field's text at the moment the
                                        // reply arrives.
                                        userSharedPreferences.put("nickName", contentEt.getText().toString());

                                        EventBus.getDefault().post(new ET_PersonSpecailLogic(ET_PersonSpecailLogic.TASKID_MODIFY_NICKNAME));

                                        finishActivity();
                                    }

                                    @Override
                                    protected void _onError(BN_Exception exception) {
                                        // On failure the screen stays open with the edited text.
                                        ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                                    }
                                }, false, mLifeCycleEvents);

                        // The dialog closes right after the request starts, without waiting for
                        // its result; the outcome is reported only by the subscriber's toasts.
                        tipsDialog.dismiss();
                    }
                });
        tipsDialog.show();
    }
}
