/*
 * Fills one leaderboard row from a BN_GameUser. The adapter position, not the user's order number,
 * picks the style. Positions 0 to 2 show the medal images j1, j2 and j3 over the tx1 background
 * and hide the number text. Later positions show getOrderNo as text over the quan2 background. Win
 * count, level, circular avatar, nickname and level name are set the same way for every row.
 */
package com.elrofen.activity.game.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.common.android.library_imageloader.ImageLoaderFactory;
import com.elrofen.R;
import com.elrofen.bean.game.BN_GameUser;
import com.elrofen.customview.adapter.BaseHolder;

public class VH_GameRank_List extends BaseHolder<BN_GameUser> {
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.tv_star_num)
    TextView tv_star_num;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.iv_user_icon)
    ImageView iv_user_icon;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_level_name)
    TextView tv_level_name;
    @BindView(R.id.iv_rank)
    ImageView iv_rank;
    @BindView(R.id.iv_user_bg)
    ImageView iv_user_bg;

    private Context mContext;

    public VH_GameRank_List(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void setData(int position, BN_GameUser data) {

        // Every branch sets both visibilities and the background, so none of these views keeps a
        // state from an earlier bind of this holder.
        if (position == 0) {
            iv_rank.setImageResource(R.drawable.j1);
            tv_num.setVisibility(View.GONE);
            iv_rank.setVisibility(View.VISIBLE);
            iv_user_bg.setImageResource(R.drawable.tx1);
        } else if (position == 1) {
            iv_rank.setImageResource(R.drawable.j2);
            tv_num.setVisibility(View.GONE);
            iv_rank.setVisibility(View.VISIBLE);
            iv_user_bg.setImageResource(R.drawable.tx1);
        } else if (position == 2) {
            iv_rank.setImageResource(R.drawable.j3);
            tv_num.setVisibility(View.GONE);
            iv_rank.setVisibility(View.VISIBLE);
            iv_user_bg.setImageResource(R.drawable.tx1);
        }else  {
            tv_num.setVisibility(View.VISIBLE);
            iv_rank.setVisibility(View.GONE);
            tv_num.setText(String.valueOf(data.getOrderNo()));
            iv_user_bg.setImageResource(R.drawable.quan2);
        }

        // The counts are wrapped in String.valueOf so that setText receives text; passing an int
        // would make setText treat it as a string resource id.
        tv_star_num.setText(String.valueOf(data.getWinCount()));
        tv_level.setText(String.valueOf(data.getLevel()));

        // Loads the avatar as a circular image, with img_head passed as the default drawable.
        ImageLoaderFactory.getInstance().obtainImageLoader()
                .loadCircleImage(mContext, data.getFaceUrl(), iv_user_icon, R.drawable.img_head);
        tv_nickname.setText(data.getNickName());
        tv_level_name.setText(data.getLevelName());


    }
}
