/*
 * Holds the result of one fetch as a tree of plain mutable beans: a top-level code string plus one
 * DataBean, which owns five lists of item beans. Callers read it from the top down, getData() and
 * then one of the list getters, and any level can be null because nothing is initialized or
 * checked. Every item field is a String except ZhiBoBean.status, so the beans carry values without
 * parsing, defaulting or validating them. The nested classes are static, so each can be built and
 * filled on its own without a NewLiveVo instance.
 */
package com.prilanor.dev.vo;

import java.util.List;

/**
 * Unlike ReadingRenewalBean in the same package, this holder has no msg field and keeps its fields
 * private, so the accessors are the only way to read or change them.
 */
public class NewLiveVo {

    /**
     * Kept as a String with no check, so a caller testing for a given value must compare text and
     * allow for null when it was never set.
     */
    private String code;
    /**
     * Null until setData runs; a chain such as getData().getBannerlist() throws
     * NullPointerException when this was never filled.
     */
    private DataBean data;

    public DataBean getData() {
        // Returns the stored DataBean itself, so changes made through it are seen by every holder
        // of this NewLiveVo.
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Groups the five item lists; each list is independent, and no ordering, size limit or
     * uniqueness is enforced within or between them.
     */
    public static class DataBean {

        /**
         * Each of these five fields starts null, so an absent list and an empty list are different
         * states that callers must both handle.
         */
        private List<LangeBean> language;
        private List<ZhiBoBean> zhiboke;
        private List<TopBean> onetoone_top;
        private List<BoBeam> onetoone_bottom;
        private List<BannerBean> bannerlist;

        public List<LangeBean> getLanguage() {
            return language;
        }

        public void setLanguage(List<LangeBean> language) {
            // Stores the given reference rather than a copy, so a caller that later adds to or
            // clears its list changes what getLanguage returns; the other four setters behave the
            // same way.
            this.language = language;
        }

        public List<ZhiBoBean> getZhiboke() {
            return zhiboke;
        }

        public void setZhiboke(List<ZhiBoBean> zhiboke) {
            this.zhiboke = zhiboke;
        }


        /**
         * Underscore names are kept in the field and the accessors alike; bean-style introspection
         * derives the property name onetoone_top from this getter and the setter below.
         */
        public List<TopBean> getOnetoone_top() {
            return onetoone_top;
        }

        public void setOnetoone_top(List<TopBean> onetoone_top) {
            this.onetoone_top = onetoone_top;
        }

        public List<BoBeam> getOnetoone_bottom() {
            return onetoone_bottom;
        }

        public void setOnetoone_bottom(List<BoBeam> onetoone_bottom) {
            this.onetoone_bottom = onetoone_bottom;
        }

        public List<BannerBean> getBannerlist() {
            return bannerlist;
        }

        public void setBannerlist(List<BannerBean> bannerlist) {
            this.bannerlist = bannerlist;
        }
    }

    /**
     * Items of onetoone_top; TopBean and BoBeam share fifteen String fields by name, TopBean adds
     * only backgroundcolor, and the two classes have no common supertype, so code that handles
     * both must read each type separately.
     */
    public static class TopBean {

        private String id;
        private String title;
        /**
         * closetime and time are set independently; no relation between the two is checked.
         */
        private String time;
        private String closetime;
        private String images;
        private String islook;
        private String channel;
        /**
         * readnum, buynum and appointnum are Strings, so adding or comparing them needs parsing,
         * and text order differs from numeric order, e.g. "9" sorts after "10".
         */
        private String readnum;
        private String paytype;
        private String buynum;
        private String appointnum;
        private String classtype;
        private String language;
        /**
         * percent is text as well; a caller that needs a number must parse it and handle null or
         * non-numeric input itself.
         */
        private String percent;
        private String shengyu;
        /**
         * backgroundcolor is stored as whatever text is set; no format is checked.
         */
        private String backgroundcolor;


        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getClosetime() {
            return closetime;
        }

        public void setClosetime(String closetime) {
            this.closetime = closetime;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getIslook() {
            return islook;
        }

        public void setIslook(String islook) {
            this.islook = islook;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getReadnum() {
            return readnum;
        }

        public void setReadnum(String readnum) {
            this.readnum = readnum;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getBuynum() {
            return buynum;
        }

        public void setBuynum(String buynum) {
            this.buynum = buynum;
        }

        public String getAppointnum() {
            return appointnum;
        }

        public void setAppointnum(String appointnum) {
            this.appointnum = appointnum;
        }

        public String getClasstype() {
            return classtype;
        }

        public void setClasstype(String classtype) {
            this.classtype = classtype;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getShengyu() {
            return shengyu;
        }

        public void setShengyu(String shengyu) {
            this.shengyu = shengyu;
        }

        public String getBackgroundcolor() {
            return backgroundcolor;
        }

        public void setBackgroundcolor(String backgroundcolor) {
            this.backgroundcolor = backgroundcolor;
        }
    }

    /**
     * Items of onetoone_bottom: the fifteen fields shared with TopBean plus shichang, youhuijia,
     * yuanjia, kktime and status, with no backgroundcolor.
     */
    public static class BoBeam {

        private String id;
        private String title;
        private String time;
        private String closetime;
        private String images;
        private String islook;
        private String channel;
        private String readnum;
        private String paytype;
        private String language;
        private String buynum;
        private String appointnum;
        private String shichang;
        /**
         * youhuijia and yuanjia are separate Strings with no relation enforced between them.
         */
        private String youhuijia;
        private String yuanjia;
        private String classtype;
        private String kktime;
        private String shengyu;
        private String percent;
        /**
         * A String here, while ZhiBoBean keeps status as an int, so a comparison written for one
         * class does not carry over to the other without conversion.
         */
        private String status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getClosetime() {
            return closetime;
        }

        public void setClosetime(String closetime) {
            this.closetime = closetime;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getIslook() {
            return islook;
        }

        public void setIslook(String islook) {
            this.islook = islook;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getReadnum() {
            return readnum;
        }

        public void setReadnum(String readnum) {
            this.readnum = readnum;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getBuynum() {
            return buynum;
        }

        public void setBuynum(String buynum) {
            this.buynum = buynum;
        }

        public String getAppointnum() {
            return appointnum;
        }

        public void setAppointnum(String appointnum) {
            this.appointnum = appointnum;
        }

        public String getShichang() {
            return shichang;
        }

        public void setShichang(String shichang) {
            this.shichang = shichang;
        }

        public String getYouhuijia() {
            return youhuijia;
        }

        public void setYouhuijia(String youhuijia) {
            this.youhuijia = youhuijia;
        }

        public String getYuanjia() {
            return yuanjia;
        }

        public void setYuanjia(String yuanjia) {
            this.yuanjia = yuanjia;
        }

        public String getClasstype() {
            return classtype;
        }

        public void setClasstype(String classtype) {
            this.classtype = classtype;
        }

        public String getKktime() {
            return kktime;
        }

        public void setKktime(String kktime) {
            this.kktime = kktime;
        }

        public String getShengyu() {
            return shengyu;
        }

        public void setShengyu(String shengyu) {
            this.shengyu = shengyu;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Items of bannerlist; the four values are stored as given, so any use that combines dumptype
     * and dumpid is left to the caller, including the case where one is set and the other is null.
     */
    public static class BannerBean {

        private String bannertype;
        private String images;
        private String dumptype;
        private String dumpid;

        public String getBannertype() {
            return bannertype;
        }

        public void setBannertype(String bannertype) {
            this.bannertype = bannertype;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getDumptype() {
            return dumptype;
        }

        public void setDumptype(String dumptype) {
            this.dumptype = dumptype;
        }

        public String getDumpid() {
            return dumpid;
        }

        public void setDumpid(String dumpid) {
            this.dumpid = dumpid;
        }
    }

    /**
     * Items of the language list; only these five Strings are kept, none with a default.
     */
    public static class LangeBean {

        private String id;
        private String name;
        private String indexflag;
        private String asstype;
        /**
         * type and asstype are separate fields with no link enforced between them.
         */
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getIndexflag() {
            return indexflag;
        }

        public void setIndexflag(String indexflag) {
            this.indexflag = indexflag;
        }

        public String getAsstype() {
            return asstype;
        }

        public void setAsstype(String asstype) {
            this.asstype = asstype;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Items of zhiboke; shares id, title, time, closetime, images, islook, channel, readnum,
     * paytype and language with TopBean and BoBeam, and adds bind_video_id, name, livevid, account
     * and an int status.
     */
    public static class ZhiBoBean {

        private String id;
        private String bind_video_id;
        private String title;
        private String time;
        private String closetime;
        private String images;
        private String islook;
        private String channel;
        private String readnum;
        private String paytype;
        private String name;
        private String language;
        private String livevid;
        private String account;
        /**
         * The only primitive field in this file, so it reads 0 rather than null when never set,
         * and a missing value cannot be told apart from an explicit 0.
         */
        private int status;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getClosetime() {
            return closetime;
        }

        public void setClosetime(String closetime) {
            this.closetime = closetime;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getIslook() {
            return islook;
        }

        public void setIslook(String islook) {
            this.islook = islook;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getReadnum() {
            return readnum;
        }

        public void setReadnum(String readnum) {
            this.readnum = readnum;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype) {
            this.paytype = paytype;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        /**
         * These accessors follow a different order from the field list above; each pairs with its
         * field by name only, so reordering either changes nothing.
         */
        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getLivevid() {
            return livevid;
        }

        public void setLivevid(String livevid) {
            this.livevid = livevid;
        }

        public String getBind_video_id() {
            return bind_video_id;
        }

        public void setBind_video_id(String bind_video_id) {
            this.bind_video_id = bind_video_id;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Accepts any int, including negatives; no range is enforced.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
