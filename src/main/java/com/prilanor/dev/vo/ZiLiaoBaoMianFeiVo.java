package com.prilanor.dev.vo;

import java.util.List;

public class ZiLiaoBaoMianFeiVo {

    private String code;
    private String msg;
    private List<FileBean> data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<FileBean> getData() {
        return data;
    }

    public void setData(List<FileBean> data) {
        this.data = data;
    }

    public static class FileBean {

        private String id;
        private String name;
        private String images;
        private String pag;
        private String num;
        private String buynum;
        private String sharetext;
        private String setgold;
        private String setprice;
        private int isvip;
        private String exptext;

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

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public String getPag() {
            return pag;
        }

        public void setPag(String pag) {
            this.pag = pag;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getBuynum() {
            return buynum;
        }

        public void setBuynum(String buynum) {
            this.buynum = buynum;
        }

        public String getSharetext() {
            return sharetext;
        }

        public void setSharetext(String sharetext) {
            this.sharetext = sharetext;
        }

        public String getSetgold() {
            return setgold;
        }

        public void setSetgold(String setgold) {
            this.setgold = setgold;
        }

        public String getSetprice() {
            return setprice;
        }

        public void setSetprice(String setprice) {
            this.setprice = setprice;
        }

        public int getIsvip() {
            return isvip;
        }

        public void setIsvip(int isvip) {
            this.isvip = isvip;
        }

        public String getExptext() {
            return exptext;
        }

        public void setExptext(String exptext) {
            this.exptext = exptext;
        }
    }
}
