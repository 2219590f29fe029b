/*
 * Holds a code and msg plus a DataBean that splits FileBean records into two lists, iOS and PC.
 * FileBean implements Comparable on its time string read as a long, so either list can be ordered
 * with Collections.sort or List.sort by ascending numeric time.
 */
package com.prilanor.dev.vo;

import java.util.List;

public class ChongZHiMIngXiVo {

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
         * The accessors getiOS and setiOS keep this field's lowercase leading letter in their
         * names.
         */
        private List<FileBean> iOS;
        private List<FileBean> PC;

        public List<FileBean> getiOS() {
            return iOS;
        }

        public void setiOS(List<FileBean> iOS) {
            this.iOS = iOS;
        }

        public List<FileBean> getPC() {
            return PC;
        }

        public void setPC(List<FileBean> PC) {
            this.PC = PC;
        }
    }

    /**
     * 按 time 升序排列
     */
    public static class FileBean implements Comparable<FileBean> {

        private String time;
        private String mouth;
        private String type;
        private String price;
        private String content;

        @Override
        public int compareTo(FileBean o) {
            // Parses both time strings as longs so the order is numeric: with times "900" and
            // "1700", Long.compare gives a negative result and "900" sorts first, whereas
            // String.compareTo would put "1700" first. A null or non-numeric time on either side
            // throws NumberFormatException, so every element must carry a parseable time before a
            // sort.
            return Long.compare(Long.parseLong(time), Long.parseLong(o.time));
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getMouth() {
            return mouth;
        }

        public void setMouth(String mouth) {
            this.mouth = mouth;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
