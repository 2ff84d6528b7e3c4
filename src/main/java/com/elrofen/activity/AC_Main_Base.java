/*
 * Listens on the event bus for ET_AC_Main_Base events for as long as the activity exists. It
 * registers right after super.onCreate and unregisters before super.onDestroy. Events are
 * delivered on the main thread. A refresh-device task calls deviceAdd with a ProgressSubscriber
 * bound to this activity, and the login-check task is accepted without action.
 */
package com.elrofen.activity;

import android.os.Bundle;

import com.common.android.library_common.http.ProgressSubscriber;
import com.common.android.library_common.http.bean.BN_Exception;
import com.common.android.library_common.util_common.eventtype.EventType;
import com.common.android.library_common.util_ui.AC_Base;
import com.elrofen.api.API_Service_ASP_NET;
import com.elrofen.bean.eventtypes.ET_AC_Main_Base;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AC_Main_Base extends AC_Base {

    /**
     * 生命周期
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventType.registerEventBus(this);
    }


    /**
     * Handles events posted to the main activity.
     *
     * @param event ET_AC_Main_Base
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ET_AC_Main_Base event) {
        // Any task id other than these two falls through both branches and nothing happens.
        if (event.taskId == ET_AC_Main_Base.TASKID_CHECK_TENCENT_LOGIN) {
            // nothing to do for the login check here
        } else if (event.taskId == ET_AC_Main_Base.TASKID_REFRESH_DEVICE) {
            API_Service_ASP_NET.deviceAdd(this, new ProgressSubscriber(this) {
                @Override
                protected void _onNext(Object data) {

                }

                @Override
                protected void _onError(BN_Exception exception) {

                }
            }, false, null);

        }
    }

    /**
     * 生命周期
     */
    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching an activity that is
        // already being torn down.
        EventType.unRegisterEventBus(this);
        super.onDestroy();
    }

}
