/*
 * Holds twenty fields with plain getters and setters: a type string, a list of urls with a current
 * entry, title, desc, link and imgUrl, string ids such as classid, kefuid and shareuid, and two
 * ints, count and duration. Nothing here checks that the fields a given type needs are present.
 * Unset Strings and the list stay null, and the two ints stay 0.
 */
package com.prilanor.dev.Bean;

import java.util.List;

/**
 * 打卡网页经 readContentAppCallback 传来的 JSON
 */
public class PunchBean {

    /**
     * A String, so branch on it with equals or a switch on String. A null type makes a String
     * switch throw NullPointerException.
     */
    private String type;
    /**
     * Null, not empty, when unset; the setter keeps the list reference it is given.
     */
    private List<String> urls;
    /**
     * A String rather than an index, so matching it against urls means comparing text. For
     * example, urls.indexOf(current) gives -1 when no entry is equal.
     */
    private String current;
    private String title;
    private String desc;
    private String link;
    private String imgUrl;
    private String buymode;
    private String posttype;
    private String classid;
    private String kefuid;
    private String shareuid;
    private String invitecode;
    private String originalclass;
    /**
     * The underscore is part of the name, so the accessors are getExchange_orderid and
     * setExchange_orderid; rename all three together.
     */
    private String exchange_orderid;
    private String account;
    /**
     * count and duration are ints, 0 when unset, so a caller cannot tell a missing value from a
     * real zero.
     */
    private int count;
    private int duration;
    private String audiotype;
    private String productid;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getBuymode() {
        return buymode;
    }

    public void setBuymode(String buymode) {
        this.buymode = buymode;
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

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getAudiotype() {
        return audiotype;
    }

    public void setAudiotype(String audiotype) {
        this.audiotype = audiotype;
    }

    public String getProductid() {
        return productid;
    }

    public void setProductid(String productid) {
        this.productid = productid;
    }
}
