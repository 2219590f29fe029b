/*
 * Reuses the paged list screen for the wrong-word list. It swaps in a different title and list
 * endpoint, and an adapter whose rows respond to a long press with a removal dialog. Confirming
 * the dialog calls the remove endpoint with the row's id and then reloads from page 1.
 */
package com.prilanor.dev.activitys.newword;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.WordBean.WordLookBean;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.newwordadapter.WordStudyOverAdapter;
import com.prilanor.dev.dialog.DialogStudyToday;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.httpnet.WordApiService;
import com.prilanor.dev.vo.BaseMessExtend;

import java.util.Map;

import io.reactivex.Observable;

/**
 * 错词本：练习中答错过的单词和答错次数，分页；长按可移出错词本
 */
public class WordWrongActivity extends WordVocabActivity {

    @Override
    protected String title() {
        return "错词本";
    }

    @Override
    protected Observable<WordLookBean> list(Map<String, String> map) {
        return WordApiService.api().getReciteWordsIncorrectList(map);
    }

    @Override
    protected WordStudyOverAdapter createAdapter() {
        // Keeps the base row binding and then adds the long-press handler. Because the handler is
        // set on every bind, a recycled row captures the item it currently shows.
        return new WordStudyOverAdapter(this) {
            @Override
            protected void convert(BaseViewHolder helper, WordLookBean.DataBean.ListBean item) {
                super.convert(helper, item);
                helper.getView(R.id.cl_views).setOnLongClickListener(v -> {
                    // The dialog shows the question and the word's name; "remove" is passed as the
                    // dialog's fourth argument.
                    DialogStudyToday dialog = new DialogStudyToday(WordWrongActivity.this, "移出错词本？", item.wordname, "remove");
                    dialog.setStyle(R.style.ActionSheetDialogStyle);
                    dialog.setFinishListener(() -> removeWrong(item.id));
                    dialog.show();
                    // Returning true marks the long press as handled.
                    return true;
                });
            }
        };
    }

    private void removeWrong(String id) {
        BaseRequestBean bean = new BaseRequestBean();
        bean.id = id;
        // Any success callback reloads page 1 whatever its code; a failure is ignored and the row
        // stays.
        RetrofitClient.request(this, WordApiService.api().removeReciteWordsExerciseIncorrect(WordApiService.params(this, bean)), new IResponseListener<BaseMessExtend>() {
            @Override
            public void onSuccess(BaseMessExtend data) {
                getData(1);
            }

            @Override
            public void onFail(OkHttpException e) {
            }
        });
    }
}
