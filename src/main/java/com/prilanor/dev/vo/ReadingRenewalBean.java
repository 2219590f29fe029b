/*
 * Holds a response as nested beans: code and msg at the top, then a DataBean with
 * pageRedirectionData and a ModelBean, whose access and period rule parameters sit in two further
 * nested classes. Every field is public and also has a getter and setter, so direct access and
 * accessor calls read and write the same storage with no checks. Reaching deep values means
 * walking getData(), getModel() and then getAccess_params() or getPeriod_rule_params(), and any of
 * these may return null.
 */
package com.prilanor.dev.vo;

public class ReadingRenewalBean {

    /**
     * Public, so code can assign these fields directly and skip the setters; the setters add no
     * logic, so both paths leave the same state.
     */
    public String code;
    public DataBean data;
    public String msg;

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

    /**
     * Static nested, so a DataBean can be created without an enclosing ReadingRenewalBean; the
     * same holds for ModelBean and its two nested classes.
     */
    public static class DataBean {

        public String pageRedirectionData;
        public ModelBean model;

        public String getPageRedirectionData() {
            return pageRedirectionData;
        }

        public void setPageRedirectionData(String pageRedirectionData) {
            this.pageRedirectionData = pageRedirectionData;
        }

        public ModelBean getModel() {
            return model;
        }

        public void setModel(ModelBean model) {
            this.model = model;
        }

        /**
         * None of these six fields is derived from another, and all start null.
         */
        public static class ModelBean {

            public AccessParamsBean access_params;
            public PeriodRuleParamsBean period_rule_params;
            public String external_agreement_no;
            public String product_code;
            public String personal_product_code;
            public String sign_scene;

            public AccessParamsBean getAccess_params() {
                return access_params;
            }

            public void setAccess_params(AccessParamsBean access_params) {
                this.access_params = access_params;
            }

            public PeriodRuleParamsBean getPeriod_rule_params() {
                return period_rule_params;
            }

            public void setPeriod_rule_params(PeriodRuleParamsBean period_rule_params) {
                this.period_rule_params = period_rule_params;
            }

            public String getExternal_agreement_no() {
                return external_agreement_no;
            }

            public void setExternal_agreement_no(String external_agreement_no) {
                this.external_agreement_no = external_agreement_no;
            }

            public String getProduct_code() {
                return product_code;
            }

            public void setProduct_code(String product_code) {
                this.product_code = product_code;
            }

            public String getPersonal_product_code() {
                return personal_product_code;
            }

            public void setPersonal_product_code(String personal_product_code) {
                this.personal_product_code = personal_product_code;
            }

            public String getSign_scene() {
                return sign_scene;
            }

            public void setSign_scene(String sign_scene) {
                this.sign_scene = sign_scene;
            }

            /**
             * Wraps a single channel String in its own object, so a caller must null-check
             * access_params before reading it.
             */
            public static class AccessParamsBean {

                public String channel;

                public String getChannel() {
                    return channel;
                }

                public void setChannel(String channel) {
                    this.channel = channel;
                }
            }

            public static class PeriodRuleParamsBean {

                /**
                 * period and single_amount are primitives, so they read as zero when never set,
                 * and a missing value looks the same as an explicit zero.
                 */
                public int period;
                public String execute_time;
                /**
                 * As a double, 0.1 is held as the nearest binary fraction, so summing 0.1 and 0.2
                 * gives 0.30000000000000004.
                 */
                public double single_amount;
                public String period_type;

                public int getPeriod() {
                    return period;
                }

                public void setPeriod(int period) {
                    this.period = period;
                }

                public String getExecute_time() {
                    return execute_time;
                }

                public void setExecute_time(String execute_time) {
                    this.execute_time = execute_time;
                }

                public double getSingle_amount() {
                    return single_amount;
                }

                public void setSingle_amount(double single_amount) {
                    this.single_amount = single_amount;
                }

                public String getPeriod_type() {
                    return period_type;
                }

                public void setPeriod_type(String period_type) {
                    this.period_type = period_type;
                }
            }
        }
    }
}
