/*
 * Shows a bottom-anchored, full-width dialog whose grid holds quick-chat phrases fetched by
 * API_Service_ASP_NET.matchKeyWord. dialogView builds the grid and its adapter first and only then
 * starts the request, because the response callback writes into that adapter. The fetched list is
 * kept in keyWords as well as handed to the adapter. A tap looks the phrase up in keyWords by grid
 * position, posts it on the default EventBus as an ET_Game event and closes the dialog.
 */
package com.elrofen.activity.game;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.elrofen.R;
import com.elrofen.activity.FG_Dialog_Base;
import com.elrofen.activity.game.adapter.AD_Message_Grid;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.eventtypes.ET_Game;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 对战快捷消息：短语来自 matchKeyWord，点一条即发送（ET_Game.TASKID_SEND_MSG）并关闭
 */
public class FG_Message_Dialog extends FG_Dialog_Base {

    AD_Message_Grid adMessageGrid;

    /**
     * Starts empty and is replaced wholesale by the response list, so grid positions index
     * straight into it.
     */
    List<String> keyWords = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Base-class flag, set after super.onCreate so it is in place before onCreateDialog builds
        // the window.
        transport = true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Anchors the dialog to the bottom edge and stretches it to full width; setAttributes
        // applies the edited params to the window.
        lp.gravity = Gravity.BOTTOM;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//定义宽度
        window.setAttributes(lp);
        return dialog;
    }

    @Override
    protected View dialogView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fg_message_dialog, null);
        // initView must run first: it creates adMessageGrid, which the request's callback fills.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        API_Service_ASP_NET.matchKeyWord(getActivity(), new ProgressSubscriber<List<String>>(getActivity()) {
            @Override
            protected void _onNext(List<String> words) {
                // A null response becomes an empty list, so keyWords is never null for the adapter
                // or the click handler.
                keyWords = words != null ? words : new ArrayList<String>();
                adMessageGrid.setDatas(keyWords);
            }

            @Override
            protected void _onError(BN_Exception exception) {
                // Uses the application context, so the toast does not depend on the fragment still
                // being attached.
                ToastUtil.toast(SApplication.getContext(), exception.getErrorDesc());
            }
        }, false, null);
    }

    private void initView(View view) {
        LinearLayout ll_lv_bg = (LinearLayout) view.findViewById(R.id.ll_lv_bg);
        GridView gv_msg = (GridView) view.findViewById(R.id.gv_msg);

        adMessageGrid = new AD_Message_Grid(getActivity());
        gv_msg.setAdapter(adMessageGrid);
        gv_msg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ET_Game et = new ET_Game(ET_Game.TASKID_SEND_MSG);
                // Position indexes keyWords directly; for example, with a response of ["hi",
                // "gg"], tapping the second cell sends "gg".
                et.msgContent = keyWords.get(position);
                // Delivery is left to subscribers of ET_Game on the default bus; the dialog only
                // closes after posting.
                EventBus.getDefault().post(et);
                dismiss();
            }
        });

        // Rectangle background for the grid container, with color_19 passed as both colour
        // arguments.
        Drawable lvBg = Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE,
                getResources().getColor(R.color.color_19), getResources().getColor(R.color.color_19), 0f, 5f);
        ll_lv_bg.setBackgroundDrawable(lvBg);
    }
}
