/*
 * Maps the paper-question response into a header object with text flags and counts, plus two
 * nested objects for the last position and the test result. Gson fills fields by exact name, so
 * each field must keep the spelling of its JSON key. Any key without a matching field is skipped
 * during mapping, so whatever is not declared here has to be read from the raw JSON by the caller.
 */
package com.prilanor.dev.Bean;

/**
 * 试卷题目（backquestion2 / banktocolltitnew）的应答。题目本身在 data.list 中，由调用方按原始 JSON 读取。
 */
public class BackQuestionBean {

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
         * Every field in this class is a String, so Gson stores a JSON number such as 3 as the
         * text "3" and callers must parse it themselves.
         */
        private String id;
        private String name;
        private String isdo;
        private String isdolx;
        private String goldnum;
        private String goldlimittime;
        private String limi;
        private String viplook;
        private String free;
        /**
         * listcount arrives only as text and is not derived from any list in this class, so there
         * is nothing here to check it against.
         */
        private String listcount;
        /**
         * dorecord and doresult are null when their keys are missing or JSON null, so callers
         * check them before reading nested fields.
         */
        private DorecordBean dorecord;
        private DoresultBean doresult;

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

        public String getIsdo() {
            return isdo;
        }

        public void setIsdo(String isdo) {
            this.isdo = isdo;
        }

        public String getIsdolx() {
            return isdolx;
        }

        public void setIsdolx(String isdolx) {
            this.isdolx = isdolx;
        }

        public String getGoldnum() {
            return goldnum;
        }

        public void setGoldnum(String goldnum) {
            this.goldnum = goldnum;
        }

        public String getGoldlimittime() {
            return goldlimittime;
        }

        public void setGoldlimittime(String goldlimittime) {
            this.goldlimittime = goldlimittime;
        }

        public String getLimi() {
            return limi;
        }

        public void setLimi(String limi) {
            this.limi = limi;
        }

        public String getViplook() {
            return viplook;
        }

        public void setViplook(String viplook) {
            this.viplook = viplook;
        }

        public String getFree() {
            return free;
        }

        public void setFree(String free) {
            this.free = free;
        }

        public String getListcount() {
            return listcount;
        }

        public void setListcount(String listcount) {
            this.listcount = listcount;
        }

        public DorecordBean getDorecord() {
            return dorecord;
        }

        public void setDorecord(DorecordBean dorecord) {
            this.dorecord = dorecord;
        }

        public DoresultBean getDoresult() {
            return doresult;
        }

        public void setDoresult(DoresultBean doresult) {
            this.doresult = doresult;
        }
    }

    /**
     * 上次刷到的位置：id 为记录 id（0 表示没有记录），qid 为题目 id，page 为所在页。
     */
    public static class DorecordBean {

        /**
         * An int, so an absent id also reads as 0 and cannot be told apart from the explicit
         * no-record value.
         */
        private int id;
        /**
         * qid and page stay text; Gson accepts either a string or a number here, e.g. page 2
         * becomes "2".
         */
        private String qid;
        private String page;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getQid() {
            return qid;
        }

        public void setQid(String qid) {
            this.qid = qid;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }
    }

    /**
     * 测试结果：acc 正确率，accmax 最高正确率，accavg 平均正确率（均为不带 % 的数字文本），questiontime 用时，questionbeat 击败比例。
     */
    public static class DoresultBean {

        /**
         * Stored as text, so comparing two rates needs parsing first: as strings "9" sorts after
         * "10", while as numbers 9 is smaller.
         */
        private String acc;
        private String accmax;
        private String accavg;
        /**
         * questiontime and questionbeat are text too, and this class fixes no unit for either.
         */
        private String questiontime;
        private String questionbeat;

        public String getAcc() {
            return acc;
        }

        public void setAcc(String acc) {
            this.acc = acc;
        }

        public String getAccmax() {
            return accmax;
        }

        public void setAccmax(String accmax) {
            this.accmax = accmax;
        }

        public String getAccavg() {
            return accavg;
        }

        public void setAccavg(String accavg) {
            this.accavg = accavg;
        }

        public String getQuestiontime() {
            return questiontime;
        }

        public void setQuestiontime(String questiontime) {
            this.questiontime = questiontime;
        }

        public String getQuestionbeat() {
            return questionbeat;
        }

        public void setQuestionbeat(String questionbeat) {
            this.questionbeat = questionbeat;
        }
    }
}
