/*
 * Shows the rule text passed to the constructor in a full-width dialog with one button that closes
 * it. The text is set once, during construction.
 */
package com.prilanor.dev.dialog;

import android.app.ActionBar;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilanor.dev.R;

/**
 * 邀请规则
 */

public class DialogInviteRule extends BaseDialog {
    Context context;
    TextView tv_text;
    TextView tv_invite;
    String ruleString;
    View view;
    public DialogInviteRule(Context context, String ruleString) {
        super(context);
        this.context = context;
        this.ruleString = ruleString;
        initUI();
    }

    private void initUI() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT);
        view = getLayoutInflater().inflate(R.layout.dialog_invite_rule, null, false);

        tv_invite = view.findViewById(R.id.tv_invite);
        tv_text = view.findViewById(R.id.tv_text);
        tv_text.setText(ruleString);
        // The button only dismisses; no result is reported back to the caller.
        tv_invite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               dismiss();
            }
        });

        this.addContentView(view, params);
    }

}
