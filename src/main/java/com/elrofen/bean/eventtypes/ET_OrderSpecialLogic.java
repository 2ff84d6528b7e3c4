/*
 * Order event that carries a chosen address alongside its task id.
 */
package com.elrofen.bean.eventtypes;

import com.common.android.library_common.util_common.eventtype.ET_SpecialLogic;
import com.elrofen.bean.address.BN_Address;

import java.util.UUID;

/**
 * 订单事件：选中的收货地址
 */
public class ET_OrderSpecialLogic extends ET_SpecialLogic {

    public static final int TASKID_ORDER_ADDRESS = UUID.randomUUID().hashCode();

    /**
     * The constructor does not set this, so it stays null until the sender assigns it.
     */
    public BN_Address address;

    public ET_OrderSpecialLogic(int taskId) {
        super();
        this.taskId = taskId;
    }
}
