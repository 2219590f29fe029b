/*
 * Shows one paper title on two pages, an exercise page and an analysis page, in a ViewPager.
 * Swiping is switched off, and two header tabs change pages instead. The paper title and the type
 * and id extras come from the launching intent. The hosted fragments call back through setPid,
 * which stores the current question id for the error-report dialog, and through setFinishActivity,
 * which closes the screen. Each tab switch and onDestroy pause the audio player held in a static
 * field on PaperAudioView.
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
import com.prilanor.dev.activitys.shuati.AnalysisFragment;
import com.prilanor.dev.activitys.shuati.ExerciseFragment;
import com.prilanor.dev.adapters.FragmentAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.box.question.PaperTitle;
import com.prilanor.dev.handlers.FeelBackHandler;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.views.ControlViewPaper;
import com.prilanor.dev.views.paper.v2.views.PaperAudioView;

import java.util.ArrayList;
import java.util.List;

public class PaperForTypeActivity extends BaseActivity implements AnalysisFragment.setCallBackPid, ExerciseFragment.setCallBackPid {
    public static final String PAPER_TITLE_KEY = "title";
    @ViewInject(R.id.title_backIcon)
    ImageView titleBackIcon;
    @ViewInject(R.id.llError)
    LinearLayout llError;
    @ViewInject(R.id.viewPager)
    ControlViewPaper viewPager;
    @ViewInject(R.id.tvAll)
    TextView tvAll;
    @ViewInject(R.id.tvOnline)
    TextView tvOnline;
    AnalysisFragment analysisFragment;
    ExerciseFragment exerciseFragment;;
    private String tittype;
    private String thrId;
    /**
     * The values under these three extra keys are read once in initUI and exposed unchanged by the
     * getters below.
     */
    public static final String TYPE_KEY = "type";
    public static final String TIT_TYPE_KEY = "tit_type";
    public static final String TIT_THR_KEY = "tit_thr";
    private PaperTitle titletype;
    private String type;
    List<Fragment> fragmentList;
    /**
     * Until a fragment calls setPid, the error-report dialog is opened with this initial value.
     */
    String pid = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);
        ViewUtils.inject(this);

        initUI();

    }

    private void initUI() {
        SpUtil.setIsenforce(false);
        // This extra uses a literal key rather than one of the constants, and the same PaperTitle
        // instance is handed to both fragments.
        titletype = (PaperTitle) getIntent().getSerializableExtra("titletypestatus");
        type = getIntent().getStringExtra(TYPE_KEY);
        tittype = getIntent().getStringExtra(TIT_TYPE_KEY);
        thrId = getIntent().getStringExtra(TIT_THR_KEY);

        fragmentList = new ArrayList<>();
        exerciseFragment = new ExerciseFragment();
        analysisFragment = new AnalysisFragment();
        exerciseFragment.onAttach(this);
        analysisFragment.onAttach(this);

        exerciseFragment.setPaperTitle(titletype);
        analysisFragment.setPaperTitle(titletype);
        // The insertion order fixes the page indexes: the exercise page is 0 and the analysis page
        // is 1. The tab handlers rely on this through setCurrentItem(0) and setCurrentItem(1).
        fragmentList.add(exerciseFragment);
        fragmentList.add(analysisFragment);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList, null));
        // A limit of 2 covers both pages, so the pager keeps both fragments alive instead of
        // rebuilding one on each tab switch.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setDisableScroll(true);
        // The pager starts on page 0, so the tvAll tab is highlighted to match.
        setColorView(tvAll);
        setOnViewClicked();
        SpUtil.setAppScore(true);
    }



    /**
     * Resets both tabs to the unselected colour and background, then marks the given view. It
     * always applies the left-edge selected background, which matches tvAll, the only view it is
     * called with here.
     */
    private void setColorView(TextView view) {
        tvAll.setTextColor(getResources().getColor(R.color.xuanzhongitemone));
        tvOnline.setTextColor(getResources().getColor(R.color.xuanzhongitemone));
        tvAll.setBackgroundResource(R.drawable.bg_transparent_50);
        tvOnline.setBackgroundResource(R.drawable.bg_transparent_50);
        view.setTextColor(getResources().getColor(R.color.white));
        view.setBackgroundResource(R.drawable.bg_bule_left);

    }


    public void setOnViewClicked() {
        titleBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no user is logged in, the click ends here and the dialog is not opened.
                if (!User.isLoginAndShowMessage(PaperForTypeActivity.this)) {
                    return;
                }
                // Any exception from building the dialog is printed and swallowed, so the screen
                // stays open.
                try {
                    //纠错Dialog
                  FeelBackHandler.showFeelBackDialog(PaperForTypeActivity.this, pid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });

        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //答题界面
                viewPager.setCurrentItem(0);

                tvAll.setTextColor(getResources().getColor(R.color.white));
                tvAll.setBackgroundResource(R.drawable.bg_bule_left);
                tvOnline.setTextColor(getResources().getColor(R.color.xuanzhongitemone));
                tvOnline.setBackgroundResource(R.drawable.bg_transparent_50);
                // Switching pages pauses any audio still playing from the page being left.
                stopMediaPalyer();


            }
        });
        tvOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //解析界面
                viewPager.setCurrentItem(1);

                tvOnline.setTextColor(getResources().getColor(R.color.white));
                // The analysis tab uses the right-edge selected background, mirroring the
                // left-edge one on tvAll.
                tvOnline.setBackgroundResource(R.drawable.bg_bule_right);
                tvAll.setTextColor(getResources().getColor(R.color.xuanzhongitemone));
                tvAll.setBackgroundResource(R.drawable.bg_transparent_50);
                stopMediaPalyer();
            }
        });

    }

    public String getType() {
        return type;
    }

    public String getTittype() {
        return tittype;
    }

    public String getThrId() {
        return thrId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player lives in a static field, so it can outlive this activity; pausing here stops
        // playback once the screen is gone.
        stopMediaPalyer();
    }

    /**
     * Pauses but does not release the player. The null check covers the case where no audio view
     * has created it yet.
     */
    public void stopMediaPalyer() {
        if (PaperAudioView.mediaPlayer != null) {
            if(PaperAudioView.mediaPlayer.isPlaying()){
                PaperAudioView.mediaPlayer.pause();
            }
        }
    }

    /**
     * The fragments call this to report the question now shown, which the error-report click then
     * passes on.
     */
    @Override
    public void setPid(String pid) {
        this.pid = pid;
    }

    /**
     * Lets a fragment close the hosting screen.
     */
    @Override
    public void setFinishActivity() {
        finish();
    }
}
