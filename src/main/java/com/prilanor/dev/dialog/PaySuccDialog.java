/*
 * Purchase-confirmation dialog that shows the bought package, its hours and a customer-service
 * WeChat ID. Tapping its cancel box copies that ID to the clipboard. onCreate only binds the
 * title, message and button views. The texts and the copy handler are installed by initdata, which
 * therefore has to be called after the dialog has been shown.
 */
package com.prilanor.dev.dialog;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.prilanor.dev.R;
import com.prilanor.dev.views.AutoSplitTextView;

public class PaySuccDialog extends AlertDialog {
    private AutoSplitTextView mTextMess;
    private TextView mTextTitle;
    private TextView mess;
    private TextView mTextViewQueDing;
    private LinearLayout queding,quxiao;

    private String resMess;
    private APPChoosePayWayListener mAPPChoosePayWayListener;

    public void setAPPChoosePayWayListener(APPChoosePayWayListener appChoosePayWayListener) {
        mAPPChoosePayWayListener = appChoosePayWayListener;
    }

    public PaySuccDialog(Context context) {
        super(context);
        this.context = context;
    }
    public PaySuccDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    Context context;
    EditText mNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_paysucc_dailog);
        queding = findViewById(R.id.messageDialog_commitBox);
        quxiao = findViewById(R.id.messageDialog_cancelBox);
        mTextViewQueDing = (TextView) findViewById(R.id.messageDialog_commit);

        mTextTitle = (TextView) findViewById(R.id.title);
        mess = (TextView) findViewById(R.id.mess);
    }

    /**
     * Example: initdata("Math", "svc01", "10") sets the title to "尊敬的客户，您已成功购买Math,\n10小时套餐" and
     * the message to "添加客服微信号:svc01\n我们将尽快为您排课", each split over two lines by the "\n".
     */
    public void initdata(String title,String code,String hours) {
        mTextTitle.setText("尊敬的客户，您已成功购买"+title+",\n"+hours+"小时套餐");
        mess.setText("添加客服微信号:"+code+"\n我们将尽快为您排课");
        // The handler captures the code argument, so the copied text is the ID passed to this
        // call, whatever the message view shows later.
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
// 将文本内容放到系统剪贴板里。
                cmb.setPrimaryClip(ClipData.newPlainText(code, code));
                Toast.makeText(context, "已复制到剪贴板", Toast.LENGTH_SHORT).show();
                // The dialog closes right after the toast, so one tap both copies and dismisses.
                dismiss();
            }
        });
    }



    public void show(String resMess) {
        this.resMess = resMess;
        super.show();
    }

    public interface APPChoosePayWayListener {
        void sure();//确定
        public  void quexiao();
    }

}
