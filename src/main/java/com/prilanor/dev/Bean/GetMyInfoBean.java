package com.prilanor.dev.Bean;

/**
 * Maps a response whose data object holds account text fields and one integer, viplook.
 */
public class GetMyInfoBean {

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
         * id, name, portrait and signtype keep any JSON string or number as text.
         */
        private String id;
        private String name;
        private String portrait;
        /**
         * money and gold are text, so arithmetic or comparison needs parsing first: as strings
         * "100" sorts before "20".
         */
        private String money;
        private String gold;
        /**
         * viplook is an int here but a String in BackQuestionBean's data, so the same key maps to
         * different Java types across responses. Here a missing key reads as 0 and a non-numeric
         * value makes Gson throw.
         */
        private int viplook;
        private String signtype;
        /**
         * Underscored to match the JSON key random_sentence; Gson leaves it null if the key is
         * absent.
         */
        private String random_sentence;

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

        public String getPortrait() {
            return portrait;
        }

        public void setPortrait(String portrait) {
            this.portrait = portrait;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }

        public int getViplook() {
            return viplook;
        }

        public void setViplook(int viplook) {
            this.viplook = viplook;
        }

        public String getSigntype() {
            return signtype;
        }

        public void setSigntype(String signtype) {
            this.signtype = signtype;
        }

        public String getRandom_sentence() {
            return random_sentence;
        }

        public void setRandom_sentence(String random_sentence) {
            this.random_sentence = random_sentence;
        }
    }
}
