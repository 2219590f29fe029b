package com.prilanor.dev.box.question;

/**
 * A group of sub-questions under one article (reading, cloze and similar types). Each
 * sub-question is judged on its own; the group counts as right only when all of them are.
 */
public class ReadingQuestion extends Question {

    public ReadingQuestion(Question question) {
        super(question);
    }

    @Override
    public boolean isTrue() {
        if (questionList.isEmpty()) return false;
        for (Question q : questionList) {
            if (!q.isTrue()) return false;
        }
        return true;
    }
}
