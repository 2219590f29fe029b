package com.prilanor.dev.box.question;

/**
 * A group of choice sub-questions sharing one stem (type 25).
 */
public class MultiSelectQuestion extends ReadingQuestion {

    public MultiSelectQuestion(Question question) {
        super(question);
    }
}
