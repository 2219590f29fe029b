/*
 * Holds nine string fields with a getter and setter each and no other logic; every field starts
 * null and stays so unless set, so readers must treat an absent value as null rather than empty.
 */
package com.prilanor.dev.Bean;

public class SendPunchCardPayBean {

    private String buymode;
    private String rukou;
    private String posttype;
    private String classid;
    private String kefuid;
    private String shareuid;
    private String invitecode;
    private String originalclass;
    /**
     * The underscore in exchange_orderid carries into getExchange_orderid and setExchange_orderid;
     * renaming only the field would change the key that a name-based mapper writes or reads, so
     * rename the field and its accessors together.
     */
    private String exchange_orderid;

    public String getBuymode() {
        return buymode;
    }

    public void setBuymode(String buymode) {
        this.buymode = buymode;
    }

    public String getRukou() {
        return rukou;
    }

    public void setRukou(String rukou) {
        this.rukou = rukou;
    }

    public String getPosttype() {
        return posttype;
    }

    public void setPosttype(String posttype) {
        this.posttype = posttype;
    }

    public String getClassid() {
        return classid;
    }

    public void setClassid(String classid) {
        this.classid = classid;
    }

    public String getKefuid() {
        return kefuid;
    }

    public void setKefuid(String kefuid) {
        this.kefuid = kefuid;
    }

    public String getShareuid() {
        return shareuid;
    }

    public void setShareuid(String shareuid) {
        this.shareuid = shareuid;
    }

    public String getInvitecode() {
        return invitecode;
    }

    public void setInvitecode(String invitecode) {
        this.invitecode = invitecode;
    }

    public String getOriginalclass() {
        return originalclass;
    }

    public void setOriginalclass(String originalclass) {
        this.originalclass = originalclass;
    }

    public String getExchange_orderid() {
        return exchange_orderid;
    }

    public void setExchange_orderid(String exchange_orderid) {
        this.exchange_orderid = exchange_orderid;
    }
}
