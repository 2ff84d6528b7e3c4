/*
 * Shows the extra rewards from a finished single game in a full-width, centered dialog. Callers
 * build its arguments with createBundle, which stores the BN_SingleGameEnd under "extraPrize".
 * dialogView reads that value back before inflating, and initView writes the win, coin and exp
 * counts into three rows and the times value into the title. A row is hidden when its count is
 * zero. Without arguments, the layout's own text and visibility stay as they are.
 */
package com.elrofen.activity.game;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.android.library_common.util_common.Utils_SharedPreferences;
import com.common.android.library_common.util_common.shape.Utils_Shape;
import com.elrofen.R;
import com.elrofen.activity.FG_Dialog_Base;
import com.elrofen.bean.game.socket.BN_SingleGameEnd;

/**
 * 附加奖励
 */
public class FG_GameExtraPrize_Dialog extends FG_Dialog_Base {
    Utils_SharedPreferences userSp;
    BN_SingleGameEnd singleGameEnd;
    /**
     * The "extraPrize" key must match the one read in dialogView. The result travels as a
     * Serializable in the fragment arguments, which survive the dialog being recreated.
     */
    public static Bundle createBundle(BN_SingleGameEnd extraPrize){
        Bundle bundle =new Bundle();
        bundle.putSerializable("extraPrize",extraPrize);
        return bundle;
    }
    TextView tv_title;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        transport=true;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }
    @Override
    protected View dialogView() {
        // The arguments are read before initView because initView fills the rows from
        // singleGameEnd. With no arguments, or no "extraPrize" entry, singleGameEnd stays null.
        Bundle bundle =getArguments();
        if(bundle!=null){
            singleGameEnd = (BN_SingleGameEnd)bundle.getSerializable("extraPrize");
        }
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fg_game_extra_prize_dialog, null);
        initView(view);
        initData();
        return view;
    }

    private void initData() {

    }

    private void initView(View view) {
        userSp = new Utils_SharedPreferences(getActivity(), "USER_INFO");
        LinearLayout ll_lv_bg= (LinearLayout)view.findViewById(R.id.ll_lv_bg);
        tv_title= (TextView) view.findViewById(R.id.tv_title);
        LinearLayout ll_win_1=(LinearLayout)view.findViewById(R.id.ll_win_1);
        LinearLayout ll_win_2=(LinearLayout)view.findViewById(R.id.ll_win_2);
        LinearLayout ll_win_3=(LinearLayout)view.findViewById(R.id.ll_win_3);

        TextView tv_win_1 = (TextView) view.findViewById(R.id.tv_win_1);
        TextView tv_win_2 = (TextView) view.findViewById(R.id.tv_win_2);
        TextView tv_win_3 = (TextView) view.findViewById(R.id.tv_win_3);

        ImageView iv_close=(ImageView)view.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Both colours are color_19, so ll_lv_bg gets one solid colour rather than a visible
        // gradient.
        Drawable lvBg= Utils_Shape.getGradientDrawable(getActivity(), Utils_Shape.ShapeType.RECTANGLE, getResources().getColor(R.color.color_19),getResources().getColor(R.color.color_19), 0, 5f);
        ll_lv_bg.setBackgroundDrawable(lvBg);
        if(singleGameEnd!=null){
            int coin = singleGameEnd.getCoin();
            int exp = singleGameEnd.getExp();
            int win = singleGameEnd.getWin();

            // Rows map as tv_win_1 to win, tv_win_2 to coin and tv_win_3 to exp, each prefixed
            // with "x". For example, win 0, coin 5 and exp 20 give "x0", "x5" and "x20", and the
            // checks below then hide row 1 while rows 2 and 3 stay shown.
            tv_win_1.setText("x"+ win);
            tv_win_2.setText("x"+ coin);
            tv_win_3.setText("x"+ exp);

            // Visibility is set both ways rather than only hidden, so each row follows its current
            // value whatever the layout's default is.
            if(win==0){
                ll_win_1.setVisibility(View.GONE);
            }else {
                ll_win_1.setVisibility(View.VISIBLE);
            }
            if(coin==0){
                ll_win_2.setVisibility(View.GONE);
            }else {
                ll_win_2.setVisibility(View.VISIBLE);
            }
            if(exp==0){
                ll_win_3.setVisibility(View.GONE);
            }else {
                ll_win_3.setVisibility(View.VISIBLE);
            }

            // extra_title is formatted with getTimes() as its only argument.
            tv_title.setText(getResources().getString(R.string.extra_title,singleGameEnd.getTimes()));
        }

    }


}
