/*
 * Builds the page for one radio-style question shown in a question ViewPager: it inflates a
 * layout, injects the type, title, radio, explanation and input subviews, and fills them from the
 * Question. The mode in isdolx decides when the explanation appears. Answers from the radio view
 * or the input view come back through listeners, which set the explanation's judging flag, refresh
 * it, pass the answer to the outer listener and may call showExplain. Wrong answers handed to
 * onSetQuestion are stored with Question.saveOrUpdate.
 */
package com.prilanor.dev.views.paper.v2.layouts;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.QuestionCommentAdapter;
import com.prilanor.dev.box.question.Question;
import com.prilanor.dev.interfaces.OnSetQuestionListener;
import com.prilanor.dev.util.AppsLocalConfig;
import com.prilanor.dev.views.paper.PaperContentView;
import com.prilanor.dev.views.paper.v2.views.PaperExplainView;
import com.prilanor.dev.views.paper.v2.views.PaperInputView;
import com.prilanor.dev.views.paper.v2.views.PaperRadioView;
import com.prilanor.dev.views.paper.v2.views.PaperTitleView;
import com.prilanor.dev.views.paper.v2.views.PaperTypeView;

public class PaperToRadioLayout extends PaperContentView {
	int isdolx = 0;//0 练习 1 模拟考试 2闯关通电子 3闯关通纸质
	@ViewInject(R.id.paperRadio_typeView)
	private PaperTypeView typeView;
	@ViewInject(R.id.paperRadio_titleView)
	private PaperTitleView titleView;
	@ViewInject(R.id.paperRadio_radioView)
	private PaperRadioView radioView;
	@ViewInject(R.id.paperRadio_explainView)
	private PaperExplainView explainView;
	@ViewInject(R.id.paperRadio_inputView)
	private PaperInputView inputView;
	int index = 0;//索引
	OnSetQuestionListener onQuestion;
	Question question;

	public PaperToRadioLayout(Context context, Question question, int index, QuestionCommentAdapter.CallbackForComment callbackForComment, int isdolx, OnSetQuestionListener onQuestion,ViewPager mviewpager) {
		super(context,question,index,callbackForComment,isdolx,onQuestion,mviewpager);
		view = inflater.inflate(R.layout.layout_paper_to_radio, null);
		view.setLayoutParams(new ViewPager.LayoutParams());
		this.isdolx = isdolx;
		this.question = question;
		//注入注解的控件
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
		typeView.initQuestion(question.getQuestionType(),question.getQbname());
		titleView.setType(1);
		titleView.initQuestion(question,position);
		radioView.initQuestion(question,index);
		explainView.initQuestion(question,callbackForComment);
		radioView.setIsdolx(isdolx);
		radioView.show();
		// With no answer on the radio view, the explanation gets flag 1 and the input view is
		// shown; once answered, flag 0 is used and the input is hidden.
		if(!radioView.isHaveAnswer()){
			explainView.setPANDUAN(1,isdolx);
			inputView.setVisibility(View.VISIBLE);
		}else {
			explainView.setPANDUAN(0,isdolx);
			inputView.setVisibility(View.GONE);
		}
		if (isdolx == 0) {//练习状态
			explainView.setVisibility(View.GONE);
		}else if (1 == isdolx || 2 == isdolx){//模拟考试、闯关通电子：已作答时显示解析
			// An empty getDoingRight means nothing has been answered yet, so in modes 1 and 2 the
			// explanation stays hidden until an answer is recorded.
			if (!question.getDoingRight().isEmpty()){
				explainView.setVisibility(View.VISIBLE);
			}else{
				explainView.setVisibility(View.GONE);
			}
		}else if (3 == isdolx) {
			explainView.setVisibility(View.VISIBLE);
		}else {
			explainView.setVisibility(View.GONE);
		}
		// After each radio answer the flag is worked out again, so the explanation reflects the
		// new state before it is refreshed and shown.
		radioView.setOnQuestion(new OnSetQuestionListener() {
			@Override
			public void onSetQuestion(Question question, boolean isf) {
				if(!radioView.isHaveAnswer()){
					explainView.setPANDUAN(1,isdolx);
				}else {
					explainView.setPANDUAN(0,isdolx);
				}
				explainView.initViewData();
				// The answer is passed on only when a listener has been set through
				// seOnSetQuestionListener.
				if (onQuestion != null) {
					onQuestion.onSetQuestion(question, isf);
				}
				showExplain();
			}

			@Override
			public void setInputShowExplain() {
			}
		});

		inputView.initQuestion(question);
		inputView.setIsdolx(isdolx);
		inputView.setOnQuestion(new OnSetQuestionListener() {
			@Override
			public void onSetQuestion(Question question, boolean isf) {
				// Questions whose type equals this literal get flag 2; all other input answers get
				// flag 1.
				if ("翻译题".equals(question.getQuestionType())){
					explainView.setPANDUAN(2,isdolx);
				}else {
					explainView.setPANDUAN(1,isdolx);
				}
				explainView.initViewData();
				if (onQuestion != null) {
					onQuestion.onSetQuestion(question, isf);
				}
			}

			@Override
			public void setInputShowExplain() {
				showExplain();
			}
		});

	}

	@Override
	public void showExplain() {
		// Saves shuatiindex as progress under a key built from shuatitimuid; for example, id 7 and
		// index 3 store "3" under "WanChengLv,7".
		AppsLocalConfig.saveConfig(context, "WanChengLv," + ISpanishApplication.shuatitimuid, "WanChengLv," + ISpanishApplication.shuatitimuid, String.valueOf(ISpanishApplication.shuatiindex), 5, true);
		// In mode 0 the explanation is never shown and showstatus is cleared; every other mode
		// shows it and sets showstatus.
		if (isdolx != 0){
			explainView.setVisibility(View.VISIBLE);
			question.setShowstatus(true);
		}else {
			question.setShowstatus(false);
			explainView.setVisibility(View.GONE);
		}
	}

	@Override
	public void setGameView() {
		// Delegates to the radio view so it marks the correct option.
		radioView.showRight();
	}

	@Override
	public void showDoing() {
		radioView.showDoing();
	}

	@Override
	public void onSetQuestion(Question q, boolean isAnswerRight) {
		//答错时保存题目
		if (!isAnswerRight){
			Question.saveOrUpdate(context, q);
		}
	}

	/**
	 * Does nothing here, since this page holds nothing that needs stopping.
	 */
	@Override
	public void onStop() {
	}

	@Override
	public void setInputShowExplain() {
	}
}
