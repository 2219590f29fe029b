package com.prilanor.dev.box.question;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Matching lines (type 26): the options are the left column, the right answers are the right
 * column in matching order. The answer is, for each left item in order, the right item joined to
 * it, all joined by "|".
 */
public class LineQuestion extends Question {

    public LineQuestion(Question question) {
        super(question);
    }

    public List<String> getLeftList() {
        return getAnswerList();
    }

    /**
     * The right column as shown: sorted, so the order gives nothing away.
     */
    public List<String> getChoiceList() {
        List<String> list = new ArrayList<>(getRightList());
        Collections.sort(list);
        return list;
    }

    @Override
    public boolean isMultiple() {
        return false;
    }

    /**
     * Right only when every left item is joined to its own right item.
     */
    @Override
    public boolean isTrue(String answer) {
        if (answer == null || answer.isEmpty() || getRightList().isEmpty()) return false;
        List<String> pairs = split(answer);
        return pairs.equals(getRightList());
    }
}
