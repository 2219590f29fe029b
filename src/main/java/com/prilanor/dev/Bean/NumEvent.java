package com.prilanor.dev.Bean;

/**
 * Sticky event with two uses: id "1" carries a question's comment count in num and that
 * question's id in kid; any other id is a big question's id and num the sub-question to show.
 */
public class NumEvent {

    private String id;
    private int num;
    private boolean comment;
    private String kid;

    public NumEvent(String id, int num, boolean comment) {
        this(id, num, comment, "");
    }

    public NumEvent(String id, int num, boolean comment, String kid) {
        this.id = id;
        this.num = num;
        this.comment = comment;
        this.kid = kid;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public boolean isComment() {
        return comment;
    }

    public void setComment(boolean comment) {
        this.comment = comment;
    }

    public String getKid() {
        return kid;
    }

    public void setKid(String kid) {
        this.kid = kid;
    }
}
