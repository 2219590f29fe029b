/*
 * Serves only as an enclosing class: it declares no fields or methods of its own, and its one
 * nested type Goldbean holds tag, denomination and price.
 */
package com.prilanor.dev.vo;

public class JinBiVipVo {


    public static class Goldbean {

        private String tag;
        /**
         * denomination and price are strings, so any arithmetic on them needs parsing first.
         */
        private String denomination;
        private String price;

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getDenomination() {
            return denomination;
        }

        public void setDenomination(String denomination) {
            this.denomination = denomination;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
