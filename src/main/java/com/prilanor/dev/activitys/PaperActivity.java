/*
 * Loads one paper by its kid and shows it in two pages: it reads the launch extras, sends an
 * AES-encrypted request, and uses the response either to jump to TextReportActivity or to build a
 * pager with ShuaTiFragment on page 0 and ShuaTiTextFragment on page 1. The tvAll and tvOnline
 * tabs are the only way to change page. They may ask for confirmation first, then restyle both
 * tabs and ask the chosen fragment to reload with the current tag. The fragments call back into
 * this activity to update pid, isdolx and tag. The click handlers and the back handling read those
 * fields. Tab clicks and onDestroy pause the audio player held statically by PaperAudioView.
 */
package com.prilanor.dev.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.Bean.BackQuestionBean;
import com.prilanor.dev.Bean.BaseSupBean;
import com.prilanor.dev.Bean.DataHolder;
import com.prilanor.dev.ISpanishApplication;
import com.prilanor.dev.R;
import com.prilanor.dev.activitys.shuati.ShuaTiFragment;
import com.prilanor.dev.activitys.shuati.ShuaTiTextFragment;
import com.prilanor.dev.adapters.FragmentAdapter;
import com.prilanor.dev.box.User;
import com.prilanor.dev.dialog.DialogShuaTi;
import com.prilanor.dev.dialog.DialogShuaTiYes;
import com.prilanor.dev.dialog.LoadDialog;
import com.prilanor.dev.handlers.FeelBackHandler;
import com.prilanor.dev.httpnet.IResponseListener;
import com.prilanor.dev.httpnet.OkHttpException;
import com.prilanor.dev.httpnet.RetrofitClientUrlNew;
import com.prilanor.dev.tools.AesEncryptionUtil;
import com.prilanor.dev.util.LogUtil;
import com.prilanor.dev.util.SpUtil;
import com.prilanor.dev.util.ToastUtil;
import com.prilanor.dev.views.ControlViewPaper;
import com.prilanor.dev.views.paper.v2.views.PaperAudioView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaperActivity extends BaseActivity  implements ShuaTiFragment.setCallBackPid, ShuaTiTextFragment.setCallBackTestPid {
    /**
     * goldneed and tiemDate start as "0" and are replaced by the response's goldnum and
     * goldlimittime before either fragment is built; pid stays empty until a fragment calls
     * setPid.
     */
    String pid = "", qbid = "", kid = "", goldneed = "0", tiemDate = "0";
    /**
     * Read from the "type" extra. 0 enables the exit confirmation and the redirect to the report,
     * 1 sends the back key to MainActivity, and 2 keeps the isdo value passed in the intent.
     */
    int type = 0;
    @ViewInject(R.id.tvAll)
    TextView tvAll;
    @ViewInject(R.id.tvOnline)
    TextView tvOnline;
    @ViewInject(R.id.viewPager)
    ControlViewPaper viewPager;
    @ViewInject(R.id.title_backIcon)
    ImageView titleBackIcon;
    private LoadDialog mDialog;
    ShuaTiFragment shuaTiFragment;
    ShuaTiTextFragment shuaTiTextFragment;
    FragmentAdapter fragmentAdapter;
    /**
     * Empty until a successful response adds exactly two fragments; their order matches the page
     * indexes 0 and 1 that the tab handlers test.
     */
    List<Fragment> fragmentList;

    /**
     * viewPostion chooses the first page once the pager exists: 0 opens page 0, and any other
     * value opens page 1.
     */
    int mForm = 0, viewPostion = 0;
    /**
     * Compared against "0" and "1"; set from the intent, then from the response unless type is 2,
     * and later by setIsdo.
     */
    String isdolx = "0";
    @ViewInject(R.id.llError)
    LinearLayout llError;

    /**
     * Passed to each fragment's getBackQuestion2 on a tab switch; starts at 0 and becomes 1 once
     * either pay callback runs.
     */
    int tag = 0;
    public static final String KID_KEY = "kid";
    public static final String YOUXIAOQI = "youxiaoqi";
    public static final String PAPER_TITLE_KEY = "title";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shuati);
        // Injection looks the annotated fields up in the inflated layout, so it must run after
        // setContentView and before initUI touches any of them.
        ViewUtils.inject(this);
        initUI();
        setBackOnClick();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses rather than releases, so the shared player object is left in place for its owner.
        stopMediaPalyer();
    }

    //取消播放
    public void stopMediaPalyer() {
        // The player is a static field shared by every PaperAudioView, so pausing it here stops
        // whichever page is playing.
        if (PaperAudioView.mediaPlayer != null) {
            if (PaperAudioView.mediaPlayer.isPlaying()) {
                PaperAudioView.mediaPlayer.pause();// 暂停播放
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here so that finishActivity can choose between confirming,
        // returning to MainActivity, or simply finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void finishActivity() {
        // Example: with type 0 and isdolx "0", pressing back on page 1 shows the dialog, while on
        // page 0 it falls through to a plain finish.
        if ("0".equals(isdolx) && 1 == viewPager.getCurrentItem() && type == 0) {
            DialogShuaTiYes dialogShuaTi = new DialogShuaTiYes(PaperActivity.this, "退出后将不保留本次做题记录");
            dialogShuaTi.setStyle(R.style.ActionSheetDialogStyle);
            dialogShuaTi.setCanceledOnTouchOutside(false);
            dialogShuaTi.setShoreListener(new DialogShuaTiYes.setShoreListener() {
                @Override
                public void setShoreActivity() {
                    finish();
                    dialogShuaTi.dismiss();
                }

                @Override
                public void setShoreDismiss() {
                    dialogShuaTi.dismiss();
                }
            });
            dialogShuaTi.show();
        } else if (type == 1) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("tabPostion", 0);
            mainIntent.putExtras(bundle);
            PaperActivity.this.startActivity(mainIntent);
            PaperActivity.this.finish();
        } else {
            finish();
        }
    }

    private void initUI() {
        SpUtil.setIsenforce(false);
        mDialog = new LoadDialog(this, R.style.DialogTheme);
        bigIndex = getIntent().getIntExtra("bigIndex", 0);
        smallIndex = getIntent().getIntExtra("smallIndex", 0);
        // A missing "isdo" extra becomes the string "null", which matches neither "0" nor "1".
        isdolx = String.valueOf(getIntent().getExtras().get("isdo"));
        type = getIntent().getIntExtra("type", 0);
        viewPostion = getIntent().getIntExtra("viewPostion", 0);
        kid = getIntent().getStringExtra(KID_KEY);
        qbid = getIntent().getStringExtra("qbid");

        mForm = getIntent().getIntExtra("from", 0);
        fragmentList = new ArrayList<>();
        // Styles the tabs to match the page that will be selected after the response; the pager
        // itself stays empty until then.
        if (viewPostion == 0) {
            setColorView(tvAll);
        } else {
            tvOnline.setTextColor(getResources().getColor(R.color.white));
            tvOnline.setBackgroundResource(R.drawable.bg_bule_right);
            tvAll.setTextColor(getResources().getColor(R.color.xuanzhongitemone));
            tvAll.setBackgroundResource(R.drawable.bg_transparent_50);
        }
        getBackQuestion2(kid);
    }


    /**
     * Builds a JSON string from signcode, kid, app key and token, AES-encrypts it, and sends the
     * result as the single encode_mcaesdata parameter.
     */
    private void getBackQuestion2(String kid) {
        Map<String, String> params = new HashMap<>();
        String requestString = null;
        try {
            requestString = "{\"signcode\":\"" + ISpanishApplication.mSignCode.signcode() + "\",\"kid\":\"" + kid + "\",\"key\":\"" + User.getAppKey(this) + "\",\"token\":\"" + User.getToken(this) + "\"}";
            LogUtil.e("dddddd", "kid=" + kid + "参数signcode");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String result = AesEncryptionUtil.encrypt(requestString, "YOUR_AES_KEY_16B", "0123456789ABCDEF");
        params.put("encode_mcaesdata", result);
        RetrofitClientUrlNew.request(this, RetrofitClientUrlNew.createApi().getBackQuestion2(params), new IResponseListener<BaseSupBean>() {
            @Override
            public void onSuccess(BaseSupBean baseBean) {
                // The generic bean is serialized back to JSON and parsed as BackQuestionBean. That
                // same json string goes to both fragments and to DataHolder.
                String json = new Gson().toJson(baseBean);
                BackQuestionBean mData = new Gson().fromJson(json, BackQuestionBean.class);
                // "10000" marks success; any other code only shows the server message, and the
                // pager stays empty.
                if (mData.getCode().equals("10000")) {
                    if (type != 2) {
                        isdolx = mData.getData().getIsdo();
                    }
                    goldneed = mData.getData().getGoldnum();
                    tiemDate = mData.getData().getGoldlimittime();
                    // A paper that is already done in type 0 skips the pager. The response is
                    // stored under "result" before the report opens, and this activity then
                    // finishes.
                    if ("1".equals(isdolx) && type == 0) {
                        Intent intent = new Intent(PaperActivity.this, TextReportActivity.class);
                        intent.putExtra("kid", kid);
                        DataHolder.setData("result", json);
                        startActivity(intent);
                        finish();
                    } else {
                        // The response can arrive after the user has left, so the fragments are
                        // only built while the activity is still alive.
                        if (PaperActivity.this != null && !PaperActivity.this.isFinishing() && !PaperActivity.this.isDestroyed() && viewPager != null) {
                            shuaTiFragment = new ShuaTiFragment(kid, goldneed, tiemDate, type, json, qbid);
                            shuaTiTextFragment = new ShuaTiTextFragment(bigIndex, smallIndex, kid, goldneed, tiemDate, isdolx, type, json, qbid);
                            shuaTiFragment.setCallBackPid(PaperActivity.this);
                            shuaTiTextFragment.setCallBackTestPid(PaperActivity.this);
                            shuaTiFragment.onAttach(PaperActivity.this);
                            shuaTiTextFragment.onAttach(PaperActivity.this);
                            fragmentList.add(shuaTiFragment);
                            fragmentList.add(shuaTiTextFragment);
                            fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, null);
                            viewPager.setAdapter(fragmentAdapter);
                            // A limit of 2 keeps both pages alive while switching. Disabled
                            // scrolling means the page changes only through the tab handlers.
                            viewPager.setOffscreenPageLimit(2);
                            viewPager.setDisableScroll(true);
                            if (viewPostion == 0) {
                                viewPager.setCurrentItem(0);
                            } else {
                                viewPager.setCurrentItem(1);
                            }
                        }
                    }
                } else {
                    ToastUtil.show(PaperActivity.this, mData.getMsg());
                }
            }

            @Override
            public void onFail(OkHttpException failuer) {
                // On failure only a toast appears; fragmentAdapter stays null, so both tab
                // handlers return early.
                ToastUtil.showCenterShort(PaperActivity.this, failuer.getEmsg());
            }
        }, true);
    }

    /**
     * Resets both tabs to the unselected style, then marks the given tab with white text and the
     * left blue background.
     */
    private void setColorView(TextView time) {
        tvAll.setTextColor(getResources().getColor(R.color.xuanzhongitemone));
        tvOnline.setTextColor(getResources().getColor(R.color.xuanzhongitemone));
        tvAll.setBackgroundResource(R.drawable.bg_transparent_50);
        tvOnline.setBackgroundResource(R.drawable.bg_transparent_50);
        time.setTextColor(getResources().getColor(R.color.white));
        time.setBackgroundResource(R.drawable.bg_bule_left);
    }

    private void setBackOnClick() {
        titleBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title icon closes the screen directly, without the confirmation and
                // MainActivity routing that finishActivity applies to the back key.
                finish();
            }
        });
        llError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Feedback needs a logged-in user. The pid sent is the latest one reported by a
                // fragment, or empty if none has reported yet.
                if (!User.isLoginAndShowMessage(PaperActivity.this)) {
                    return;
                }
                try {
                    FeelBackHandler.showFeelBackDialog(PaperActivity.this, pid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks block switching before the response has built the pager.
                if (fragmentAdapter == null) {
                    return;
                }
                if (fragmentList == null) {
                    return;
                }
                // Leaving page 1 in type 0 or 2 needs confirmation; dismissing keeps the current
                // page. Confirming reloads the first fragment with tag, and type 2 also calls
                // setType.
                if ((type == 0 || 2 == type) && 1 == viewPager.getCurrentItem()) {
                    DialogShuaTi dialogShuaTi = new DialogShuaTi(PaperActivity.this, "是否要切换到练习模式\n测试模式做题记录将不保留");
                    dialogShuaTi.setStyle(R.style.ActionSheetDialogStyle);
                    dialogShuaTi.setCanceledOnTouchOutside(false);
                    dialogShuaTi.setShoreListener(new DialogShuaTi.setShoreListener() {
                        @Override
                        public void setShoreActivity() {
                            viewPager.setCurrentItem(0);
                            tvAll.setTextColor(getResources().getColor(R.color.white));
                            tvAll.setBackgroundResource(R.drawable.bg_bule_left);
                            tvOnline.setTextColor(getResources().getColor(R.color.xuanzhongitemone));
                            tvOnline.setBackgroundResource(R.drawable.bg_transparent_50);
                            fragmentAdapter.notifyDataSetChanged();
                            shuaTiFragment.getBackQuestion2(tag);
                            if (type == 2) {
                                shuaTiFragment.setType();
                            }
                        }

                        @Override
                        public void setShoreDismiss() {

                        }
                    });
                    dialogShuaTi.show();
                } else {
                    viewPager.setCurrentItem(0);
                    tvAll.setTextColor(getResources().getColor(R.color.white));
                    tvAll.setBackgroundResource(R.drawable.bg_bule_left);
                    tvOnline.setTextColor(getResources().getColor(R.color.xuanzhongitemone));
                    tvOnline.setBackgroundResource(R.drawable.bg_transparent_50);
                    fragmentAdapter.notifyDataSetChanged();
                    shuaTiFragment.getBackQuestion2(tag);
                }
                //关闭录音播放
                stopMediaPalyer();
            }
        });
        tvOnline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fragmentAdapter == null) {
                    return;
                }
                if (fragmentList == null) {
                    return;
                }
                // Moving from page 0 to page 1 in type 0 or 2 asks first; in every other case it
                // switches and reloads the second fragment straight away.
                if ((type == 0 || 2 == type) && viewPager.getCurrentItem() == 0) {
                    DialogShuaTi dialogShuaTi = new DialogShuaTi(PaperActivity.this, "是否要切换到测试模式");
                    dialogShuaTi.setStyle(R.style.ActionSheetDialogStyle);
                    dialogShuaTi.setCanceledOnTouchOutside(false);
                    dialogShuaTi.setShoreListener(new DialogShuaTi.setShoreListener() {
                        @Override
                        public void setShoreActivity() {
                            viewPager.setCurrentItem(1);
                            tvOnline.setTextColor(getResources().getColor(R.color.white));
                            tvOnline.setBackgroundResource(R.drawable.bg_bule_right);
                            tvAll.setTextColor(getResources().getColor(R.color.xuanzhongitemone));
                            tvAll.setBackgroundResource(R.drawable.bg_transparent_50);
                            fragmentAdapter.notifyDataSetChanged();
                            shuaTiTextFragment.getBackQuestion2(tag);
                        }

                        @Override
                        public void setShoreDismiss() {

                        }
                    });
                    dialogShuaTi.show();
                } else {
                    viewPager.setCurrentItem(1);
                    tvOnline.setTextColor(getResources().getColor(R.color.white));
                    tvOnline.setBackgroundResource(R.drawable.bg_bule_right);
                    tvAll.setTextColor(getResources().getColor(R.color.xuanzhongitemone));
                    tvAll.setBackgroundResource(R.drawable.bg_transparent_50);
                    fragmentAdapter.notifyDataSetChanged();
                    shuaTiTextFragment.getBackQuestion2(tag);
                }
                //关闭录音播放
                stopMediaPalyer();
            }
        });
    }

    /**
     * Read from the "bigIndex" and "smallIndex" extras and passed only to ShuaTiTextFragment.
     */
    int bigIndex, smallIndex;

    @Override
    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    public void setFinishActivity() {
        finish();
    }

    @Override
    public void setChangePay() {
        Log.e("Papaer:", "setChangePay:");
        shuaTiTextFragment.setIsFree();
        shuaTiFragment.setIsFree();
        tag = 1;
    }

    @Override
    public void setIsdo(String isdolx) {
        this.isdolx = isdolx;
    }

    @Override
    public void setChangPayText() {
        Log.e("Papaer:", "setChangPayText:");
        shuaTiTextFragment.setIsFree();
        shuaTiFragment.setIsFree();
        tag = 1;
    }

}
