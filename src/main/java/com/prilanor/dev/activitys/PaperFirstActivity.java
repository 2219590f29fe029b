/*
 * Shows a three-image intro pager before a question screen. Selecting the last image starts a
 * background thread that waits 3 seconds. It then posts a message to a main-thread Handler, which
 * moves on to PaperActivity when tag is 1 and to PaperForTypeActivity otherwise, and finishes this
 * activity. The skip text does the same jump at once. Tapping the last image finishes without any
 * jump. Both jump paths call SpUtil.setFirstPage(false) and forward the extras read in
 * initActivity.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaeger.library.StatusBarUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.R;
import com.prilanor.dev.box.question.PaperTitle;
import com.prilanor.dev.handlers.PassagewayHandler;
import com.prilanor.dev.util.SpUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 名称:刷题首页
 */
public class PaperFirstActivity extends BaseActivity {
    /**
     * The array order sets the page order. Its last index, 2, both triggers the delayed jump and
     * gets the tap-to-finish listener.
     */
    private static final int[] IMAGE_LIST = new int[]{
            R.mipmap.yuedu2,
            R.mipmap.yuedu1,
            R.mipmap.yuedu3
    };

    @ViewInject(R.id.first_dataView)
    private ViewPager dataView;

    @ViewInject(R.id.tiaoguo)
    private TextView mTiaoGuo;
    /**
     * Chooses the next screen: 1 goes to PaperActivity and any other value to
     * PaperForTypeActivity. Bundle.getInt returns 0 for a missing key, which takes the second
     * path.
     */
    int tag = 1;

    String kid;
    String title;
    String youxiaoqi;
    String tid;
    /**
     * goldneed and isfree are never read from the extras; they are forwarded as "0" and "1".
     */
    String goldneed = "0";
    String isfree = "1";

    int isdo = 0;
    String type;
    String tittype;
    String thrId;
    private PaperTitle titletype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first);
        ViewUtils.inject(this);
        StatusBarUtil.setTranslucent(this);
        initActivity();

    }

    // 初始化当前Activity
    private void initActivity() {
        // The strings and the PaperTitle read here are passed on unchanged to whichever screen
        // comes next.
        Bundle b = getIntent().getExtras();
        tag = b.getInt("tag");
        kid = b.getString("kid");
        title = b.getString("title");
        youxiaoqi = b.getString("youxiaoqi");
        type = b.getString("type");
        tittype = b.getString("tit_type");
        thrId = b.getString("tit_thr");
        titletype = (PaperTitle) b.getSerializable("titletypestatus");


        dataView.setAdapter(new ContentPagerAdapter());
        dataView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //若为最后一张，则在一定时间之后结束该activity
                if (position == IMAGE_LIST.length - 1) {
                    // A no-argument Handler binds to the looper of the thread creating it. That is
                    // the UI thread here, so handleMessage can start activities and call finish.
                    // Each visit to the last page creates a new handler and thread, so more than
                    // one message may arrive.
                    final Handler mHanle = new Handler() {
                        public void handleMessage(Message msg) {
                            switch (msg.what) {
                                case 1:
                                    // The skip text or a tap on the last image may already have
                                    // finished the activity during the 3-second wait. This check
                                    // stops a later message from opening the next screen again.
                                    if (isFinishing()) {
                                        break;
                                    }
                                    // Cleared before the jump on both paths, the same as in the
                                    // skip handler.
                                    SpUtil.setFirstPage(false);
                                    if (tag == 1) {

                                        Bundle bundle = new Bundle();
                                        bundle.putString("kid", kid);
                                        bundle.putString("title", title);
                                        bundle.putString("youxiaoqi", youxiaoqi);
                                        bundle.putString("goldneed", goldneed);
                                        bundle.putString("isfree", isfree);
                                        bundle.putString("isdo", "0");
                                        PassagewayHandler.jumpActivity(PaperFirstActivity.this, PaperActivity.class, bundle);


                                    } else {

                                        Bundle bundle = new Bundle();
                                        bundle.putString("type", type);
                                        bundle.putString("tit_type", tittype);
                                        bundle.putString("tit_thr", thrId);
                                        bundle.putString("title", title);
                                        bundle.putSerializable("titletypestatus", titletype);
                                        PassagewayHandler.jumpActivity(PaperFirstActivity.this, PaperForTypeActivity.class, bundle);
                                    }
                                    // The transition is set right after the new activity starts
                                    // and before finish, so it applies to this switch.
                                    overridePendingTransition(R.anim.fadebeidanci_out, R.anim.fade_in);
                                    finish();
                                    break;
                            }
                        }
                    };
                    // Sleeps off the UI thread, then sends message 1. If the thread is
                    // interrupted, the stack trace is printed and nothing is sent, so no jump
                    // happens.
                    new Thread() {
                        @Override
                        public void run() {
                            // 延迟3秒关闭当前activity
                            try {
                                sleep(3000);
                                Message msg = new Message();
                                msg.what = 1;
                                mHanle.sendMessage(msg);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // Does the same as the delayed message, but at once and without the isFinishing check.
        mTiaoGuo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                SpUtil.setFirstPage(false);
                if (tag == 1) {

                    Bundle bundle = new Bundle();
                    bundle.putString("kid", kid);
                    bundle.putString("title", title);
                    bundle.putString("youxiaoqi", youxiaoqi);
                    bundle.putString("goldneed", goldneed);
                    bundle.putString("isfree", isfree);
                    bundle.putString("isdo", "0");
                    PassagewayHandler.jumpActivity(PaperFirstActivity.this, PaperActivity.class, bundle);


                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("type", type);
                    bundle.putString("tit_type", tittype);
                    bundle.putString("tit_thr", thrId);
                    bundle.putString("title", title);
                    bundle.putSerializable("titletypestatus", titletype);
                    PassagewayHandler.jumpActivity(PaperFirstActivity.this, PaperForTypeActivity.class, bundle);
                }
                overridePendingTransition(R.anim.fadebeidanci_out, R.anim.fade_in);
                finish();

            }
        });


    }


    /**
     * Caches each page's ImageView by position in imageMap, so a page that is destroyed and later
     * recreated reuses the same view and listener.
     */
    class ContentPagerAdapter extends PagerAdapter {
        private Map<Integer, ImageView> imageMap = new HashMap<>();

        public ContentPagerAdapter() {
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed from the container but kept in imageMap for reuse; errors are
            // only printed.
            try {
                container.removeView(imageMap.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return IMAGE_LIST.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view;
            if (imageMap.containsKey(position)) {
                view = imageMap.get(position);
            } else {
                view = getImageView(IMAGE_LIST[position]);
                imageMap.put(position, view);
                // The listener is attached only when the view is first created, so it is never
                // added twice. A tap finishes without jumping, and a pending delayed message then
                // finds isFinishing true and does nothing.
                if (position == IMAGE_LIST.length - 1) {
                    view.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
                }
            }
            container.addView(view);
            return view;
        }

        private ImageView getImageView(int resId) {
            ImageView iv = new ImageView(PaperFirstActivity.this);
            iv.setImageResource(resId);
            // FIT_XY stretches the image to fill the page and ignores its aspect ratio.
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            return iv;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so a page matches only
            // by identity.
            return view == object;
        }
    }


}
