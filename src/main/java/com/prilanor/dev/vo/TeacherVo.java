/*
 * Carries two String values through plain getters and setters; both stay null until set, and
 * nothing is checked or copied.
 */
package com.prilanor.dev.vo;

public class TeacherVo {

    private String teachername;
    private String teacherpic;

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    public String getTeacherpic() {
        return teacherpic;
    }

    public void setTeacherpic(String teacherpic) {
        this.teacherpic = teacherpic;
    }
}
