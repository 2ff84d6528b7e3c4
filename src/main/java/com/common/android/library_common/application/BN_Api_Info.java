/*
 * Holds the host configuration that Gson parses from a downloaded JSON file. Each field is filled
 * from the JSON key in its annotation, so the Java field name does not have to match the key. A
 * key missing from the JSON leaves its string null and the boolean false. SApplication reads the
 * open flag first and copies the host strings into FinalDataBase only when it is true. The getters
 * and setters only read and write the fields.
 */
package com.common.android.library_common.application;

import com.google.gson.annotations.SerializedName;

public class BN_Api_Info {

    /**
     * Filled from the key "isOpen". When it is false or the key is absent, SApplication ignores
     * every host below and keeps the hosts already in FinalDataBase.
     */
    @SerializedName("isOpen")
    private boolean open;
    /**
     * Copied to FinalDataBase.domian_api_asp_net when the config is open. Every string below is
     * copied the same way, and a null value replaces the existing one.
     */
    @SerializedName("domian_api_asp_net")
    private String domian_api_asp_net;
    @SerializedName("h5_domian_api")
    private String h5_domian_api;
    @SerializedName("domian_user_api_asp_net")
    private String domian_user_api_asp_net;
    /**
     * This value is stored in FinalDataBase.h5_domian_news_api, not in a field with the same name.
     */
    @SerializedName("domian_news_api")
    private String domian_news_api;
    @SerializedName("domian_res_api")
    private String domian_res_api;
    @SerializedName("domian_base_api")
    private String domian_base_api;
    @SerializedName("domian_master_api")
    private String domian_master_api;
    @SerializedName("domian_trade_api")
    private String domian_trade_api;
    @SerializedName("domian_live_api")
    private String domian_live_api;
    @SerializedName("domian_hd_api")
    private String domian_hd_api;
    @SerializedName("domian_m_api")
    private String domian_m_api;
    @SerializedName("domian_shop_api")
    private String domian_shop_api;
    /**
     * This value is stored in FinalDataBase.H5_CDLM, not in a field with a matching name.
     */
    @SerializedName("domian_h5_shop_api")
    private String domian_h5_shop_api;
    /**
     * Filled from the key "domian_score_api" and copied to FinalDataBase.domian_score_api when the
     * config is open.
     */
    @SerializedName("domian_score_api")
    private String domian_score_api;

    public String getDomian_score_api() {
        return domian_score_api;
    }

    public void setDomian_score_api(String domian_score_api) {
        this.domian_score_api = domian_score_api;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getH5_domian_api() {
        return h5_domian_api;
    }

    public void setH5_domian_api(String h5_domian_api) {
        this.h5_domian_api = h5_domian_api;
    }

    public String getDomian_api_asp_net() {
        return domian_api_asp_net;
    }

    public void setDomian_api_asp_net(String domian_api_asp_net) {
        this.domian_api_asp_net = domian_api_asp_net;
    }

    public String getDomian_user_api_asp_net() {
        return domian_user_api_asp_net;
    }

    public void setDomian_user_api_asp_net(String domian_user_api_asp_net) {
        this.domian_user_api_asp_net = domian_user_api_asp_net;
    }

    public String getDomian_news_api() {
        return domian_news_api;
    }

    public void setDomian_news_api(String domian_news_api) {
        this.domian_news_api = domian_news_api;
    }

    public String getDomian_res_api() {
        return domian_res_api;
    }

    public void setDomian_res_api(String domian_res_api) {
        this.domian_res_api = domian_res_api;
    }

    public String getDomian_base_api() {
        return domian_base_api;
    }

    public void setDomian_base_api(String domian_base_api) {
        this.domian_base_api = domian_base_api;
    }

    public String getDomian_master_api() {
        return domian_master_api;
    }

    public void setDomian_master_api(String domian_master_api) {
        this.domian_master_api = domian_master_api;
    }

    public String getDomian_trade_api() {
        return domian_trade_api;
    }

    public void setDomian_trade_api(String domian_trade_api) {
        this.domian_trade_api = domian_trade_api;
    }

    public String getDomian_live_api() {
        return domian_live_api;
    }

    public void setDomian_live_api(String domian_live_api) {
        this.domian_live_api = domian_live_api;
    }

    public String getDomian_m_api() {
        return domian_m_api;
    }

    public void setDomian_m_api(String domian_m_api) {
        this.domian_m_api = domian_m_api;
    }

    public String getDomian_hd_api() {
        return domian_hd_api;
    }

    public void setDomian_hd_api(String domian_hd_api) {
        this.domian_hd_api = domian_hd_api;
    }

    public String getDomian_shop_api() {
        return domian_shop_api;
    }

    public void setDomian_shop_api(String domian_shop_api) {
        this.domian_shop_api = domian_shop_api;
    }

    public String getDomian_h5_shop_api() {
        return domian_h5_shop_api;
    }

    public void setDomian_h5_shop_api(String domian_h5_shop_api) {
        this.domian_h5_shop_api = domian_h5_shop_api;
    }
}
