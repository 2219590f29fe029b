/*
 * Maps a response whose data is a JSON array of entries, each naming a gift pack, one content
 * item, its integer type and an end time.
 */
package com.prilanor.dev.Bean;

import java.util.List;

public class GetMyGiftpacksProductBean {

    private String code;
    private String msg;
    /**
     * A JSON object in place of the array makes Gson throw; a missing data key leaves null.
     */
    private List<DataBean> data;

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Spelled giftpackname, unlike giftpacksname in GetMyGiftpacksBean; Gson fills each one
         * only from a JSON key with exactly that spelling.
         */
        private String giftpackname;
        private String contentid;
        private String contentname;
        /**
         * contenttype is an int that defaults to 0 when absent; endtime stays text and is not
         * parsed into a date.
         */
        private int contenttype;
        private String endtime;

        public String getGiftpackname() {
            return giftpackname;
        }

        public void setGiftpackname(String giftpackname) {
            this.giftpackname = giftpackname;
        }

        public String getContentid() {
            return contentid;
        }

        public void setContentid(String contentid) {
            this.contentid = contentid;
        }

        public String getContentname() {
            return contentname;
        }

        public void setContentname(String contentname) {
            this.contentname = contentname;
        }

        public int getContenttype() {
            return contenttype;
        }

        public void setContenttype(int contenttype) {
            this.contenttype = contenttype;
        }

        public String getEndtime() {
            return endtime;
        }

        public void setEndtime(String endtime) {
            this.endtime = endtime;
        }
    }
}
