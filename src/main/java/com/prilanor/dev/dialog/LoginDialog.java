/*
 * Login prompt dialog with two buttons and a title and message whose text can be switched between
 * two preset wordings. onCreate binds the views and calls initdata to attach the click handlers.
 * Both buttons set the user type to "0" and close the dialog, and one of them also opens
 * LoginActivity.
 */
package com.prilanor.dev.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prilanor.dev.R;
import com.prilanor.dev.activitys.LoginActivity;
import com.prilanor.dev.box.User;

public class LoginDialog extends AlertDialog {

    private TextView mTextViewQueDing, mTextViewQuXiao,denglu,shuominmg;

    public LoginDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LoginDialog(Context context, int style) {
        super(context, style);
        this.context = context;
    }


    Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_dialog);
        // Going by the ids, the view with id quxiao is the one whose handler opens LoginActivity,
        // and the view with id queding only dismisses.
        mTextViewQueDing = findViewById(R.id.quxiao);
        mTextViewQuXiao = findViewById(R.id.queding);


        denglu = findViewById(R.id.denglu);
         shuominmg = findViewById(R.id.shuoming);
        initdata();
    }


    /**
     * Each text setter works only after onCreate has bound denglu and shuominmg, so call it once
     * the dialog has been shown.
     */
    public void settextshuati(){
        denglu.setText("无法刷题");
        shuominmg.setText("需登录账号才能正常刷题");

    }

    public void settextdenglu(){
        denglu.setText("登录提示");
        shuominmg.setText("您还未登录请先登录");

    }
    public void initdata() {
        mTextViewQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // User.settype("0") runs on both paths, so every button press leaves the type at
                // "0".
                User.settype("0");
            }
        });
        mTextViewQueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
                User.settype("0");
                dismiss();
            }
        });
    }


}
