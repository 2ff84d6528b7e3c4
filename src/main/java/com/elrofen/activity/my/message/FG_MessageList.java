/*
 * Shows notifications in a paged list and acts on them. getData asks messageList for the current
 * page with a pageSize of 20, set in initAdapter, and passes the returned items to
 * loadFinishLogic. The page counters and the lifecycle subject mLifeCycleEvents live in
 * FG_RefreshListview. Tapping a row sends a mark-read request, then opens a screen chosen by the
 * message type. The header text marks every message read and reloads on success, and an
 * ET_NotifySpecialLogic refresh event posted on EventBus also reloads the list.
 */
package com.elrofen.activity.my.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.common.android.library_common.application.SApplication;
import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.elrofen.h5.plugin.PluginParams;
import com.elrofen.R;
import com.elrofen.activity.FG_RefreshListview;
import com.elrofen.activity.game.FG_Game;
import com.elrofen.activity.home.FG_WinGold;
import com.elrofen.activity.my.message.adapter.AD_Message_List;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.eventtypes.ET_NotifySpecialLogic;
import com.elrofen.bean.my.message.BN_Notify;
import com.elrofen.bean.my.message.BN_NotifyBody;
import com.elrofen.h5.utils.H5_PageForward;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息列表
 */

public class FG_MessageList extends FG_RefreshListview<BN_Notify> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns on the base fragment's EventBus flag, which the @Subscribe handler below needs in
        // order to receive events.
        setNeedEventBus(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        mHeadViewRelativeLayout.setVisibility(View.VISIBLE);
        // The header's custom text labels the mark-all-read action that onCustomTextEvent carries
        // out.
        mHeadViewRelativeLayout.showCustomTextView(getResources().getString(R.string.had_read));
        swipe_container.setBackgroundColor(getResources().getColor(R.color.color_11));
        // Sets the empty-state image and message shown when the list has no items.
        setNothingUI(R.drawable.no_data_message,R.string.no_message,0);
        return view;
    }

    @Override
    protected void initAdapter() {
        mADLive = new AD_Message_List(getActivity());
        // Every messageList call below sends this value, so each request asks the server for 20
        // notifications.
        pageSize = 20;
    }

    @Override
    protected void getData(final boolean loadMore) {
        // Runs before every page request, for the first load and for load-more alike.
        getUserInfo();
        API_Service_ASP_NET.messageList(getActivity(), page, pageSize, new ProgressSubscriber<BN_NotifyBody>(getActivity()) {
            @Override
            protected void _onNext(BN_NotifyBody bn_notifyBody) {

                // Passes the items and the loadMore flag to the base class, which decides how the
                // page is merged into the adapter.
                loadFinishLogic(bn_notifyBody.getItems(), loadMore);
            }

            @Override
            protected void _onError(BN_Exception e) {
                // On failure this callback only shows a toast and does not touch the list.
                ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
            }
        }, false, mLifeCycleEvents);

    }

    @Override
    protected void onViewItemClick(BN_Notify bn_message) {
        // The id becomes a string by concatenation, so id 42 is sent as "42". Both callbacks are
        // empty, so the result is ignored and the navigation below starts without waiting for the
        // server.
        API_Service_ASP_NET.setOneMsgRead(getActivity(), bn_message.getId() + "", new ProgressSubscriber(getActivity()) {


            @Override
            protected void _onNext(Object object) {

            }

            @Override
            protected void _onError(BN_Exception e) {

            }
        }, false, mLifeCycleEvents);
        // Type 0 opens the message's link in an H5 page, 1 opens FG_Game and 2 opens FG_WinGold.
        // Any other type is only marked read.
        if(bn_message.getType() == 0){
            // TextUtils.isEmpty covers both null and "", so a type-0 message without a link opens
            // nothing.
            if (!TextUtils.isEmpty(bn_message.getLinkUrl())){
                H5_PageForward.h5ForwardToH5Page(getActivity(),bn_message.getLinkUrl(),bn_message.getTitle(),PluginParams.PAGE_OUTER_LINLK,true);
            }
        }else if(bn_message.getType() == 1){
            // The screen is hosted by AC_ContainFGBase, which receives the fragment class name and
            // an empty string.
            Intent intent = AC_ContainFGBase.createIntent(getActivity(),FG_Game.class.getName(),"");
            startActivity(intent);
        }else if(bn_message.getType() == 2){
            Intent intent = AC_ContainFGBase.createIntent(getActivity(),FG_WinGold.class.getName(),"");
            startActivity(intent);
        }
    }
    	/*---------------------------------EventBus相关---------------------------------*/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ET_NotifySpecialLogic et_notifySpecialLogic) {
        // Only the refresh task id triggers a reload, and other ET_NotifySpecialLogic events are
        // ignored. ThreadMode.MAIN delivers the event on the UI thread.
        if(et_notifySpecialLogic.taskId == ET_NotifySpecialLogic.TASKID_REFRESH){
            getData(false);
        }
    }

    @Override
    public void onCustomTextEvent() {
        super.onCustomTextEvent();
        API_Service_ASP_NET.setMessageRead(getActivity(), new ProgressSubscriber(getActivity()) {

            @Override
            protected void _onNext(Object object) {
                // Reloads only after the server accepts the change, so the iv_read markers drawn
                // by VH_Message_List are rebound from fresh data.
                onRefresh();
            }

            @Override
            protected void _onError(BN_Exception e) {
                // On failure nothing is reloaded, and only the error text is shown as a toast.
                ToastUtil.toast(SApplication.getContext(), e.getErrorDesc());
            }
        }, false, mLifeCycleEvents);
    }
}
