package com.elrofen.activity.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.common.android.library_common.util_common.Utils_Common;
import com.common.android.library_common.util_common.Utils_CustomDialog;
import com.common.android.library_custom_dialog.NiftyDialogBuilder;
import com.elrofen.R;
import com.elrofen.activity.FG_SugarbeanBase;
import com.elrofen.utils.FinalData;

/**
 * 关于我们
 */
public class FG_AboutUs extends FG_SugarbeanBase {

    @BindView(R.id.tv_custom_service)
    TextView tv_custom_service;

    @BindView(R.id.tv_copyright)
    TextView tv_copyright;

    /**
     * Kept as a field because both dialog listeners dismiss it. It is assigned before show(), so
     * it is set by the time either listener runs.
     */
    NiftyDialogBuilder telDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = bindView(R.layout.fg_about_us, container);

        view = addChildView(view, getResources().getString(R.string.about_us));

        initView();

        return view;
    }

    private void initView() {

        tv_custom_service.setText(getResources().getString(R.string.custom_service, FinalData.CUSTOM_TEL));
        // The text is set before the view is hidden, so making it visible again shows the number
        // with no other change.
        tv_custom_service.setVisibility(View.INVISIBLE);
        tv_copyright.setText(getResources().getString(R.string.copyright,
                getResources().getString(R.string.app_name), getResources().getString(R.string.app_name)));
    }

    @OnClick({R.id.tv_custom_service})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_custom_service:
                // The listener passed first only closes the dialog. The one passed second dials
                // CUSTOM_TEL and then closes it.
                telDialog = Utils_CustomDialog.getInstance(getActivity()).createDialog(null, null, FinalData.CUSTOM_TEL,
                        getResources().getString(R.string.cancel),
                        getResources().getString(R.string.dialog_tel),
                        null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                telDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A failure to dial is only logged; the dialog is dismissed either
                                // way.
                                try {
                                    Utils_Common.callPhone(getActivity(), FinalData.CUSTOM_TEL);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                telDialog.dismiss();
                            }
                        });
                telDialog.show();
                break;
        }
    }

}
