/*
 * Data holder for a live-info response: a top-level code plus a DataBean that pairs one InfoBean
 * with a list of FileBean entries. Every leaf value is a String with a getter and setter that
 * contain no logic, so nothing here parses, validates or fills in defaults. Fields never set read
 * back as null. The nested types are static and declare no constructors, so each can be created
 * alone with its implicit no-argument constructor and filled through its setters.
 */
package com.prilanor.dev.vo;

import java.util.List;

public class LiveGetInfoVo {

    /**
     * Held as text, so a check on it must use equals on the String value; == compares references,
     * not contents.
     */
    private String code;
    /**
     * Null until set, so callers must check it before reading liveinfo or filelist.
     */
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code){
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data){
        this.data = data;
    }

    /**
     * Holds the single info record and its file list. InfoBean and FileBean are declared beside it
     * in the outer class, not inside it.
     */
    public static class DataBean {

        private InfoBean liveinfo;
        /**
         * getFilelist returns this stored list itself, not a copy, so changes made through it are
         * seen by every holder of this DataBean. It is null if never set.
         */
        private List<FileBean> filelist;

        public InfoBean getLiveinfo() {
            return liveinfo;
        }

        public void setLiveinfo(InfoBean liveinfo){
            this.liveinfo = liveinfo;
        }

        public List<FileBean> getFilelist() {
            return filelist;
        }

        /**
         * Keeps the caller's list reference unchanged, so later edits to that list show through
         * getFilelist.
         */
        public void setFilelist(List<FileBean> filelist){
            this.filelist = filelist;
        }

    }

    /**
     * Flat record of one live entry, all String. Field names that contain underscores, such as
     * wx_code and bind_video_id, keep them exactly in their accessor names.
     */
    public static class InfoBean {

        private String id;
        private String url;
        private String shareurl;
        private String channel;
        private String cid;
        private String title;
        private String tid;
        private String sort;
        private String display;
        /**
         * time, closetime and deadtime below are raw text; no format is enforced here, so any date
         * parsing and its error handling are left to the caller.
         */
        private String time;
        private String closetime;
        private String wx_code;
        private String alipay_code;
        private String content;
        private String livevid;
        private String type;
        private String imgindex;
        private String classtime;
        private String qrcode;
        private String contentSyllabus;
        /**
         * paytype, priceoriginal, pricePreferential, priceAttach and price further down are
         * Strings like the rest. Arithmetic on them needs an explicit parse by the caller, and
         * that parse must cope with null as well as non-numeric text.
         */
        private String paytype;
        private String priceoriginal;
        private String pricePreferential;
        private String priceAttach;
        private String descType;
        private String descDuration;
        private String descEligibility;
        private String descContent;
        private String descSetting;
        private String deadtime;
        private String readnum;
        private String language;
        /**
         * islook, btn_status, display and webdisplay hold text too, so comparisons on them must
         * use equals.
         */
        private String islook;
        private String bind_video_id;
        private String webdisplay;
        private String kktime;
        private String videotime;
        private String buynum;
        private String appointnum;
        private String taocan;
        private String backgroundcolor;
        private String bind_liveid;
        private String portrait;
        private String teachername;
        private String gonggao;
        private String online_num;
        private String btn_status;
        private String percent;
        private String shengyu;
        private String paydesc;
        private String lastnum;
        private String recycle;
        private String classtype;
        private String images;
        private String opennum;
        private String yaoqingma;
        private String outline;
        private String price;
        private String abstract2;
        private String original;
        private String imagesInside;

        public String getId() {
            return id;
        }

        public void setId(String id){
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url){
            this.url = url;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl){
            this.shareurl = shareurl;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel){
            this.channel = channel;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid){
            this.cid = cid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title){
            this.title = title;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid){
            this.tid = tid;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort){
            this.sort = sort;
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display){
            this.display = display;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time){
            this.time = time;
        }

        public String getClosetime() {
            return closetime;
        }

        public void setClosetime(String closetime){
            this.closetime = closetime;
        }

        public String getWx_code() {
            return wx_code;
        }

        public void setWx_code(String wx_code){
            this.wx_code = wx_code;
        }

        public String getAlipay_code() {
            return alipay_code;
        }

        public void setAlipay_code(String alipay_code){
            this.alipay_code = alipay_code;
        }

        /**
         * online_num and gonggao are declared near the end of the field list, but their accessors
         * sit here; field order has no effect on how they behave.
         */
        public String getOnline_num() {
            return online_num;
        }

        public void setOnline_num(String online_num){
            this.online_num = online_num;
        }

        public String getGonggao() {
            return gonggao;
        }

        public void setGonggao(String gonggao){
            this.gonggao = gonggao;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content){
            this.content = content;
        }

        public String getLivevid() {
            return livevid;
        }

        public void setLivevid(String livevid){
            this.livevid = livevid;
        }

        public String getType() {
            return type;
        }

        public void setType(String type){
            this.type = type;
        }

        /**
         * hblist is declared just after these accessors rather than with the other fields. Java
         * allows a field anywhere in the class body, so the getter works regardless of order.
         */
        public String getHblist() {
            return hblist;
        }

        public void setHblist(String hblist){
            this.hblist = hblist;
        }

        /**
         * Declared after its accessors; it starts as null like every other field here.
         */
        private String hblist;

        public String getImgindex() {
            return imgindex;
        }

        public void setImgindex(String imgindex){
            this.imgindex = imgindex;
        }

        public String getClasstime() {
            return classtime;
        }

        public void setClasstime(String classtime){
            this.classtime = classtime;
        }

        public String getOpennum() {
            return opennum;
        }

        public void setOpennum(String opennum){
            this.opennum = opennum;
        }

        public String getLastnum() {
            return lastnum;
        }

        public void setLastnum(String lastnum){
            this.lastnum = lastnum;
        }

        public String getOutline() {
            return outline;
        }

        public void setOutline(String outline){
            this.outline = outline;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price){
            this.price = price;
        }

        public String getAbstract2() {
            return abstract2;
        }

        public void setAbstract2(String abstract2){
            this.abstract2 = abstract2;
        }

        public String getOriginal() {
            return original;
        }

        public void setOriginal(String original){
            this.original = original;
        }

        public String getRecycle() {
            return recycle;
        }

        public void setRecycle(String recycle){
            this.recycle = recycle;
        }

        public String getClasstype() {
            return classtype;
        }

        public void setClasstype(String classtype){
            this.classtype = classtype;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images){
            this.images = images;
        }

        public String getImagesInside() {
            return imagesInside;
        }

        public void setImagesInside(String imagesInside){
            this.imagesInside = imagesInside;
        }

        public String getQrcode() {
            return qrcode;
        }

        public void setQrcode(String qrcode){
            this.qrcode = qrcode;
        }

        public String getContentSyllabus() {
            return contentSyllabus;
        }

        public void setContentSyllabus(String contentSyllabus){
            this.contentSyllabus = contentSyllabus;
        }

        public String getPaytype() {
            return paytype;
        }

        public void setPaytype(String paytype){
            this.paytype = paytype;
        }

        public String getPriceoriginal() {
            return priceoriginal;
        }

        public void setPriceoriginal(String priceoriginal){
            this.priceoriginal = priceoriginal;
        }

        public String getPricePreferential() {
            return pricePreferential;
        }

        public void setPricePreferential(String pricePreferential){
            this.pricePreferential = pricePreferential;
        }

        public String getPriceAttach() {
            return priceAttach;
        }

        public void setPriceAttach(String priceAttach){
            this.priceAttach = priceAttach;
        }

        public String getDescType() {
            return descType;
        }

        public void setDescType(String descType){
            this.descType = descType;
        }

        public String getDescDuration() {
            return descDuration;
        }

        public void setDescDuration(String descDuration){
            this.descDuration = descDuration;
        }

        public String getDescEligibility() {
            return descEligibility;
        }

        public void setDescEligibility(String descEligibility){
            this.descEligibility = descEligibility;
        }

        public String getDescContent() {
            return descContent;
        }

        public void setDescContent(String descContent){
            this.descContent = descContent;
        }

        public String getDescSetting() {
            return descSetting;
        }

        public void setDescSetting(String descSetting){
            this.descSetting = descSetting;
        }

        public String getDeadtime() {
            return deadtime;
        }

        public void setDeadtime(String deadtime){
            this.deadtime = deadtime;
        }

        public String getReadnum() {
            return readnum;
        }

        public void setReadnum(String readnum){
            this.readnum = readnum;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language){
            this.language = language;
        }

        public String getIslook() {
            return islook;
        }

        public void setIslook(String islook){
            this.islook = islook;
        }

        public String getBind_video_id() {
            return bind_video_id;
        }

        public void setBind_video_id(String bind_video_id){
            this.bind_video_id = bind_video_id;
        }

        /**
         * kefu, like hblist, has its field declaration after its accessors; the position changes
         * nothing at runtime.
         */
        public String getKefu() {
            return kefu;
        }

        public void setKefu(String kefu){
            this.kefu = kefu;
        }

        /**
         * Starts as null until setKefu is called.
         */
        private String kefu;

        public String getWebdisplay() {
            return webdisplay;
        }

        public void setWebdisplay(String webdisplay){
            this.webdisplay = webdisplay;
        }

        public String getYaoqingma() {
            return yaoqingma;
        }

        public void setYaoqingma(String yaoqingma){
            this.yaoqingma = yaoqingma;
        }

        public String getKktime() {
            return kktime;
        }

        public void setKktime(String kktime){
            this.kktime = kktime;
        }

        public String getVideotime() {
            return videotime;
        }

        public void setVideotime(String videotime){
            this.videotime = videotime;
        }

        public String getBuynum() {
            return buynum;
        }

        public void setBuynum(String buynum){
            this.buynum = buynum;
        }

        public String getAppointnum() {
            return appointnum;
        }

        public void setAppointnum(String appointnum){
            this.appointnum = appointnum;
        }

        public String getTaocan() {
            return taocan;
        }

        public void setTaocan(String taocan){
            this.taocan = taocan;
        }

        public String getBackgroundcolor() {
            return backgroundcolor;
        }

        public void setBackgroundcolor(String backgroundcolor){
            this.backgroundcolor = backgroundcolor;
        }

        public String getBind_liveid() {
            return bind_liveid;
        }

        public void setBind_liveid(String bind_liveid){
            this.bind_liveid = bind_liveid;
        }

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait){
            this.portrait = portrait;
        }

        public String getTeachername() {
            return teachername;
        }

        public void setTeachername(String teachername){
            this.teachername = teachername;
        }

        /**
         * Returns the raw stored text with no trimming or case change, so callers compare exactly
         * what the setter received.
         */
        public String getBtn_status() {
            return btn_status;
        }

        public void setBtn_status(String btn_status){
            this.btn_status = btn_status;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent){
            this.percent = percent;
        }

        public String getShengyu() {
            return shengyu;
        }

        public void setShengyu(String shengyu){
            this.shengyu = shengyu;
        }

        public String getPaydesc() {
            return paydesc;
        }

        public void setPaydesc(String paydesc){
            this.paydesc = paydesc;
        }
    }

    /**
     * One entry of DataBean.filelist. It shares several field names with InfoBean, such as id,
     * url, shareurl, channel, online_num, gonggao, sort and title, but it is a separate type, so
     * no value is shared or copied between the two.
     */
    public static class FileBean {

        private String id;
        private String fid;
        private String url;
        private String shareurl;
        private String channel;
        private String name;
        private String online_num;
        private String gonggao;
        private String noticeTime;
        private String sort;
        private String free;
        /**
         * playback_num and video_time are Strings as well; converting them to numbers is left to
         * the caller, who must handle null.
         */
        private String playback_num;
        private String video_time;
        private String video_vid;
        private String video_img;
        private String title;
        private String diy_tag;
        private String video_key;

        public String getId() {
            return id;
        }

        public void setId(String id){
            this.id = id;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid){
            this.fid = fid;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url){
            this.url = url;
        }

        public String getShareurl() {
            return shareurl;
        }

        public void setShareurl(String shareurl){
            this.shareurl = shareurl;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel){
            this.channel = channel;
        }

        public String getName() {
            return name;
        }

        public void setName(String name){
            this.name = name;
        }

        public String getOnline_num() {
            return online_num;
        }

        public void setOnline_num(String online_num){
            this.online_num = online_num;
        }

        public String getGonggao() {
            return gonggao;
        }

        public void setGonggao(String gonggao){
            this.gonggao = gonggao;
        }

        public String getNoticeTime() {
            return noticeTime;
        }

        public void setNoticeTime(String noticeTime){
            this.noticeTime = noticeTime;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort){
            this.sort = sort;
        }

        /**
         * free is text, so any test on it must compare its String value with equals, not treat it
         * as a boolean.
         */
        public String getFree() {
            return free;
        }

        public void setFree(String free){
            this.free = free;
        }

        public String getPlayback_num() {
            return playback_num;
        }

        public void setPlayback_num(String playback_num){
            this.playback_num = playback_num;
        }

        public String getVideo_time() {
            return video_time;
        }

        public void setVideo_time(String video_time){
            this.video_time = video_time;
        }

        public String getVideo_vid() {
            return video_vid;
        }

        public void setVideo_vid(String video_vid){
            this.video_vid = video_vid;
        }

        public String getVideo_img() {
            return video_img;
        }

        public void setVideo_img(String video_img){
            this.video_img = video_img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title){
            this.title = title;
        }

        public String getDiy_tag() {
            return diy_tag;
        }

        public void setDiy_tag(String diy_tag){
            this.diy_tag = diy_tag;
        }

        public String getVideo_key() {
            return video_key;
        }

        /**
         * Last setter in the file; like the others it stores the value as given, null or empty
         * included, with no checks.
         */
        public void setVideo_key(String video_key){
            this.video_key = video_key;
        }
    }
}
