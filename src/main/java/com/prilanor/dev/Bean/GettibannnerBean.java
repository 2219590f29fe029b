/*
 * Holds a response whose data is a list of entries rather than a single object. Each entry has an
 * id, type, adv_link, two int image sizes and two optional nested holders. param wraps a paramid
 * and punchclassparam wraps a url. Nothing here decides which holder is filled for a given type,
 * so callers check both for null.
 */
package com.prilanor.dev.Bean;

import java.util.List;

public class GettibannnerBean {

    private String code;
    private String msg;
    /**
     * A List, unlike most beans here; it is null, not empty, when never set, so iterate only after
     * a null check.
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

        private String id;
        private String type;
        private String adv_link;
        /**
         * Width and height are 0 when unset. An aspect ratio computed in int arithmetic, such as
         * 750 / 0, throws ArithmeticException, so check for 0 first.
         */
        private int adfirstimgwidth;
        private int adfirstimgheight;
        private ParamBean param;
        private PunchclassparamBean punchclassparam;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAdv_link() {
            return adv_link;
        }

        public void setAdv_link(String adv_link) {
            this.adv_link = adv_link;
        }

        public int getAdfirstimgwidth() {
            return adfirstimgwidth;
        }

        public void setAdfirstimgwidth(int adfirstimgwidth) {
            this.adfirstimgwidth = adfirstimgwidth;
        }

        public int getAdfirstimgheight() {
            return adfirstimgheight;
        }

        public void setAdfirstimgheight(int adfirstimgheight) {
            this.adfirstimgheight = adfirstimgheight;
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
         * A one-field wrapper around paramid; it is null when the entry has none.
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
