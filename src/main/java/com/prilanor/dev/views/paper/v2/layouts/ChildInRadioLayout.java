/*
 * A page for one sub-question inside a group's pager, built from an inflated layout whose views
 * are bound by annotation before initViewData fills them. The options view decides whether the
 * question is a choice question or a typed one, and the explanation mode and the input view's
 * visibility follow from that. One listener, shared by the options view and the input view,
 * refreshes the explanation and forwards each answer to onQuestion. Whether the explanation shows
 * depends on isdolx, jingSai and whether an answer is stored.
 */
package com.prilanor.dev.views.paper.v2.layouts;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.QuestionCommentAdapter;
import com.prilanor.dev.box.question.Question;
import com.prilanor.dev.interfaces.OnSetQuestionListener;
import com.prilanor.dev.views.paper.PaperContentView;
import com.prilanor.dev.views.paper.v2.views.PaperExplainView;
import com.prilanor.dev.views.paper.v2.views.PaperInputView;
import com.prilanor.dev.views.paper.v2.views.PaperRadioView;
import com.prilanor.dev.views.paper.v2.views.PaperTitleView;

/**
 * One sub-question inside a group's pager: its stem, options or input, and explanation.
 */
public class ChildInRadioLayout extends PaperContentView {

    @ViewInject(R.id.childRadio_titleView)
    private PaperTitleView titleView;
    @ViewInject(R.id.childRadio_radioView)
    private PaperRadioView radioView;
    @ViewInject(R.id.childRadio_inputView)
    private PaperInputView inputView;
    @ViewInject(R.id.childRadio_explainView)
    private PaperExplainView explainView;
    private int index;
    /**
     * When true, showExplain keeps the explanation hidden in every mode.
     */
    private boolean jingSai = false;

    public ChildInRadioLayout(Context context, Question question, int position, QuestionCommentAdapter.CallbackForComment callbackForComment,
                              int index, int isdolx, OnSetQuestionListener onQuestion, ViewPager viewPager) {
        super(context, question, position, callbackForComment, isdolx, onQuestion, viewPager);
        this.index = index;
        view = inflater.inflate(R.layout.layout_child_in_radio, null);
        view.setLayoutParams(new ViewPager.LayoutParams());
        // Injection must run after inflation and before initViewData, which uses the bound fields.
        ViewUtils.inject(this, view);
        addView(view);
        initViewData();
    }

    @Override
    public void seOnSetQuestionListener(OnSetQuestionListener onQuestion) {
        this.onQuestion = onQuestion;
    }

    @Override
    public void initViewData() {
        titleView.initQuestion(question, position);
        radioView.initQuestion(question, index);
        radioView.setIsdolx(isdolx);
        radioView.show();
        explainView.initQuestion(question, callbackForComment);
        final boolean options = radioView.isHaveAnswer();
        // Mode 0 for choice questions; otherwise 2 when the question type equals the translation
        // type string, and 1 for other typed answers.
        explainView.setPANDUAN(options ? 0 : ("翻译题".equals(question.getQuestionType()) ? 2 : 1), isdolx);
        explainView.initViewData();
        inputView.setVisibility(options ? View.GONE : View.VISIBLE);
        inputView.initQuestion(question);
        inputView.setIsdolx(isdolx);
        // A non-empty stored answer counts as answered. Analysis (3) always shows the explanation,
        // practice (1, 2) shows it only once answered, and test mode (0) never shows it here.
        boolean answered = !question.getDoingRight().isEmpty();
        explainView.setVisibility(isdolx == 3 || ((isdolx == 1 || isdolx == 2) && answered) ? View.VISIBLE : View.GONE);
        OnSetQuestionListener listener = new OnSetQuestionListener() {
            @Override
            public void onSetQuestion(Question q, boolean isRight) {
                // Rebuilt first, so the verdict and the answers reflect the answer that was just
                // stored.
                explainView.initViewData();
                if (onQuestion != null) {
                    onQuestion.onSetQuestion(q, isRight);
                }
                // Typed answers open the explanation through setInputShowExplain instead, which
                // the input view calls right after this.
                if (options) {
                    showExplain();
                }
            }

            @Override
            public void setInputShowExplain() {
                showExplain();
            }
        };
        radioView.setOnQuestion(listener);
        inputView.setOnQuestion(listener);
    }

    /**
     * Sets which image list the stem shows (1: the question's images, other: the analysis
     * images).
     */
    public void setu(int u) {
        titleView.setType(u);
        // The title view must be initialised again for the new image type to take effect.
        titleView.initQuestion(question, position);
    }

    /**
     * In a contest the explanation stays hidden.
     */
    public void setJingSai(boolean jingSai) {
        this.jingSai = jingSai;
        if (jingSai) {
            explainView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the right answer and the explanation.
     */
    public void setright() {
        radioView.showRight();
        explainView.setVisibility(View.VISIBLE);
    }

    /**
     * Inside a group the stem starts with the sub-question's number.
     */
    public void setInChild() {
        // getIndex is zero-based, so index 0 is shown as "1. ".
        titleView.setTitle((question.getIndex() + 1) + ". " + question.getName());
    }

    @Override
    public void showExplain() {
        // Test mode (0) and contests keep the explanation hidden, and the question's show status
        // records which of the two outcomes happened.
        if (isdolx != 0 && !jingSai) {
            explainView.setVisibility(View.VISIBLE);
            question.setShowstatus(true);
        } else {
            question.setShowstatus(false);
            explainView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setGameView() {
        radioView.showRight();
    }

    @Override
    public void showDoing() {
        radioView.showDoing();
    }

    /**
     * The group's pager keeps wrong sub-questions (PaperToReadingLayout), so nothing to do here.
     */
    @Override
    public void onSetQuestion(Question q, boolean isAnswerRight) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void setInputShowExplain() {
    }
}
