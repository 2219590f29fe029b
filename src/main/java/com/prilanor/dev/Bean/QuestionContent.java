/*
 * Holds one answered question as four independent string fields with no validation; any field left
 * unset stays null, which is the state isright and faleasy are in for records that are not test
 * submissions.
 */
package com.prilanor.dev.Bean;

/**
 * 提交答题记录的一项：题目 id 与作答；测试交卷时另带 isright（1 对，0 错，2 主观题）和 faleasy（各选项是否被选）。
 */
public class QuestionContent {

    private String id;
    private String answer;
    private String isright;
    private String faleasy;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getIsright() {
        return isright;
    }

    public void setIsright(String isright) {
        this.isright = isright;
    }

    public String getFaleasy() {
        return faleasy;
    }

    public void setFaleasy(String faleasy) {
        this.faleasy = faleasy;
    }
}
