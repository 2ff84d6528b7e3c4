/*
 * Numeric message types sent by the web page; PI_App compares the incoming type field against
 * value() to choose which page action to run.
 */
package com.elrofen.h5.plugin;

public enum AppEnum {

    Title(1),
    CallPhone(2),
    Share(3),
    Toast(4),
    HideShare(5),
    ShowProgressDialog(6),
    HideProgressDialog(7),
    FinshActivity(8),
    ShowShareItem(9),
    Alipay(10),
    WeixinPay(11),
    PayLoad(12),
    RefreshWinningRecord(13),
    SetTitle(14),
    ShowPayDialog(15),
    ShowLargePic(16),
    /**
     * The codes are not contiguous: 17 is unassigned, so ChangePharmacy is 18, not 17.
     */
    ChangePharmacy(18),
    OrderFilterName(19),
    HideOrderFilterName(20),
    ForwardHomePage(21),
    CHANGE_PAGE_TYPE(22),
    CUSTOM_IM(23),
    QD_PAY_SUCCESS(24),
    UL_PAY(25),
    PLAY_SOUND(26);

    private int value = 0;

    private AppEnum(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }
}
