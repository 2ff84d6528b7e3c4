/*
 * Collects free-text feedback with a live character counter and sends it through
 * API_Service_ASP_NET.feedbackAdd. onCreateView inflates fg_feedback_new under a feedback title
 * and then runs initViews. initViews shows the counter and attaches a text watcher that keeps the
 * input within maxCount characters. The submit button's click goes to postData, which a subclass
 * can override to send something else, as FG_EditPerson does for a nickname.
 */
package com.elrofen.activity.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.elrofen.R;
import com.elrofen.activity.FG_SugarbeanBase;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.customview.ClearEditText;

public class FG_Feedback_New extends FG_SugarbeanBase {

    @BindView(R.id.fontNumTv)
    protected TextView fontNumTv;
    @BindView(R.id.inputTextEt)
    protected ClearEditText contentEt;
    @BindView(R.id.btn_submit_feedback)
    protected Button btn_submit_feedback;

    @BindView(R.id.rl_content)
    protected RelativeLayout rl_content;

    /**
     * A subclass must set this before onCreateView runs, because initViews reads it for both the
     * counter and the watcher.
     */
    protected int maxCount = 200;

    @BindString(R.string.fg_about_ask_hkysr)
    String wellInput;
    @BindString(R.string.fg_about_ask_gz)
    String word;
    @BindString(R.string.fg_about_ask_qsrfhnr)
    String inputFeedback;
    @BindString(R.string.fg_about_ask_tjcg)
    String submitOk;
    @BindString(R.string.submit)
    String submit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = bindView(R.layout.fg_feedback_new, container);
        view = addChildView(view, getResources().getString(R.string.feedback));
        initViews();
        return view;
    }

    protected void initViews() {

        // Shows the characters left, as the watcher does.
        fontNumTv.setText(getResources().getString(R.string.font_num_hint, maxCount, maxCount));

        // onTextChanged stores the new text in temp, and afterTextChanged works from that stored
        // text.
        contentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void afterTextChanged(Editable s) {
                editStart = contentEt.getSelectionStart();
                editEnd = contentEt.getSelectionEnd();
                // The characters left can go negative for a moment. With maxCount 200 and 201
                // characters, the counter shows -1 until the trim below runs.
                int surplusCount = maxCount - temp.length();
                fontNumTv.setText(getResources().getString(R.string.font_num_hint, surplusCount, maxCount));
                if (temp.length() > maxCount) {
                    // Deletes from one before the selection start to the selection end, so with
                    // nothing selected the character before the cursor is dropped. setText then
                    // runs this watcher again on the shorter text, which updates the counter; at
                    // maxCount or less, that second pass deletes nothing.
                    s.delete(editStart - 1, editEnd);
                    int tempSelection = editStart;
                    contentEt.setText(s);
                    contentEt.setSelection(tempSelection);
                }
            }
        });
    }

    private CharSequence temp;
    private int editStart;
    private int editEnd;

    @Override
    public void onBackEvent() {
        super.onBackEvent();
        // Closes the whole hosting activity after the base class has handled the back event.
        getActivity().finish();
    }

    @OnClick({R.id.btn_submit_feedback})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit_feedback:
                postData();
                break;
        }
    }

    protected void postData() {
        // Empty input only shows the inputFeedback toast; nothing is sent.
        if (TextUtils.isEmpty(contentEt.getText().toString())) {
            ToastUtil.toast(getActivity(), inputFeedback);
        } else {
            // On success the activity is closed. On failure the text stays in the field so it can
            // be sent again.
            API_Service_ASP_NET.feedbackAdd(getActivity(), contentEt.getText().toString(), new ProgressSubscriber<String>(getActivity(), true) {
                @Override
                protected void _onNext(String baseObj) {
                    ToastUtil.toast(getActivity(), getResources().getString(R.string.submit_success));
                    finishActivity();
                }

                @Override
                protected void _onError(BN_Exception exception) {
                    ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
                }
            }, false, mLifeCycleEvents);
        }
    }
}
