/*
 * Fills one history row. The period's start and end strings are parsed with YYYYMMDDHHMMSS_2,
 * reformatted as OUT_MMDD_2 and placed into the issue_time_2 string, and then the win count and
 * rank text are set.
 */
package com.elrofen.activity.game.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.BindView;

import com.elrofen.R;
import com.elrofen.bean.game.BN_GameUser;
import com.elrofen.customview.adapter.BaseHolder;
import com.elrofen.utils.Utils_DateFormat;

import java.util.Date;

public class VH_MyHistory_List extends BaseHolder<BN_GameUser> {
    @BindView(R.id.tv_issue_time)
    TextView tv_issue_time;
    @BindView(R.id.tv_star_num)
    TextView tv_star_num;
    @BindView(R.id.tv_rank_num)
    TextView tv_rank_num;


    private Context mContext;

    public VH_MyHistory_List(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void setData(int position, BN_GameUser data) {
        String end = data.getEnd();
        String start = data.getStart();

        //Date对象
        Date date_start = Utils_DateFormat.dateFormat(start,Utils_DateFormat.YYYYMMDDHHMMSS_2);
        Date date_end = Utils_DateFormat.dateFormat(end,Utils_DateFormat.YYYYMMDDHHMMSS_2);

        //返回OUT_MMDD_2格式的String类型时间
        String start_time = Utils_DateFormat.dateFormat(date_start, Utils_DateFormat.OUT_MMDD_2);
        String end_time = Utils_DateFormat.dateFormat(date_end,Utils_DateFormat.OUT_MMDD_2);
        // issue_time_2 receives two format arguments, the start date first and the end date
        // second.
        tv_issue_time.setText(mContext.getResources().getString(R .string.issue_time_2,start_time,end_time));
        tv_star_num.setText(String.valueOf(data.getWinCount()));
        // Ranks above 100 collapse to the text "100+". For example, 101 shows "100+", while 100
        // still shows "100".
        tv_rank_num.setText(data.getOrderNo()>100?"100+":String.valueOf(data.getOrderNo()));
    }
}
