/*
 * Confirmation shown before a membership is opened. The prompt holds three clickable agreement
 * titles, and each opens InviteRuleActivity with its own title and agreement text passed in
 * through the constructor. The confirm button calls the caller's listener and then closes the
 * dialog. The three texts are read only when a title is tapped, and the listener must be set
 * before confirm is tapped, since onClick calls it without a null check.
 */
package com.prilanor.dev.dialog;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.InviteRuleActivity;

/**
 * 开通会员协议确认
 */

public class DialogContinuity extends BaseDialog implements View.OnClickListener {
    Context context;
    TextView tv_Context;
    TextView tv_assent;
    /**
     * Agreement text for the paid-service title, sent as the "res" extra.
     */
    String mShengMingStr;
    /**
     * Agreement text for the auto-renewal title, sent as the "res" extra.
     */
    String automatic_renewal_agreement;
    /**
     * Agreement text for the membership title, sent as the "res" extra.
     */
    String mVipShengMingStr;
    setShoreListener setShoreListener;

    public interface setShoreListener{
        void setShoreActivity();
    }
    public void setShoreListener(DialogContinuity.setShoreListener setShoreListener) {
        this.setShoreListener = setShoreListener;
    }
    View view;
    public DialogContinuity(Context context,String mShengMingStr,String automatic_renewal_agreement,String mVipShengMingStr) {
        super(context);
        this.context = context;
        this.mShengMingStr = mShengMingStr;
        this.automatic_renewal_agreement = automatic_renewal_agreement;
        this.mVipShengMingStr = mVipShengMingStr;
        initUI();
    }

    private void initUI() {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        params.width = ISpanishApplication.getInstance().getFormatter().getScreenWidth(context);
        view = getLayoutInflater().inflate(R.layout.dialog_continuity_view, null, false);

        tv_Context = view.findViewById(R.id.tv_Context);
        tv_assent = view.findViewById(R.id.tv_assent);
        tv_assent.setOnClickListener(this);
        showTextColor();

        this.addContentView(view, params);
    }
    private void showTextColor() {
        // All three span ranges below index into this exact string, so rewording it means
        // recomputing every range.
        SpannableString aaa = new SpannableString("我已阅读并同意《付费协议》《会员协议》《自动续费协议》，确认开通该会员");
        aaa.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, InviteRuleActivity.class);
                intent.putExtra("res", mShengMingStr);
                intent.putExtra("title", "付费协议");
                context.startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, R.color.bule_41ACFF));
                ds.setUnderlineText(false);
            }
        }, 7, 13, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        aaa.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, InviteRuleActivity.class);
                intent.putExtra("res", mVipShengMingStr);
                intent.putExtra("title", "会员协议");
                context.startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, R.color.bule_41ACFF));
                ds.setUnderlineText(false);
            }
        }, 13, 19, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        aaa.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, InviteRuleActivity.class);
                intent.putExtra("res", automatic_renewal_agreement);
                intent.putExtra("title", "自动续费协议");
                context.startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, R.color.bule_41ACFF));
                ds.setUnderlineText(false);
            }
        }, 19, 27, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_Context.setText(aaa);
        //setMovementMethod()方法必须调用，否则点击无反应
        tv_Context.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_assent:
                // Listener first, then dismiss. The listener has no null check, so it must be set
                // through setShoreListener before the dialog is shown.
                setShoreListener.setShoreActivity();
                dismiss();
                break;
        }
    }

}
