/*
 * Renders a question's options as rows built in code, tracks the user's picks, and writes them
 * back to the question as its stored answer. Ordinary questions keep their picks in chosen;
 * matching questions keep one right-column item per left row in pairs. show rebuilds every row
 * from that state and from isLocked and isJudged, so each state change ends in show, either
 * directly or through submit. submit stores the answer, marks the question done only when the
 * answer is non-empty, redraws, and reports the verdict.
 */
package com.prilanor.dev.views.paper.v2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilanor.dev.R;
import com.prilanor.dev.box.question.LineQuestion;
import com.prilanor.dev.box.question.Question;
import com.prilanor.dev.interfaces.OnSetQuestionListener;
import com.prilanor.dev.views.paper.PaperContentView;

import java.util.ArrayList;
import java.util.List;

/**
 * The options of a question (single or multiple choice, or matching lines), with the question's
 * recording above them when it has one. In test mode (isdolx 0) choices stay open and are not
 * judged; in practice the first submission locks the question and marks right and wrong; in
 * analysis (isdolx 3) the answers are only shown.
 */
public class PaperRadioView extends LinearLayout {

    private Context context;
    private Question question;
    private int isdolx;
    private boolean showRight = false;
    private boolean showDoing = false;
    private OnSetQuestionListener onQuestion;
    private PaperAudioView audioView;
    private LinearLayout optionLayout;
    private TextView submitText;
    /**
     * The picked options of the current question, reloaded from the stored answer in initQuestion.
     */
    private final List<String> chosen = new ArrayList<>();
    /**
     * One entry per left row of a matching question; null means the row is not paired yet.
     */
    private String[] pairs = new String[0];

    public PaperRadioView(Context context) {
        super(context);
        initView(context);
    }

