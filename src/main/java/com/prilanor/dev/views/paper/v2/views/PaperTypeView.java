/*
 * Shows a question-type header from layout_paper_type: a title line, and the type label wrapped in
 * parentheses.
 */
package com.prilanor.dev.views.paper.v2.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.R;

public class PaperTypeView extends LinearLayout {

    private View view;
    private Context context;
    private LayoutInflater inflater;

    @ViewInject(R.id.tvTitle)
    private TextView tvTitle;

    @ViewInject(R.id.tvType)
    private TextView typeText;

    private String questionType;

    private String title;

    public PaperTypeView(Context context) {
        super(context);
        initView(context);
    }

    public PaperTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PaperTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public PaperTypeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * All four constructors call this. Injecting tvTitle and typeText from the inflated root must
     * happen before initQuestion writes their text.
     */
    private void initView(Context context) {
        this.context = context;

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.layout_paper_type, null);
        ViewUtils.inject(this, view);
        addView(view);
    }

    /**
     * Stores both strings and writes them to the views at once; calling it again overwrites the
     * text shown.
     */
    public void initQuestion(String questionType, String title) {
        this.questionType = questionType;
        this.title = title;
        initViewData();
    }

    private void initViewData() {
        tvTitle.setText(title);
        // Example: "Choice" is shown as "(Choice)". A null type shows as "(null)", because string
        // concatenation turns null into that text.
        typeText.setText("(" + questionType + ")");
    }


}
