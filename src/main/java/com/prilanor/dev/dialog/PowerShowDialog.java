/*
 * Permission prompt dialog with two boxes. The confirm box calls jumpPermissionPage on a
 * PermissionPageUtils built from the dialog's context, and the cancel box dismisses the dialog.
 * onCreate binds the views and wires both boxes but does not call initdata. A caller that wants
 * the JSON-driven setup must call initdata itself, after show(String) has stored the response text
 * and the dialog has been created.
 */
package com.prilanor.dev.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilanor.dev.R;
import com.prilanor.dev.handlers.JsonHandle;
import com.prilanor.dev.tools.PermissionPageUtils;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.OSHelper;
import com.prilanor.dev.views.AutoSplitTextView;

import org.json.JSONObject;

public class PowerShowDialog extends AlertDialog {
    private AutoSplitTextView mTextMess;
    private TextView mTextTitle;
    private TextView mTextViewQueDing, mTextViewQuXiao;
    private LinearLayout queding, quxiao;
    private String resMess;
    private APPChoosePayWayListener mAPPChoosePayWayListener;

    public void setAPPChoosePayWayListener(APPChoosePayWayListener appChoosePayWayListener) {
        mAPPChoosePayWayListener = appChoosePayWayListener;
    }


    public PowerShowDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PowerShowDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    Context context;
    EditText mNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_powershow_dailog);
        queding = findViewById(R.id.messageDialog_commitBox);
        quxiao = findViewById(R.id.messageDialog_cancelBox);
        mTextViewQueDing = (TextView) findViewById(R.id.messageDialog_commit);
        mTextViewQuXiao = (TextView) findViewById(R.id.messageDialog_cancel);

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.e("shuchuquanxian", "0");
                OSHelper helper = new OSHelper();
                LogUtil.e("shuchuquanxian", "7");
                // A new PermissionPageUtils is built from the dialog's context on every tap.
                new PermissionPageUtils(context).jumpPermissionPage();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Parses resMess as JSON and reads result, then data, then makes both boxes visible and
     * relabels the confirm text to "结束对话". It uses views bound in onCreate, so call it only after
     * the dialog has been shown.
     */
    public void initdata() {

        JSONObject data = JsonHandle.getJSON(JsonHandle.getJSON(JsonHandle.getJSON(resMess), "result"), "data");
        int IsForce = JsonHandle.getInt(data, "isforce");
        int VersionNum = JsonHandle.getInt(data, "versionnum");


        queding.setVisibility(View.VISIBLE);
        quxiao.setVisibility(View.VISIBLE);
        mTextViewQueDing.setText("结束对话");
    }

    public void show(String resMess) {
        // The field is set before super.show(), so it is ready for initdata once the dialog
        // exists.
        this.resMess = resMess;
        super.show();
    }

    public interface APPChoosePayWayListener {
        void sure();//确定
        public  void quexiao();
    }

}
