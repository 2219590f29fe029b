/*
 * Notice dialog that sends the user back to login. Both of its buttons run the same handler, which
 * opens LoginActivity, logs the user out through User.logout, sets UrlHandle.isShowDialog to
 * false, saves the two config keys and dismisses. The message constructor lets the caller replace
 * the tip text, which onCreate applies once the layout is set.
 */
package com.prilanor.dev.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prilanor.dev.R;
import com.prilanor.dev.activitys.LoginActivity;
import com.prilanor.dev.box.User;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.http.UrlHandle;
import com.prilanor.dev.util.AppsLocalConfig;

public class LogoutTiShiDialog extends AlertDialog implements View.OnClickListener {
    private TextView tvTip, tvLogin, tvShore;

    private String mes;


    Context context;

    /**
     * Unlike the other two constructors, this one leaves the dialog cancelable.
     */
    public LogoutTiShiDialog(Context context) {
        super(context);
        this.context = context;
    }

    public LogoutTiShiDialog(Context context, int style) {
        super(context, style);
        this.context = context;
        setCancelable(false);
    }

    /**
     * The message argument is stored in mes and shown on the tip view.
     */
    public LogoutTiShiDialog(Context context, int style, String message) {
        super(context, style);
        this.context = context;
        this.mes = message;
        setCancelable(false);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_logout_dailog);
        tvTip = findViewById(R.id.tvTip);
        // With no message, the tip keeps whatever text the layout defines.
        if (mes != null) {
            tvTip.setText(mes);
        }
        tvLogin = findViewById(R.id.tvLogin);
        tvShore = findViewById(R.id.tvShore);
        tvLogin.setOnClickListener(this);
        tvShore.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both ids fall through to one block, so the two buttons behave the same.
            case R.id.tvLogin:
            case R.id.tvShore:
                // 跳转
                PassagewayHandler.jumpActivity(context, LoginActivity.class);
                // The logout and config writes go through context, which is the context passed to
                // the constructor.
                User.logout(context);
                UrlHandle.isShowDialog = false;
                AppsLocalConfig.saveConfig(context, "bangdingtishi", "bangdingtishi", "", 5, true);
                AppsLocalConfig.saveConfig(context, "quxiaobangding", "quxiaobangding", "", 5, true);
                dismiss();
                break;
        }

    }
}
