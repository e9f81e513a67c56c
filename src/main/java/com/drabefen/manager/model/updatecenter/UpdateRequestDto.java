/*
 * Carries the partner id, app key, current version, language and product id of an update-centre
 * request; it has only setters, so whatever reads the values must reach the private fields
 * directly.
 */
package com.drabefen.manager.model.updatecenter;

/**
 * The update centre's request body.
 */
public class UpdateRequestDto {
    private int bpartnerId;
    private String appkey;
    private String curversion;
    private String lang;
    private String productid;

    public void setBpartnerId(int bpartnerId) {
        this.bpartnerId = bpartnerId;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setCurversion(String curversion) {
        this.curversion = curversion;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }
}
