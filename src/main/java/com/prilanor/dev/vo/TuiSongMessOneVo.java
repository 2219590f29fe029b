/*
 * Holds one pushed system message as a type string plus a nested MsgBean that carries the text.
 * Both stay null until set.
 */
package com.prilanor.dev.vo;

/**
 * socket 推送的系统消息
 */
public class TuiSongMessOneVo {

    private String type;
    private MsgBean msg;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MsgBean getMsg() {
        return msg;
    }

    public void setMsg(MsgBean msg) {
        this.msg = msg;
    }

    /**
     * Wraps only the message text, so a reader goes through getMsg().getText() and must guard the
     * null msg first.
     */
    public static class MsgBean {

        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
