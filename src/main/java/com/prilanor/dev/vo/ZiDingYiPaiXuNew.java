/*
 * Holds a reply with code, msg and a list of named groups. Each DataBean has a name and a list of
 * ListBean items, and each item has an id, name, fid and a boolean status. Data nests two levels:
 * the groups, then the items inside each group.
 */
package com.prilanor.dev.vo;

import java.util.List;

public class ZiDingYiPaiXuNew {

    private String code;
    private String msg;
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

        private String name;
        /**
         * The per-group item list, null until set.
         */
        private List<ListBean> list;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean {

            private String id;
            private String name;
            /**
             * fid is kept as a plain string per item; nothing here links it to another item's id.
             */
            private String fid;
            /**
             * status is the only non-string field and is a primitive boolean, so it reads false
             * when never set. Its accessor is isStatus, not getStatus.
             */
            private boolean status;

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

            public String getFid() {
                return fid;
            }

            public void setFid(String fid) {
                this.fid = fid;
            }

            public boolean isStatus() {
                return status;
            }

            public void setStatus(boolean status) {
                this.status = status;
            }
        }
    }
}
