/*
 * Shows the user's collected questions in two pages, with ShuaTiCollectFragment on page 0 and
 * ShuaTiTextCollectFragment on page 1, switched only by the tvAll and tvOnline tab handlers.
 * initUI reads the launch extras and passes them to both fragments' constructors. The fragments
 * report back through setPid, setIsdo and setFinishActivity. Leaving by the back key or the back
 * icon goes through finishActivity. That method asks for confirmation only while isdolx is "0" and
 * page 1 is showing. The static PaperAudioView.mediaPlayer is paused on every tab switch and when
 * the activity is destroyed.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.shuati.ShuaTiCollectFragment;
import com.prilanor.dev.activitys.shuati.ShuaTiTextCollectFragment;
import com.prilanor.dev.adapters.FragmentAdapter;
import com.prilanor.dev.dialog.DialogShuaTiYes;
import com.prilanor.dev.handlers.FeelBackHandler;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.views.ControlViewPaper;
import com.prilanor.dev.views.paper.v2.views.PaperAudioView;

import java.util.ArrayList;
import java.util.List;

/**
 * 名称:我的收藏界面
 */
public class PaperCollectActivity extends BaseActivity implements ShuaTiCollectFragment.setCallBackPid, ShuaTiTextCollectFragment.setCallBackTestPid {
    /**
     * Both fragments are built in initUI and registered with this activity as their callback
     * target before being handed to the adapter.
     */
    ShuaTiCollectFragment shuaTiFragment;
    ShuaTiTextCollectFragment shuaTiTextFragment;
    FragmentAdapter fragmentAdapter;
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
     * These defaults last only until initUI, which overwrites kid and goldneed from the intent;
     * getStringExtra gives null when an extra is absent.
     */
    String kid = "";
    String goldneed = "0";
    String tiemDate;
    int type = 0;
    String tid;
    int num;
    /**
     * Decides whether leaving asks for confirmation. It comes from the "isdo" extra and is later
     * updated by setIsdo. When the extra is missing it becomes null, and finishActivity then exits
     * without a dialog.
     */
    String isdolx = "0";
    /**
     * Set through the setPid callback and handed to the feedback dialog; it stays "" until a
     * fragment reports one.
     */
    String pid = "";
    public static final String PAPER_TITLE_KEY = "title";
    public static final String KID_KEY = "kid";
    public static final String YOUXIAOQI = "youxiaoqi";
    public static final String COLL_KEY = "coll";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewUtils.inject must follow setContentView and come before initUI and setBackOnClick,
        // because both use the injected views.
        setContentView(R.layout.activity_exercise);
        ViewUtils.inject(this);
        initUI();
        setBackOnClick();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //当界面销毁的时候停止播放语音
        stopMediaPalyer();

    }

    /**
     * Pauses rather than stops the player shared through PaperAudioView, so the playback position
     * is kept. The null check covers the case where no player exists yet.
     */
    public void stopMediaPalyer() {
        if (PaperAudioView.mediaPlayer != null) {
            if (PaperAudioView.mediaPlayer.isPlaying()) {
                PaperAudioView.mediaPlayer.pause();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through finishActivity and is consumed here; other keys are
        // handed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //退出时弹出是否保留记录的dialog
    public void finishActivity() {
        // The dialog appears only when isdolx equals "0" and page 1 is showing. For example,
        // isdolx "1", or null, or page 0 all finish at once. Putting the literal first keeps a
        // null isdolx from throwing.
        if (("0").equals(isdolx)) {
            if (1 == viewPager.getCurrentItem()) {
                final DialogShuaTiYes dialogShuaTi = new DialogShuaTiYes(PaperCollectActivity.this, "退出后将不保留本次做题记录");
                dialogShuaTi.setStyle(R.style.ActionSheetDialogStyle);
                // Touching outside does not close the dialog, so the user must pick one of its two
                // actions.
                dialogShuaTi.setCanceledOnTouchOutside(false);
                dialogShuaTi.setShoreListener(new DialogShuaTiYes.setShoreListener() {
                    @Override
                    public void setShoreActivity() {
                        // The confirm action closes the activity; the dismiss action below closes
                        // only the dialog and stays on the page.
                        finish();
                    }

                    @Override
                    public void setShoreDismiss() {
                        dialogShuaTi.dismiss();
                    }
                });
                dialogShuaTi.show();
            } else {
                finish();
            }
        } else {
            finish();
        }

    }

    //初始化界面
    private void initUI() {
        //创建时禁止切题背题
        SpUtil.setIsenforce(false);
        // isdolx is read before the fragments are constructed because ShuaTiTextCollectFragment
        // receives it in its constructor.
        isdolx = getIntent().getStringExtra("isdo");
        type = getIntent().getIntExtra("type", 0);
        viewPostion = getIntent().getIntExtra("viewPostion", 0);
        kid = getIntent().getStringExtra("kid");
        goldneed = getIntent().getStringExtra("goldneed");
        fragmentList = new ArrayList<>();
        shuaTiFragment = new ShuaTiCollectFragment(kid, goldneed, tiemDate, type);
        shuaTiTextFragment = new ShuaTiTextCollectFragment(kid, goldneed, tiemDate, isdolx, tid, num);
        // Callbacks are registered before the fragments go into the adapter, so setPid and setIsdo
        // can reach this activity once the pages run.
        shuaTiFragment.setCallBackPid(this);
        shuaTiTextFragment.setCallBackTestPid(this);
        shuaTiFragment.onAttach(this);
        shuaTiTextFragment.onAttach(this);
        fragmentList.add(shuaTiFragment);
        fragmentList.add(shuaTiTextFragment);
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, null);
        viewPager.setAdapter(fragmentAdapter);
        viewPager.setOffscreenPageLimit(2);
        // Page changes come from the tab click handlers below, which call setCurrentItem.
        viewPager.setDisableScroll(true);
        setIsdolx(isdolx);
        viewPager.setCurrentItem(0);
        // Page 0 starts selected. setColorView always applies bg_bule_left, which suits tvAll; the
        // tvOnline handler sets bg_bule_right itself.
        setColorView(tvAll);
    }

    //切换tab的颜色
    private void setColorView(TextView selectTv) {
        // Both tabs are reset to the unselected look first, so only selectTv ends up highlighted.
        tvAll.setTextColor(getResources().getColor(R.color.xuanzhongitemone));
        tvOnline.setTextColor(getResources().getColor(R.color.xuanzhongitemone));
        tvAll.setBackgroundResource(R.drawable.bg_transparent_50);
        tvOnline.setBackgroundResource(R.drawable.bg_transparent_50);
        selectTv.setTextColor(getResources().getColor(R.color.white));
        selectTv.setBackgroundResource(R.drawable.bg_bule_left);
    }


    //set监听事件
    private void setBackOnClick() {
        titleBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();

            }
        });
        // Opens the feedback dialog for the current pid. Exceptions are caught and printed so a
        // failure there does not crash the screen.
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    FeelBackHandler.showFeelBackDialog(PaperCollectActivity.this, pid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tab handler switches the page, restyles both tabs and pauses any audio, so
                // sound from the other page does not keep playing.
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

    public String getTid() {
        return tid;
    }

    public int getType() {
        return type;
    }

    public int getNum() {
        return num;
    }

    public String getIsdolx() {
        return isdolx;
    }

    public void setIsdolx(String isdolx) {
        this.isdolx = isdolx;
    }

    public String getKid() {
        return kid;
    }

    public String getGoldneed() {
        return goldneed;
    }

    public String getTiemDate() {
        return tiemDate;
    }

    /**
     * Keeps the latest pid reported by a fragment for the feedback dialog.
     */
    @Override
    public void setPid(String pid) {
        this.pid = pid;

    }

    @Override
    public void setFinishActivity() {
        // Closes immediately, without the confirmation that finishActivity may show.
        finish();
    }

    /**
     * Set from the "viewPostion" extra in initUI.
     */
    int viewPostion = 0;//背题切题页面默认显示为0

    @Override
    public void setIsdo(String isdo) {
        // Lets a fragment change whether leaving asks for confirmation; only the value "0" makes
        // finishActivity consider the dialog.
        this.isdolx = isdo;
        // 记录是否做题 没有做不弹diaog 切换页面退出直接退出
    }
}
