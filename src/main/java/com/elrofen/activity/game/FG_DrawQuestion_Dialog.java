/*
 * Shows a full-width, vertically centered dialog whose layout holds a close button and two image
 * buttons, all sent through one onClick. The base class builds the dialog and asks dialogView()
 * for its content. onCreateDialog then adjusts the window, and initView wires the listeners on the
 * inflated layout. Each image button opens an H5 page through H5_PageForward and then dismisses
 * the dialog, so the dialog is gone once the page has been launched.
 */
package com.elrofen.activity.game;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.elrofen.R;
import com.elrofen.activity.FG_Dialog_Base;
import com.elrofen.h5.plugin.PluginParams;
import com.elrofen.h5.utils.H5_PageForward;
import com.elrofen.utils.FinalData;

public class FG_DrawQuestion_Dialog extends FG_Dialog_Base implements View.OnClickListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateDialog in a DialogFragment, so this base-class flag is
        // already set when super.onCreateDialog builds the dialog.
        transport=true;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // The window's current attributes are edited and written back. CENTER gravity with
        // MATCH_PARENT width stretches the dialog across the screen and centers it vertically.
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }


    @Override
    protected View dialogView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fg_draw_question_dialog, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        ImageView iv_close= (ImageView) view.findViewById(R.id.iv_close);
        ImageView iv_btn_1= (ImageView) view.findViewById(R.id.iv_btn_1);
        ImageView iv_btn_2= (ImageView) view.findViewById(R.id.iv_btn_2);
        iv_close.setOnClickListener(this);
        iv_btn_1.setOnClickListener(this);
        iv_btn_2.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_btn_1:
                // Both buttons build the URL by joining FinalData.h5_domian_api with a page path
                // and pass a title from string resources. Only the path and the title differ
                // between the two cases, and each one dismisses afterwards.
                H5_PageForward.h5ForwardToH5Page(getActivity(), FinalData.h5_domian_api+FinalData.DRAW_OUT_THEME_PAGE, getResources().getString(R.string.draw_question),PluginParams.PAGE_OUTER_LINLK, true);
                dismiss();
                break;
            case R.id.iv_btn_2:
                H5_PageForward.h5ForwardToH5Page(getActivity(),FinalData.h5_domian_api+FinalData.THEME_LIST_PAGE, getResources().getString(R.string.draw_list), PluginParams.PAGE_OUTER_LINLK, true);
                dismiss();
                break;
        }
    }



}
