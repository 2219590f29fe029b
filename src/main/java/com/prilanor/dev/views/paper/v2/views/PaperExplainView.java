/*
 * Shows a question's analysis: a verdict line, a text with the right answer and the user's answer,
 * and the explanation, either as text or through an audio view when it names an mp3 file.
 * initViewData rebuilds the texts from the question's stored answer and can be called again after
 * each answer. The audio player and the comments list are created lazily in setVisibility, the
 * first time the view becomes visible with a question set, and are not rebuilt afterwards.
 */
package com.prilanor.dev.views.paper.v2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilanor.dev.R;
import com.prilanor.dev.adapters.QuestionCommentAdapter;
import com.prilanor.dev.box.question.LineQuestion;
import com.prilanor.dev.box.question.Question;

import java.util.ArrayList;
import java.util.List;

/**
 * A question's analysis: the verdict, the right and the user's answers, the explanation (played
 * when it is an mp3) and, once shown, the question's comments below it.
 */
public class PaperExplainView extends LinearLayout {

    private Context context;
    private Question question;
    private QuestionCommentAdapter.CallbackForComment callbackForComment;
    /**
     * 0 choice question, 1 typed answer, 2 translation (reference answer, no verdict).
     */
    private int panduan;
    private TextView resultText;
    private TextView answerText;
    private TextView explainText;
    private PaperAudioView audioView;
    private LinearLayout commentsLayout;
    private PaperCommentsView commentsView;

    public PaperExplainView(Context context) {
        super(context);
        initView(context);
    }

    public PaperExplainView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_paper_explain_view, this, false);
        resultText = view.findViewById(R.id.paperExplain_result);
        answerText = view.findViewById(R.id.paperExplain_answer);
        explainText = view.findViewById(R.id.paperExplain_text);
        audioView = view.findViewById(R.id.paperExplain_audio);
        commentsLayout = view.findViewById(R.id.paperExplain_comments);
        addView(view);
    }

    public void initQuestion(Question question, QuestionCommentAdapter.CallbackForComment callbackForComment) {
        this.question = question;
        this.callbackForComment = callbackForComment;
        // Fills the texts at once while panduan may still be 0; ChildInRadioLayout sets the mode
        // afterwards and calls initViewData again.
        initViewData();
    }

    public void setPANDUAN(int panduan, int isdolx) {
        this.panduan = panduan;
    }

    public void initViewData() {
        if (question == null) return;
        String mine = question.getDoingRight();
        // Translations and questions flagged isNoSpeak are treated as subjective: they get a
        // reference-answer heading and no verdict.
        boolean subjective = panduan == 2 || question.isNoSpeak();
        String rights = show(question.getRightList());
        String head = subjective ? "参考答案：" : "正确答案：";
        // An empty list of right answers shows the no-answer placeholder, and an empty stored
        // answer shows the not-answered text.
        answerText.setText(head + (rights.isEmpty() ? "暂无" : rights) + "\n你的答案："
                + (mine.isEmpty() ? "未作答" : show(Question.split(mine))));
        // A verdict needs a stored answer and an objective question; isTrue judges the whole
        // stored string.
        if (!mine.isEmpty() && !subjective) {
            boolean right = question.isTrue(mine);
            resultText.setVisibility(VISIBLE);
            resultText.setText(right ? "回答正确" : "回答错误");
            resultText.setTextColor(getResources().getColor(right ? R.color.question_right_text : R.color.question_wrong_text));
        } else {
            resultText.setVisibility(GONE);
        }
        String explain = question.getExplain();
        // The check ignores case, so a name ending in .MP3 also counts as audio.
        boolean audio = explain.toLowerCase().endsWith(".mp3");
        explainText.setVisibility(audio ? GONE : VISIBLE);
        // An empty explanation never ends with .mp3, so it shows the no-explanation placeholder as
        // text.
        explainText.setText(explain.isEmpty() ? "暂无解析" : explain);
        audioView.setVisibility(audio ? VISIBLE : GONE);
    }

    /**
     * Labels choice answers with their option letter and shows matching answers as pairs.
     */
    private String show(List<String> values) {
        List<String> out = new ArrayList<>();
        if (question instanceof LineQuestion) {
            List<String> left = ((LineQuestion) question).getLeftList();
            // Matching answers pair each left item with the value at the same index; values beyond
            // the length of the left column are dropped.
            for (int i = 0; i < values.size() && i < left.size(); i++) {
                out.add(left.get(i) + "—" + values.get(i));
            }
            return String.join("；", out);
        }
        for (String v : values) {
            // Only choice mode labels a value with its option letter, e.g. option index 2 gives
            // "C. value". A value that is not among the options, and every value in the other
            // modes, is shown without a label.
            int i = panduan == 0 ? question.getAnswerList().indexOf(v) : -1;
            out.add(i >= 0 ? (char) ('A' + i) + ". " + v : v);
        }
        return String.join("、", out);
    }

    /**
     * The explanation audio and the comments are built the first time the analysis is shown.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Runs once: commentsView doubles as the flag that the lazy parts exist, and hiding the
        // view or a missing question skips them.
        if (visibility != VISIBLE || question == null || commentsView != null) return;
        // Relies on initViewData having already set the audio view's visibility from the
        // explanation text.
        if (audioView.getVisibility() == VISIBLE) {
            // The audio view gets a new Question built from this one with the explanation as its
            // media URL, so the URL is not set on the original question.
            Question audio = new Question(question);
            audio.setVideourl(question.getExplain());
            audioView.initQuestion(audio);
        }
        commentsView = new PaperCommentsView(context);
        commentsLayout.addView(commentsView);
        commentsView.initQuestion(question, callbackForComment);
    }
}
