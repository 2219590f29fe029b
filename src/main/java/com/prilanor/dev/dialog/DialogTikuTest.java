/*
 * Answer-sheet dialog that turns the caller's types into the parent's mode (1 becomes 0, any other
 * value becomes 1) and passes num on through setNum.
 */
package com.prilanor.dev.dialog;

import android.content.Context;

import com.prilanor.dev.Bean.DatikaBean;

import java.util.List;

/**
 * 测试模式的答题卡：可从这里交卷，查看测试报告时（types 1）不可
 */
public class DialogTikuTest extends DialogTikuDatika {

    public DialogTikuTest(Context context, List<DatikaBean> list, int types, int num) {
        super(context, list, types == 1 ? 0 : 1);
        setNum(num);
    }
}
