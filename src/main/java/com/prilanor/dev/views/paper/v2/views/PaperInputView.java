/*
 * A text field and submit button for questions without options. initQuestion fills the field from
 * the stored answer, and refresh decides whether editing is allowed: analysis always locks it,
 * practice locks it once an answer is stored, and test mode never locks it. submit stores the
 * trimmed text and locks the field where needed. It then hides the keyboard and reports the
 * verdict to its own listener and to the enclosing page through PaperContentView.onAnswered.
 */
package com.prilanor.dev.views.paper.v2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilanor.dev.R;
import com.prilanor.dev.box.question.Question;
import com.prilanor.dev.interfaces.OnSetQuestionListener;
import com.prilanor.dev.views.paper.PaperContentView;

/**
 * The typed answer of a question without options. Submitting stores the text as the answer,
 * reports whether it is right (subjective answers count as right) and asks for the explanation.
 * In practice a submitted answer is locked; in analysis (isdolx 3) it is only shown.
 */
public class PaperInputView extends LinearLayout {

    private Context context;
    private Question question;
    private int isdolx;
    private OnSetQuestionListener onQuestion;
    private EditText editText;
    private TextView submitText;

    public PaperInputView(Context context) {
        super(context);
        initView(context);
    }

    public PaperInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_paper_input_view, this, false);
        editText = view.findViewById(R.id.paperInput_edit);
        submitText = view.findViewById(R.id.paperInput_submit);
        submitText.setOnClickListener(v -> submit());
        addView(view);
    }

    public void initQuestion(Question question) {
        this.question = question;
        editText.setText(question.getDoingRight());
        refresh();
    }

    public void setIsdolx(int isdolx) {
        this.isdolx = isdolx;
        refresh();
    }

    public void setOnQuestion(OnSetQuestionListener onQuestion) {
        this.onQuestion = onQuestion;
    }

    private void refresh() {
        if (question == null) return;
        // Test mode keeps the field editable, so an answer can be changed and submitted again.
        boolean locked = isdolx == 3 || (isdolx != 0 && question.isDoing() && !question.getDoingRight().isEmpty());
        editText.setEnabled(!locked);
        submitText.setVisibility(locked ? GONE : VISIBLE);
    }

    private void submit() {
        String text = editText.getText().toString().trim();
        // Blank or whitespace-only input is refused with a hint, and nothing is stored.
        if (text.isEmpty()) {
            Toast.makeText(context, "请先输入答案", Toast.LENGTH_SHORT).show();
            return;
        }
        question.setDoingRight(text);
        question.setDoing(true);
        // refresh runs after the answer is stored, so in practice the field is locked before the
        // listeners run.
        refresh();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        // Questions flagged isNoSpeak count as right whatever is typed.
        boolean right = question.isNoSpeak() || question.isTrue(text);
        if (onQuestion != null) {
            onQuestion.onSetQuestion(question, right);
            // Called after onSetQuestion, so the explanation appears after it has been refreshed
            // with the new answer.
            onQuestion.setInputShowExplain();
        }
        PaperContentView.onAnswered(this, question, right);
    }
}
