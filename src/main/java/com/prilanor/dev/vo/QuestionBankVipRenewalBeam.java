/*
 * Holds a code and msg plus a DataBean that mixes long and int fields with agreement strings and a
 * list of ListBean entries, each of which adds a check flag beside its other data. Unlike the
 * other holders in this package, every field here is public, so code can read or write it directly
 * or through the matching getter and setter, and both paths touch the same field.
 */
package com.prilanor.dev.vo;

import java.util.List;

public class QuestionBankVipRenewalBeam {

    /**
     * Public fields and public accessors reach the same storage, so a direct write such as
     * bean.code = x is seen by getCode() at once.
     */
    public String code;
    public String msg;
    public DataBean data;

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
         * end_time and auto_renew_expires_date are primitive longs and read 0 on a fresh instance,
         * so a caller cannot tell an unset value from 0 without other data.
         */
        public long end_time;
        /**
         * is_end, auto_renew_status and auto_renew_type are ints that default to 0; nothing here
         * gives any value a meaning, so callers decide what each number stands for.
         */
        public int is_end;
        public int auto_renew_status;
        public int auto_renew_type;
        public long auto_renew_expires_date;
        /**
         * The agreement strings and the external agreement number are held as given, with no
         * parsing or checks, and stay null until set.
         */
        public String external_agreement_no;
        public String payment_agreement;
        public String membership_agreement;
        public String automatic_renewal_agreement;
        /**
         * The list field is public, so callers may replace it or change its contents directly;
         * getList returns the same reference, not a copy.
         */
        public List<ListBean> list;

        public long getEnd_time() {
            return end_time;
        }

        public void setEnd_time(long end_time) {
            this.end_time = end_time;
        }

        public int getIs_end() {
            return is_end;
        }

        public void setIs_end(int is_end) {
            this.is_end = is_end;
        }

        public int getAuto_renew_status() {
            return auto_renew_status;
        }

        public void setAuto_renew_status(int auto_renew_status) {
            this.auto_renew_status = auto_renew_status;
        }

        public int getAuto_renew_type() {
            return auto_renew_type;
        }

        public void setAuto_renew_type(int auto_renew_type) {
            this.auto_renew_type = auto_renew_type;
        }

        public long getAuto_renew_expires_date() {
            return auto_renew_expires_date;
        }

        public void setAuto_renew_expires_date(long auto_renew_expires_date) {
            this.auto_renew_expires_date = auto_renew_expires_date;
        }

        public String getExternal_agreement_no() {
            return external_agreement_no;
        }

        public void setExternal_agreement_no(String external_agreement_no) {
            this.external_agreement_no = external_agreement_no;
        }

        public String getPayment_agreement() {
            return payment_agreement;
        }

        public void setPayment_agreement(String payment_agreement) {
            this.payment_agreement = payment_agreement;
        }

        public String getMembership_agreement() {
            return membership_agreement;
        }

        public void setMembership_agreement(String membership_agreement) {
            this.membership_agreement = membership_agreement;
        }

        public String getAutomatic_renewal_agreement() {
            return automatic_renewal_agreement;
        }

        public void setAutomatic_renewal_agreement(String automatic_renewal_agreement) {
            this.automatic_renewal_agreement = automatic_renewal_agreement;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            /**
             * price, renewal and preferential are strings, so any comparison or sum needs a parse;
             * renewal_open beside them is an int defaulting to 0.
             */
            public String id;
            public String name;
            public String image;
            public String price;
            public String renewal;
            public String preferential;
            public int renewal_open;
            public String tags1;
            public String tags2;
            /**
             * check is a boolean that starts false on a new entry; its accessor takes the isCheck
             * form used for boolean properties rather than getCheck.
             */
            public boolean check;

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

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getRenewal() {
                return renewal;
            }

            public void setRenewal(String renewal) {
                this.renewal = renewal;
            }

            public String getPreferential() {
                return preferential;
            }

            public void setPreferential(String preferential) {
                this.preferential = preferential;
            }

            public int getRenewal_open() {
                return renewal_open;
            }

            public void setRenewal_open(int renewal_open) {
                this.renewal_open = renewal_open;
            }

            public String getTags1() {
                return tags1;
            }

            public void setTags1(String tags1) {
                this.tags1 = tags1;
            }

            public String getTags2() {
                return tags2;
            }

            public void setTags2(String tags2) {
                this.tags2 = tags2;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }
        }
    }
}
