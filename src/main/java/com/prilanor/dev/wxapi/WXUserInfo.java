/*
 * Plain holder of four strings (openid, unionid, nickname and headimgurl), each null until set,
 * with no checks on any of them.
 */
package com.prilanor.dev.wxapi;

/**
 * 微信授权登录后取到的用户信息，经 EventBus 发给登录页与提现页
 */
public class WXUserInfo {

    private String openid;
    /**
     * openid and unionid are kept side by side, and nothing here prefers one over the other.
     */
    private String unionid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
