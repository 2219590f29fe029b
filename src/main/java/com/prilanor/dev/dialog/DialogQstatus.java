/*
 * Builds one centred TextView row per page entry into llPages and colours the row whose list index
 * equals currentpage. Tapping a row reports that page's number to setOnClickTag. The dialog stays
 * open, so the caller closes it.
 */
package com.prilanor.dev.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prilanor.dev.Bean.TypetoBanktwoformalNewBean;
import com.prilanor.dev.R;

import java.util.List;

/**
 * 专项练习分页时选页：每页的题号范围，当前页（从 0 起）标蓝
 */
public class DialogQstatus extends BaseDialog {
    setOnClickTag setOnClickTag;

    public interface setOnClickTag {
        void setCallBackNum(String page, int num);
    }

    public void setOnClickTag(setOnClickTag setOnClickTag) {
        this.setOnClickTag = setOnClickTag;
    }

    public DialogQstatus(Context context, List<TypetoBanktwoformalNewBean.SelectpageBean> pages, int currentpage) {
        super(context);
        setContentView(R.layout.dialog_qstatus);
        // The window is widened to full width after setContentView so the rows span the screen.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout llPages = findViewById(R.id.llPages);
        // Row height is 44 dp converted to pixels; for example, density 3.0 gives 132 px.
        int height = (int) (44 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            TypetoBanktwoformalNewBean.SelectpageBean page = pages.get(i);
            TextView tv = new TextView(context);
            tv.setGravity(Gravity.CENTER);
            tv.setText("第" + page.getPage() + "页  " + page.getStart() + "-" + page.getEnd() + "题");
            // currentpage is compared with the list index, not with page.getPage(), so it is
            // zero-based whatever numbering the pages use.
            tv.setTextColor(i == currentpage ? Color.parseColor("#2F80ED") : Color.DKGRAY);
            tv.setOnClickListener(v -> {
                if (setOnClickTag != null) {
                    // The page number is sent twice, as text and as an int.
                    setOnClickTag.setCallBackNum(String.valueOf(page.getPage()), page.getPage());
                }
            });
            llPages.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
    }
}
