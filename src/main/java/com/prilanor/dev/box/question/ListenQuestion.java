package com.prilanor.dev.box.question;

/**
 * A listening group: sub-questions about one recording (videourl).
 */
public class ListenQuestion extends ReadingQuestion {

    public ListenQuestion(Question question) {
        super(question);
    }
}
