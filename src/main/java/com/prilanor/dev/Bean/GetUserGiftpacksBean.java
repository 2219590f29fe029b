/*
 * Carries a response whose data holds a status string and one giftpacksdata record. Getters return
 * the stored objects as they are, so changing a returned DataBean or GiftpacksdataBean changes
 * this bean's contents too.
 */
package com.prilanor.dev.Bean;

public class GetUserGiftpacksBean {

    private String code;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String status;
        /**
         * Null until set; nothing here ties a status value to whether giftpacksdata is present.
         */
        private GiftpacksdataBean giftpacksdata;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public GiftpacksdataBean getGiftpacksdata() {
            return giftpacksdata;
        }

        public void setGiftpacksdata(GiftpacksdataBean giftpacksdata) {
            this.giftpacksdata = giftpacksdata;
        }

        public static class GiftpacksdataBean {

            private String id;
            private String cover;
            /**
             * Held as a long, so values past the int range fit; it is 0, not null, when never set,
             * and callers cannot tell that from a real zero.
             */
            private long happensecond;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public long getHappensecond() {
                return happensecond;
            }

            public void setHappensecond(long happensecond) {
                this.happensecond = happensecond;
            }
        }
    }
}
