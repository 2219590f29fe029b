package com.prilanor.dev.interfaces;

import com.prilanor.dev.box.question.Question;

/**
 * Told when a question gets an answer (isTemporary: not yet submitted) and when an input question
 * asks for its explanation to be shown.
 */
public interface OnSetQuestionListener {

    void onSetQuestion(Question question, boolean isTemporary);

    void setInputShowExplain();
}
