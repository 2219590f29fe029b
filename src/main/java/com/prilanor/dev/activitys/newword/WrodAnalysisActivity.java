/*
 * Shows one word's spelling, phonetics, meanings, examples and other forms. The word comes from
 * one of three sources in a fixed priority, and setWord fills the views and stores the bean that
 * the play and collect buttons use. Collecting toggles the state on the server, updates the icon
 * and posts a WrodCollectEvent. "下一个" posts the String event "next" and closes the screen.
 * playAudio is static and package-visible so list screens can play a word directly.
 */
package com.prilanor.dev.activitys.newword;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prilanor.dev.Bean.BaseRequestBean;
import com.prilanor.dev.Bean.WordBean.WordLookBean;
import com.prilanor.dev.Bean.WordBean.WrodCollectEvent;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.BaseActivity;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClient;
import com.prilanor.dev.httpnet.WordApiService;
import com.prilanor.dev.util.SMediaExoPlayManger;
import com.prilanor.dev.util.SMediaPlayerManger;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.vo.BaseMessExtend;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.List;

/**
 * 单词详情：按 WORD_ID 向服务器取，或直接用 LOOK_DATA_BEAN / DRILL_WRONG_DATA_BEAN；
 * 可收藏（发 WrodCollectEvent）；从练习答错进来时“下一个”回到练习
 */
public class WrodAnalysisActivity extends BaseActivity {
    private TextView tvWord, tvYinbiao, tvAnalysis, tvExample, tvOther;
    private ImageView ivCollect;
    /**
     * Null until setWord runs; the play and collect clicks do nothing while it is null.
     */
    private WordLookBean.DataBean.ListBean word;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wrod_analysis);
        ((TextView) findViewById(R.id.title_titleText)).setText("单词详情");
        tvWord = findViewById(R.id.tv_word);
        tvYinbiao = findViewById(R.id.tv_yinbiao);
        tvAnalysis = findViewById(R.id.tv_analysis);
        tvExample = findViewById(R.id.tv_example);
        tvOther = findViewById(R.id.tv_other);
        ivCollect = findViewById(R.id.iv_collect);
        findViewById(R.id.title_backIcon).setOnClickListener(this);
        findViewById(R.id.iv_play).setOnClickListener(this);
        findViewById(R.id.tv_next).setOnClickListener(this);
        ivCollect.setOnClickListener(this);
        // Source priority: DRILL_WRONG_DATA_BEAN first, then LOOK_DATA_BEAN, and only without
        // either is the word fetched by WORD_ID.
        Serializable drill = getIntent().getSerializableExtra("DRILL_WRONG_DATA_BEAN");
        if (drill != null) {
            // The next button is shown only when arriving from the drill.
            findViewById(R.id.tv_next).setVisibility(View.VISIBLE);
            Gson gson = new Gson();
            // Round-tripping through JSON turns the drill object into a ListBean by matching field
            // names. Fields the two types do not share stay at their defaults.
            setWord(gson.fromJson(gson.toJson(drill), WordLookBean.DataBean.ListBean.class));
        } else if (getIntent().getSerializableExtra("LOOK_DATA_BEAN") != null) {
            setWord((WordLookBean.DataBean.ListBean) getIntent().getSerializableExtra("LOOK_DATA_BEAN"));
        } else {
            BaseRequestBean bean = new BaseRequestBean();
            // Sent as is; if the extra is absent the id is null.
            bean.id = getIntent().getStringExtra("WORD_ID");
            RetrofitClient.request(this, WordApiService.api().getReciteWordsInfo(WordApiService.params(this, bean)), new IResponseListener<WordLookBean>() {
                @Override
                public void onSuccess(WordLookBean data) {
                    // Only the first word of the returned list is shown.
                    if ("10000".equals(data.getCode()) && data.data != null && data.data.list != null && data.data.list.size() > 0) {
                        setWord(data.data.list.get(0));
                    } else {
                        // Any other response shows the server's message; a network failure is
                        // ignored and the screen stays blank.
                        ToastUtil.showCenterShort(WrodAnalysisActivity.this, data.getMsg());
                    }
                }

                @Override
                public void onFail(OkHttpException e) {
                }
            });
        }
    }

    private void setWord(WordLookBean.DataBean.ListBean word) {
        this.word = word;
        tvWord.setText(word.wordname);
        tvYinbiao.setText(join(word.yinbiao));
        tvAnalysis.setText(join(word.analysis));
        tvExample.setText(join(word.example));
        tvOther.setText(join(word.otherword));
        // A collect value of "1" shows the collected icon; any other value, including null, shows
        // the uncollected icon.
        ivCollect.setImageResource("1".equals(word.collect) ? R.mipmap.icon_word_collect : R.mipmap.icon_word_uncollect);
    }

    private static String join(List<String> list) {
        // Each list item goes on its own line, for example ["a", "b"] becomes "a\nb"; a null list
        // becomes an empty string.
        return list == null ? "" : TextUtils.join("\n", list);
    }

    /** 播放单词读音：先用 ExoPlayer，失败再用 MediaPlayer；没有读音地址时提示 */
    static void playAudio(BaseActivity activity, String url) {
        // A URL of two characters or fewer counts as missing audio.
        if (url == null || url.length() <= 2) {
            ToastUtil.showCenterShort(activity, "暂无读音");
            return;
        }
        // Only spaces are escaped; other characters are passed unchanged.
        final String u = url.replace(" ", "%20");
        // If ExoPlayer reports an error, the same URL is retried with MediaPlayer.
        SMediaExoPlayManger.getInstance().playMusic(0, u, null, errorCode -> SMediaPlayerManger.getInstance().playMusic(0, u, null));
    }

    private void collect() {
        BaseRequestBean bean = new BaseRequestBean();
        bean.id = word.id;
        bean.wid = word.wid;
        RetrofitClient.request(this, RetrofitClient.createApi().saveReciteWordsCollect(WordApiService.params(this, bean)), new IResponseListener<BaseMessExtend>() {
            @Override
            public void onSuccess(BaseMessExtend data) {
                if ("10000".equals(data.getCode())) {
                    // The local flag is flipped only on code "10000" and is not re-read from the
                    // server, so it assumes the call toggled the state.
                    word.collect = "1".equals(word.collect) ? "0" : "1";
                    ivCollect.setImageResource("1".equals(word.collect) ? R.mipmap.icon_word_collect : R.mipmap.icon_word_uncollect);
                    // The event carries the word id and the new state as 1 or 0. WordVocabActivity
                    // reloads its list on any such event.
                    EventBus.getDefault().post(new WrodCollectEvent(word.id, "1".equals(word.collect) ? 1 : 0));
                }
                // The server message is shown whatever the code.
                ToastUtil.showCenterShort(WrodAnalysisActivity.this, data.getMsg());
            }

            @Override
            public void onFail(OkHttpException e) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_backIcon:
                onFinishActivity();
                break;
            case R.id.iv_play:
                if (word != null) {
                    playAudio(this, word.wordaudio);
                }
                break;
            case R.id.iv_collect:
                if (word != null) {
                    collect();
                }
                break;
            case R.id.tv_next:
                // The event is posted before this screen closes.
                EventBus.getDefault().post("next");
                onFinishActivity();
                break;
        }
    }
}