    public PaperRadioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_paper_radio_view, this, false);
        audioView = view.findViewById(R.id.paperRadio_audio);
        optionLayout = view.findViewById(R.id.paperRadio_options);
        submitText = view.findViewById(R.id.paperRadio_submit);
        submitText.setOnClickListener(v -> submitChosen());
        addView(view);
    }

    public void initQuestion(Question question, int index) {
        this.question = question;
        chosen.clear();
        // An empty stored answer leaves chosen empty instead of splitting an empty string.
        if (!question.getDoingRight().isEmpty()) {
            chosen.addAll(Question.split(question.getDoingRight()));
        }
        if (question instanceof LineQuestion) {
            int n = ((LineQuestion) question).getLeftList().size();
            pairs = new String[n];
            // Stored entries beyond the number of left rows are ignored, and empty entries become
            // null so those rows read as unpaired.
            for (int i = 0; i < n && i < chosen.size(); i++) {
                pairs[i] = chosen.get(i).isEmpty() ? null : chosen.get(i);
            }
        }
        // The recording view is shown only when the question has a non-empty media URL.
        if (question.getVideourl() != null && !question.getVideourl().isEmpty()) {
            audioView.setVisibility(VISIBLE);
            audioView.initQuestion(question);
        } else {
            audioView.setVisibility(GONE);
        }
    }

    public void setIsdolx(int isdolx) {
        this.isdolx = isdolx;
    }

    public void setOnQuestion(OnSetQuestionListener onQuestion) {
        this.onQuestion = onQuestion;
    }

    /**
     * True when the question has options to choose from; otherwise it is answered by typing.
     */
    public boolean isHaveAnswer() {
        return question != null && question.hasOptions();
    }

    public void show() {
        // Rows are rebuilt from scratch on every call, so they always reflect the current picks
        // and mode.
        optionLayout.removeAllViews();
        if (!isHaveAnswer()) {
            // Questions without options show no rows and no submit button; they are answered by
            // typing instead.
            submitText.setVisibility(GONE);
            return;
        }
        if (question instanceof LineQuestion) {
            showLines((LineQuestion) question);
        } else {
            showOptions();
        }
        // A single choice is submitted on tap, so the button appears only for matching and
        // multiple-choice questions, outside test mode, and while not locked.
        boolean needSubmit = question instanceof LineQuestion || question.isMultiple();
        submitText.setVisibility(needSubmit && !isLocked() && isdolx != 0 ? VISIBLE : GONE);
    }

    /**
     * Marks the right answer, whether or not the question was answered.
     */
    public void showRight() {
        showRight = true;
        show();
    }

    /**
     * Labels the user's own choices.
     */
    public void showDoing() {
        showDoing = true;
        show();
    }

    private boolean isAnswered() {
        return question.isDoing() && !question.getDoingRight().isEmpty();
    }

    private boolean isLocked() {
        // Test mode never locks, so answers can still be changed; analysis always locks; practice
        // locks once an answer is stored.
        return isdolx == 3 || (isdolx != 0 && isAnswered());
    }

    private boolean isJudged() {
        // showRight forces marking even on an unanswered question; setright and setGameView use
        // it.
        return showRight || isdolx == 3 || (isdolx != 0 && isAnswered());
    }

    private void showOptions() {
        List<String> options = question.getAnswerList();
        boolean judged = isJudged();
        for (int i = 0; i < options.size(); i++) {
            final String option = options.get(i);
            // Empty options are skipped but still use up a letter, so each letter keeps matching
            // its list position; e.g. options [x, "", y] show A and C.
            if (option.isEmpty()) continue;
            boolean picked = chosen.contains(option);
            boolean right = question.getRightList().contains(option);
            TextView tv = newRow((char) ('A' + i) + ". " + option + (showDoing && picked ? "（你的选择）" : ""));
            // When judged, every right option is marked right whether picked or not and a wrong
            // pick is marked wrong; before judging, picks get the chosen colour.
            if (judged && right) {
                tv.setBackgroundResource(R.color.question_right);
            } else if (judged && picked) {
                tv.setBackgroundResource(R.color.question_wrong);
            } else if (picked) {
                tv.setBackgroundResource(R.color.question_chosen);
            }
            tv.setOnClickListener(v -> choose(option));
            optionLayout.addView(tv);
        }
    }

    private void showLines(LineQuestion line) {
        List<String> left = line.getLeftList();
        boolean judged = isJudged();
        for (int i = 0; i < left.size(); i++) {
            final int row = i;
            String picked = pairs[i];
            // A row past the end of the right list compares against an empty string, which a null
            // or non-empty pick never equals.
            String right = i < line.getRightList().size() ? line.getRightList().get(i) : "";
            String text = (i + 1) + ". " + left.get(i) + "  —  " + (picked == null ? "点击选择" : picked);
            // The correct item is appended only to rows that are paired wrongly or not at all.
            if (judged && !right.equals(picked)) {
                text += "（正确：" + right + "）";
            }
            TextView tv = newRow(text);
            if (judged) {
                tv.setBackgroundResource(right.equals(picked) ? R.color.question_right : R.color.question_wrong);
            } else if (picked != null) {
                tv.setBackgroundResource(R.color.question_chosen);
            }
            tv.setOnClickListener(v -> nextPair(line, row));
            optionLayout.addView(tv);
        }
    }

    private TextView newRow(String text) {
        TextView tv = new TextView(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(getResources().getColor(R.color.question_text));
        tv.setText(text);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad / 2;
        tv.setLayoutParams(lp);
        return tv;
    }

    private void choose(String option) {
        if (isLocked()) return;
        if (!question.isMultiple()) {
            // A single choice replaces the previous pick and is submitted at once in every
            // unlocked mode.
            chosen.clear();
            chosen.add(option);
            submit(option);
            return;
        }
        // remove returns false when the option was not picked, so each tap toggles it.
        if (!chosen.remove(option)) {
            chosen.add(option);
        }
        // In test mode each toggle is stored at once; in practice the change waits for the submit
        // button.
        if (isdolx == 0) {
            submit(orderedChoice());
        } else {
            show();
        }
    }

    /**
     * A tap joins the next item of the right column to this row; past the last item the row is
     * cleared.
     */
    private void nextPair(LineQuestion line, int row) {
        if (isLocked()) return;
        List<String> choices = line.getChoiceList();
        // Cycles through the right column: an unpaired row starts at the first item, each tap
        // moves to the next, and after the last the row is unpaired again; e.g. with items [a, b],
        // taps give a, b, null, a.
        int next = pairs[row] == null ? 0 : choices.indexOf(pairs[row]) + 1;
        pairs[row] = next < choices.size() ? choices.get(next) : null;
        // In test mode the answer is stored once every row is paired; unpairing a row of an
        // answered question stores an empty answer, which clears it.
        if (isdolx == 0 && (allPaired() || isAnswered())) {
            submit(allPaired() ? pairsAnswer() : "");
        } else {
            show();
        }
    }

    private boolean allPaired() {
        for (String p : pairs) {
            if (p == null) return false;
        }
        // A question with no left rows never counts as fully paired.
        return pairs.length > 0;
    }

    private String pairsAnswer() {
        List<String> list = new ArrayList<>();
        // Joined in row order, so position i of the stored answer belongs to left row i.
        for (String p : pairs) list.add(p == null ? "" : p);
        return Question.join(list);
    }

    /**
     * The chosen options in the order they are listed.
     */
    private String orderedChoice() {
        List<String> list = new ArrayList<>();
        // Ordering by the option list makes the stored answer independent of tap order, e.g.
        // picking C and then A stores A before C.
        for (String option : question.getAnswerList()) {
            if (chosen.contains(option)) list.add(option);
        }
        return Question.join(list);
    }

    private void submitChosen() {
        if (isLocked()) return;
        if (question instanceof LineQuestion) {
            if (!allPaired()) {
                Toast.makeText(context, "请先完成全部连线", Toast.LENGTH_SHORT).show();
                return;
            }
            submit(pairsAnswer());
        } else if (chosen.isEmpty()) {
            Toast.makeText(context, "请先选择答案", Toast.LENGTH_SHORT).show();
        } else {
            submit(orderedChoice());
        }
    }

    private void submit(String answer) {
        question.setDoingRight(answer);
        // An empty answer clears the done flag, so the question reads as unanswered again.
        question.setDoing(!answer.isEmpty());
        show();
        boolean right = question.isTrue(answer);
        // The listener hears every submission, including an empty one, while the enclosing page
        // hears only non-empty answers.
        if (onQuestion != null) {
            onQuestion.onSetQuestion(question, right);
        }
        if (!answer.isEmpty()) {
            PaperContentView.onAnswered(this, question, right);
        }
    }
}
