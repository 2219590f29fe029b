/*
 * Holds a code and msg plus one DataBean whose fields mix strings and ints and nest two small
 * holders, ParamBean with a paramid and PunchclassparamBean with a url. Reading a nested value
 * takes two steps, such as getData().getParam().getParamid(), and each step yields null when that
 * part was never set.
 */
package com.prilanor.dev.vo;

public class GuangGaoVo {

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

        /**
         * id, staytime and other_advertising_open are primitive ints, so on a fresh DataBean they
         * read 0 rather than null, and an unset value cannot be told apart from an explicit 0.
         */
        private int id;
        private String type;
        private String title;
        private int staytime;
        /**
         * The underscores in adv_link and other_advertising_open carry into the accessor names
         * getAdv_link and getOther_advertising_open.
         */
        private String adv_link;
        private int other_advertising_open;
        private ParamBean param;
        private PunchclassparamBean punchclassparam;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getStaytime() {
            return staytime;
        }

        public void setStaytime(int staytime) {
            this.staytime = staytime;
        }

        public String getAdv_link() {
            return adv_link;
        }

        public void setAdv_link(String adv_link) {
            this.adv_link = adv_link;
        }

        public int getOther_advertising_open() {
            return other_advertising_open;
        }

        public void setOther_advertising_open(int other_advertising_open) {
            this.other_advertising_open = other_advertising_open;
        }

        public ParamBean getParam() {
            return param;
        }

        public void setParam(ParamBean param) {
            this.param = param;
        }

        public PunchclassparamBean getPunchclassparam() {
            return punchclassparam;
        }

        public void setPunchclassparam(PunchclassparamBean punchclassparam) {
            this.punchclassparam = punchclassparam;
        }

        /**
         * Wraps a single paramid string, reached from a DataBean through getParam.
         */
        public static class ParamBean {

            private String paramid;

            public String getParamid() {
                return paramid;
            }

            public void setParamid(String paramid) {
                this.paramid = paramid;
            }
        }

        /**
         * Wraps a single url string, reached from a DataBean through getPunchclassparam; it is
         * null there until setPunchclassparam is called.
         */
        public static class PunchclassparamBean {

            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
