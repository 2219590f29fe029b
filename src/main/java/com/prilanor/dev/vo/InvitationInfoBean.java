/*
 * Holds a code and msg plus three levels of nesting: DataBean holds an InvitingBean, which holds
 * invitation_list, a list of InvitationListBean entries each with a name and portrait. A caller
 * reaches the entries with getData().getInviting().getInvitation_list(), and any of those three
 * calls returns null when that level was never set.
 */
package com.prilanor.dev.vo;

import java.util.List;

public class InvitationInfoBean {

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

        private InvitingBean inviting;

        public InvitingBean getInviting() {
            return inviting;
        }

        public void setInviting(InvitingBean inviting) {
            this.inviting = inviting;
        }

        public static class InvitingBean {

            /**
             * The getter hands back this list reference directly, so changes made through it show
             * up in this bean; the accessor names keep the underscore, as in getInvitation_list.
             */
            private List<InvitationListBean> invitation_list;

            public List<InvitationListBean> getInvitation_list() {
                return invitation_list;
            }

            public void setInvitation_list(List<InvitationListBean> invitation_list) {
                this.invitation_list = invitation_list;
            }

            public static class InvitationListBean {

                private String name;
                private String portrait;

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
            }
        }
    }
}
