package com.elrofen.bean.my.message;

import java.util.List;

/**
 * One page of messages (Notify/GetByUserID).
 */
public class BN_NotifyBody {
    private List<BN_Notify> Items;

    public List<BN_Notify> getItems() {
        return Items;
    }
}
