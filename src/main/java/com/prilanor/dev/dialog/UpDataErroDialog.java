/*
 * Shows a two-button dialog: in onCreate, confirm calls the listener's sure and cancel calls
 * quexiao. Callers pass a JSON response string to show(String), which is kept in resMess. initdata
 * then walks that string down through result and data, reads isforce and versionnum, makes both
 * boxes visible and sets the confirm label. initdata is not called from onCreate, so the caller
 * must invoke it after show.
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
import com.prilanor.dev.views.AutoSplitTextView;

import org.json.JSONObject;

public class UpDataErroDialog extends AlertDialog {

    Context context;

    private TextView mTextViewQuXiao;

    private TextView mTextViewQueDing;

    EditText mNum;

    private TextView mTextTitle;

    private LinearLayout quxiao;

    private LinearLayout queding;


    private String resMess;

    private AutoSplitTextView mTextMess;

    /**
     * Must be set before the first tap, because both click handlers in onCreate call it without
     * checking.
     */
    private APPChoosePayWayListener mAPPChoosePayWayListener;

    public void setAPPChoosePayWayListener(APPChoosePayWayListener mAPPChoosePayWayListener) {
        this.mAPPChoosePayWayListener = mAPPChoosePayWayListener;
    }

    public interface APPChoosePayWayListener {
        void sure();

        void quexiao();
    }

    public UpDataErroDialog(Context context) {
        super(context);
        this.context = context;
    }


    public UpDataErroDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_updatemess_dailog);
        queding = (LinearLayout) findViewById(R.id.messageDialog_commitBox);
        quxiao = (LinearLayout) findViewById(R.id.messageDialog_cancelBox);
        mTextViewQueDing = (TextView) findViewById(R.id.messageDialog_commit);
        mTextViewQuXiao = (TextView) findViewById(R.id.messageDialog_cancel);
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAPPChoosePayWayListener.sure();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAPPChoosePayWayListener.quexiao();
            }
        });

    }

    /**
     * Keeps the response text for initdata, and the first show triggers onCreate, which finds the
     * views that initdata uses.
     */
    public void show(String resMess) {
        this.resMess = resMess;
        super.show();
    }

    /**
     * Depends on views found in onCreate and on resMess from show(String), so calling it before
     * show fails on the unset fields.
     */
    public void initdata() {
        // Expects a string shaped like {"result":{"data":{"isforce":…,"versionnum":…}}},
        // descending one JsonHandle lookup per level.
        JSONObject jsonObject = JsonHandle.getJSON(resMess);
        JSONObject result = JsonHandle.getJSON(jsonObject, "result");
        JSONObject getdata = JsonHandle.getJSON(result, "data");
        int isforce = JsonHandle.getInt(getdata, "isforce");
        int versionnum = JsonHandle.getInt(getdata, "versionnum");
        // Both boxes are made visible here whatever values were read above.
        queding.setVisibility(View.VISIBLE);
        quxiao.setVisibility(View.VISIBLE);
        mTextViewQueDing.setText("结束对话");
    }

}
