/*
 * Fills one prize row by putting the range text in tv_num and turning the row's image list into
 * URL strings for a nested grid. Each bind builds a fresh AD_GamePrize_Content, so a rebound row
 * starts from a new adapter instead of the previous prize's adapter.
 */
package com.elrofen.activity.game.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.common.android.library_common.util_common.view.MyGridView;
import com.elrofen.R;
import com.elrofen.bean.game.BN_GamePrize;
import com.elrofen.customview.adapter.BaseHolder;

import java.util.ArrayList;
import java.util.List;

public class VH_GamePrize_List extends BaseHolder<BN_GamePrize> {
    @BindView(R.id.tv_num)
    TextView tv_num;

    @BindView(R.id.gv_prize)
    MyGridView gv_prize;
    private Context mContext;
    AD_GamePrize_Content adGamePrizeContent;

    public VH_GamePrize_List(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void setData(int position, BN_GamePrize data) {
        adGamePrizeContent = new AD_GamePrize_Content(mContext);
        gv_prize.setAdapter(adGamePrizeContent);
        List<String> strings = new ArrayList<String>();
        // Collects only the img value of each ImgsBean. An empty image list gives an empty grid,
        // while a null list would throw in the for-each loop.
        for (BN_GamePrize.ImgsBean mBean: data.getImgs()) {
            strings.add(mBean.getImg());
        }
        adGamePrizeContent.setDatas(strings);
        // Asks the grid to measure and lay out again after its data is replaced, so the row can
        // size itself to the new image count.
        gv_prize.requestLayout();

        tv_num.setText(data.getRange());
    }


}
