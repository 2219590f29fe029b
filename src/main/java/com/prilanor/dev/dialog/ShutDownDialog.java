/*
 * Shows an end-conversation confirmation. Callers use show(String), which stores a response string
 * before super.show(). On the first show, onCreate inflates the layout, wires both button boxes to
 * the listener, and calls initdata, which parses the stored string and sets the button label.
 * Neither box dismisses the dialog; the listener decides what happens next.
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

/**
 * 结束对话
 */
public class ShutDownDialog extends AlertDialog {
    Context context;
    private APPChoosePayWayListener mAPPChoosePayWayListener;
    EditText mNum;
    private AutoSplitTextView mTextMess;
    private TextView mTextViewQuXiao;
    private TextView mTextViewQueDing;
    private TextView mTextTitle;
    private LinearLayout queding;
    private LinearLayout quxiao;

    public void setAPPChoosePayWayListener(APPChoosePayWayListener APPChoosePayWayListener) {
        mAPPChoosePayWayListener = APPChoosePayWayListener;
    }

    public ShutDownDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ShutDownDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_powershow_dailog);
        // The click targets are the LinearLayout boxes that wrap the button texts, not the
        // TextViews themselves.
        queding = (LinearLayout) findViewById(R.id.messageDialog_commitBox);
        quxiao = (LinearLayout) findViewById(R.id.messageDialog_cancelBox);


        mTextViewQueDing = (TextView) findViewById(R.id.messageDialog_commit);
        mTextViewQuXiao = (TextView) findViewById(R.id.messageDialog_cancel);

        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing here dismisses the dialog, so the listener has to close it if needed.
                mAPPChoosePayWayListener.sure();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAPPChoosePayWayListener.quexiao();
            }
        });

        initdata();
    }

    public void initdata() {
        // Reads resMess as a result.data JSON chain. onCreate runs inside super.show(), so resMess
        // is set only when the dialog was opened through show(String); a plain show() leaves it
        // null.
        JSONObject jsonObject = JsonHandle.getJSON(resMess);
        JSONObject resultObject = JsonHandle.getJSON(jsonObject, "result");
        JSONObject datamess = JsonHandle.getJSON(resultObject, "data");
        int isforce = JsonHandle.getInt(datamess, "isforce");
        int versionnum = JsonHandle.getInt(datamess, "versionnum");
        // Both boxes are made visible whatever the parsed values are.
        queding.setVisibility(View.VISIBLE);
        quxiao.setVisibility(View.VISIBLE);
        mTextViewQueDing.setText("结束对话");
    }

    private String resMess;

    /**
     * The string is stored before super.show() because the first show triggers onCreate and
     * initdata, which read it. Dialog.onCreate runs only once, so later calls update resMess
     * without re-running initdata.
     */
    public void show(String res1) {
        resMess = res1;
        super.show();
    }

    public interface APPChoosePayWayListener {

        void quexiao();

        void sure();
    }

}
