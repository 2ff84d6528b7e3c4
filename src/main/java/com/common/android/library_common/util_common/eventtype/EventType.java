/*
 * Registers or unregisters a subscriber with the default EventBus only after checking
 * isRegistered, since EventBus throws when the same subscriber is registered twice.
 */
package com.common.android.library_common.util_common.eventtype;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 注册 / 注销，重复调用无影响
 */
public class EventType {

    public static void registerEventBus(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unRegisterEventBus(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
