/*
 * Maps a paged response: a data object built on PageSumBean with ListBean entries, on top of
 * whatever fields BaseMessExtend contributes.
 */
package com.prilanor.dev.Bean;

import com.prilanor.dev.vo.BaseMessExtend;

public class GetPunchClassPlanListBean extends BaseMessExtend {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The type argument is fixed in the extends clause, so Gson can resolve PageSumBean's type
     * parameter to ListBean at runtime instead of building plain maps.
     */
    public static class DataBean extends PageSumBean<DataBean.ListBean> {

        public static class ListBean {

            /**
             * All four entry fields, including link and kefuid, are text and null when their keys
             * are missing.
             */
            private String productname;
            private String image;
            private String link;
            private String kefuid;

            public String getProductname() {
                return productname;
            }

            public void setProductname(String productname) {
                this.productname = productname;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getKefuid() {
                return kefuid;
            }

            public void setKefuid(String kefuid) {
                this.kefuid = kefuid;
            }
        }
    }
}
