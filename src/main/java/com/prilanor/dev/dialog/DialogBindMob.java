/*
 * Asks the user to accept the user agreement and the privacy policy. Each bracketed title in the
 * prompt is a clickable span that opens WebContentActivity with its own title and page address.
 * The agree button calls the caller's listener and then closes the dialog. The listener must be
 * set with setShoreListener before agree is tapped, because onClick calls it without a null check.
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
import com.prilanor.dev.activitys.WebContentActivity;

/**
 * 用户协议与隐私政策确认
 */

public class DialogBindMob extends BaseDialog implements View.OnClickListener {
    Context context;
    TextView tv_Context;
    TextView tv_assent;
    setShoreListener setShoreListener;

    public interface setShoreListener{
        void setShoreActivity();
    }
    public void setShoreListener(DialogBindMob.setShoreListener setShoreListener) {
        this.setShoreListener = setShoreListener;
    }
    View view;
    public DialogBindMob(Context context) {
        super(context);
        this.context = context;
        initUI();
    }

    private void initUI() {
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        params.width = ISpanishApplication.getInstance().getFormatter().getScreenWidth(context);
        view = getLayoutInflater().inflate(R.layout.dialog_bindmob_view, null, false);

        tv_Context = view.findViewById(R.id.tv_Context);
        tv_assent = view.findViewById(R.id.tv_assent);
        tv_assent.setOnClickListener(this);
        showTextColor();

        this.addContentView(view, params);
    }
    private void showTextColor() {
        // The span ranges below are character indices into this exact string, so any change to the
        // wording means recomputing both ranges.
        SpannableString aaa = new SpannableString("请仔细阅读《刷题宝典用户协议》和《刷题宝典隐私政策》，确认是否同意");
        aaa.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, WebContentActivity.class);
                intent.putExtra("title", "刷题宝典用户协议");
                intent.putExtra("url", "http://www.vendor.example/stbdregisterprotocol.html");
                context.startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Each span repaints its text in the blue colour resource with the underline
                // removed, overriding the default link look.
                ds.setColor(ContextCompat.getColor(context, R.color.bule_41ACFF));
                ds.setUnderlineText(false);
            }
        }, 5, 15, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        aaa.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(context, WebContentActivity.class);
                intent.putExtra("title", "刷题宝典隐私声明");
                intent.putExtra("url", "http://www.vendor.example/stbdsecretstatement.html");
                context.startActivity(intent);
            }
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ContextCompat.getColor(context, R.color.bule_41ACFF));
                ds.setUnderlineText(false);
            }
        }, 16, 26, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_Context.setText(aaa);
        //setMovementMethod()方法必须调用，否则点击无反应
        tv_Context.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_assent:
                // The caller's listener runs first, and the dialog is dismissed only after it
                // returns.
                setShoreListener.setShoreActivity();
                dismiss();
                break;
        }
    }

}
