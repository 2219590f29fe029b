package com.prilanor.dev.views.paper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.prilanor.dev.adapters.QuestionCommentAdapter;
import com.prilanor.dev.box.question.Question;
import com.prilanor.dev.box.question.ReadingQuestion;
import com.prilanor.dev.interfaces.OnSetQuestionListener;
import com.prilanor.dev.views.paper.v2.layouts.PaperToRadioLayout;
import com.prilanor.dev.views.paper.v2.layouts.PaperToReadingLayout;

/**
 * One page of a paper. isdolx is the display mode: 0 answering a test (no judging shown),
 * 1 and 2 practice (judged once answered), 3 analysis (answers and explanation shown).
 */
public abstract class PaperContentView extends LinearLayout implements OnSetQuestionListener {

    /**
     * 0 after getContentView built a page, 1 after a pager reused a built one.
     */
    public static int Type = 0;

    protected Context context;
    protected LayoutInflater inflater;
    protected View view;
    protected Question question;
    protected int position;
    protected QuestionCommentAdapter.CallbackForComment callbackForComment;
    protected int isdolx;
    protected OnSetQuestionListener onQuestion;
    protected ViewPager viewPager;

    public PaperContentView(Context context, Question question, int position, QuestionCommentAdapter.CallbackForComment callbackForComment,
                            int isdolx, OnSetQuestionListener onQuestion, ViewPager viewPager) {
        super(context);
        setOrientation(VERTICAL);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.question = question;
        this.position = position;
        this.callbackForComment = callbackForComment;
        this.isdolx = isdolx;
        this.onQuestion = onQuestion;
        this.viewPager = viewPager;
    }

    /**
     * A group (reading, listening, multi-select) gets the article with a pager of its
     * sub-questions, opened at index; any other question gets the single-question page.
     */
    public static PaperContentView getContentView(Context context, Question question, int position,
                                                  QuestionCommentAdapter.CallbackForComment callbackForComment,
                                                  int isdolx, int index, ViewPager viewPager) {
        Type = 0;
        if (question instanceof ReadingQuestion) {
            return new PaperToReadingLayout(context, (ReadingQuestion) question, position, callbackForComment, isdolx, null, index, viewPager);
        }
        return new PaperToRadioLayout(context, question, position, callbackForComment, isdolx, null, viewPager);
    }

    /**
     * Tells the page holding an answering view about the answer, so the page can keep a wrong
     * one (see onSetQuestion).
     */
    public static void onAnswered(View child, Question question, boolean isRight) {
        for (ViewParent p = child.getParent(); p != null; p = p.getParent()) {
            if (p instanceof PaperContentView) {
                ((PaperContentView) p).onSetQuestion(question, isRight);
                return;
            }
        }
    }

    public abstract void seOnSetQuestionListener(OnSetQuestionListener onQuestion);

    public abstract void initViewData();

    public abstract void showExplain();

    public abstract void setGameView();

    public abstract void showDoing();

    public abstract void onStop();
}
