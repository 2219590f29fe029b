/*
 * Shows wrong answers for one question type in two pages, ExerciseErrorFragment on page 0 and
 * AnalysisErrorFragment on page 1, switched only by the tvAll and tvOnline tab handlers. The
 * "type" extra is stored in mTid and exposed through getmTid. The feedback button checks login
 * first and then opens the feedback dialog with the pid last passed to setTextPid. The static
 * PaperAudioView.mediaPlayer is paused on each tab switch and when the activity is destroyed.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.shuati.AnalysisErrorFragment;
import com.prilanor.dev.activitys.shuati.ExerciseErrorFragment;
import com.prilanor.dev.adapters.FragmentAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.handlers.FeelBackHandler;
import com.prilanor.dev.views.ControlViewPaper;
import com.prilanor.dev.views.paper.v2.views.PaperAudioView;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称:按题型启动的错题界面
 */
public class PaperForQuestionErrorInTypeActivity extends BaseActivity implements AnalysisErrorFragment.setCallBackPid, ExerciseErrorFragment.setCallBackTestPid {
    ExerciseErrorFragment exerciseErrorFragment;
    AnalysisErrorFragment analysisErrorFragment;
    List<Fragment> fragmentList;
    @ViewInject(R.id.title_backIcon)
    ImageView titleBackIcon;
    @ViewInject(R.id.llError)
    LinearLayout llError;

    @ViewInject(R.id.tvAll)
    TextView tvAll;
    @ViewInject(R.id.tvOnline)
    TextView tvOnline;
    @ViewInject(R.id.viewPager)
    ControlViewPaper viewPager;
    /**
     * Only setTextPid assigns this; setPid ignores its argument. It stays null until setTextPid is
     * called.
     */
    String pid;
    public static final String TYPE_KEY = "type";
    /**
     * Holds the value of the TYPE_KEY extra; it is null if that extra is missing.
     */
    private String mTid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout as PaperCollectActivity, so the same view ids are injected.
        setContentView(R.layout.activity_exercise);
        ViewUtils.inject(this);
        initUI();
    }

    private void initUI() {
        // Read before the fragments are built, so getmTid already returns the value by the time
        // they run.
        mTid = getIntent().getStringExtra(TYPE_KEY);
        fragmentList = new ArrayList<>();
        exerciseErrorFragment = new ExerciseErrorFragment();
        analysisErrorFragment = new AnalysisErrorFragment();
        exerciseErrorFragment.onAttach(this);
        analysisErrorFragment.onAttach(this);
        fragmentList.add(exerciseErrorFragment);
        fragmentList.add(analysisErrorFragment);
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, null);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setOffscreenPageLimit(2);
        viewPager.setDisableScroll(true);
        // Page 0 starts highlighted. setColorView always applies bg_bule_left, which is the style
        // for tvAll.
        setColorView(tvAll);
        // Listeners are bound last, after injection and adapter setup have given every view a
        // value.
        onViewClicked();
    }

    private void setColorView(TextView selectTv) {
        tvAll.setTextColor(getResources().getColor(R.color.xuanzhongitemone));
        tvOnline.setTextColor(getResources().getColor(R.color.xuanzhongitemone));
        tvAll.setBackgroundResource(R.drawable.bg_transparent_50);
        tvOnline.setBackgroundResource(R.drawable.bg_transparent_50);
        selectTv.setTextColor(getResources().getColor(R.color.white));
        selectTv.setBackgroundResource(R.drawable.bg_bule_left);
    }

    public void onViewClicked() {
        titleBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes directly, with no confirmation dialog and no audio pause beyond the one
                // in onDestroy.
                finish();

            }
        });
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When the login check fails, the handler returns and the feedback dialog is not
                // opened.
                if (!User.isLoginAndShowMessage(PaperForQuestionErrorInTypeActivity.this)) {
                    return;
                }
                // Exceptions from the feedback dialog are caught and printed so the screen does
                // not crash.
                try {
                    FeelBackHandler.showFeelBackDialog(PaperForQuestionErrorInTypeActivity.this, pid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tab handler switches the page, restyles both tabs and pauses any audio
                // still playing from the other page.
                viewPager.setCurrentItem(0);
                tvAll.setTextColor(getResources().getColor(R.color.white));
                tvAll.setBackgroundResource(R.drawable.bg_bule_left);
                tvOnline.setTextColor(getResources().getColor(R.color.xuanzhongitemone));
                tvOnline.setBackgroundResource(R.drawable.bg_transparent_50);
                //停止播放语音
                stopMediaPalyer();

            }
        });
        tvOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1);
                tvOnline.setTextColor(getResources().getColor(R.color.white));
                tvOnline.setBackgroundResource(R.drawable.bg_bule_right);
                tvAll.setTextColor(getResources().getColor(R.color.xuanzhongitemone));
                tvAll.setBackgroundResource(R.drawable.bg_transparent_50);

                //停止播放语音
                stopMediaPalyer();

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //当界面销毁的时候停止播放语音
        stopMediaPalyer();
    }

    /**
     * Pauses rather than releases the shared player, so the playback position is kept. The null
     * check covers the case where no player exists yet.
     */
    public void stopMediaPalyer() {
        if (PaperAudioView.mediaPlayer != null) {
            if (PaperAudioView.mediaPlayer.isPlaying()) {
                PaperAudioView.mediaPlayer.pause();
            }
        }
    }


    public String getmTid() {
        return mTid;
    }

    /**
     * This callback and setTextFinishActivity both close the screen at once.
     */
    @Override
    public void setFinishActivity() {
        finish();
    }

    /**
     * The pid passed here is dropped, so feedback always uses the value from setTextPid.
     */
    @Override
    public void setPid(String pid) {

    }

    @Override
    public void setTextPid(String pid) {
        this.pid = pid;
    }

    @Override
    public void setTextFinishActivity() {
        finish();
    }
}
