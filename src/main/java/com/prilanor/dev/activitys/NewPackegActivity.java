/*
 * Hosts three fragments in a ViewPager under three tab labels, with a cursor image that slides
 * beneath the selected label. onCreate reads the language and origin from the intent, then sets up
 * labels, cursor, fragments and pager in that order, because the pager setup needs the labels and
 * the fragment list. Tapping a label only changes the pager page. The page-change listener then
 * moves the cursor from the old slot to the new one and recolors the labels, with currIndex
 * remembering the old slot. Back navigation either finishes or returns to MainActivity on its
 * first tab, depending on the "from" extra.
 */
package com.prilanor.dev.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.MFragmentPagerAdapter;
import com.prilanor.dev.fragments.FuLiFragment;
import com.prilanor.dev.fragments.MianFeiFragment;
import com.prilanor.dev.fragments.TuiJianFragment;

import java.util.ArrayList;

public class NewPackegActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate.
     */
    public Context context;
    private ViewPager mViewPager; // 用来放置界面切换
    private ArrayList<Fragment> fragmentArrayList; // 将要分页显示的Fragment装入数组中
    private ImageView cursor; // 动画图片
    /**
     * Labels for pages 0, 1 and 2 respectively, as wired in InitTextView.
     */
    private TextView pictureTextView, movieTextView, musicTextView; // 切换菜单
    private TextView title_titleText; // 标题
    private int offset = 0; // 动画图片偏移量
    private int position_one; // 第二个页卡的位置
    private int position_two; // 第三个页卡的位置
    private int currIndex = 0; // 当前页卡编号
    private int bmpW; // 动画图片宽度
    private FragmentManager fragmentManager;
    /**
     * 0 unless the starting intent passes "from". It decides where the back icon and the back key
     * lead.
     */
    private int mForm = 0;
    /**
     * Language passed to each fragment's constructor; null when the intent has no "lantype" extra.
     */
    private String langid;//语言
    public static final String TAG = "NewPackegActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_newpackeg_activity);
        ViewUtils.inject(this);
        context = this;

        langid = getIntent().getStringExtra("lantype");
        mForm = getIntent().getIntExtra("from", 0);
        // Order matters: InitViewPager recolors the labels from InitTextView and uses the list and
        // manager set by InitFragment.
        InitTextView();
        InitImageView();
        InitFragment();
        InitViewPager();
    }

    @OnClick({R.id.title_backIcon})
    private void onBack(View v) {
        // Only mForm 1 goes back to MainActivity with tabPostion 0; every other value just
        // finishes.
        if (mForm == 1) {
            //返回主页面，并选择第一个标签
            Intent intent_back = new Intent(NewPackegActivity.this, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("tabPostion", 0);
            intent_back.putExtras(bundle);
            startActivity(intent_back);
            finish();
        } else {
            finish();
        }
    }

    /**
     * 初始化头标
     */
    private void InitTextView() {
        pictureTextView = (TextView) findViewById(R.id.picture_text);
        movieTextView = (TextView) findViewById(R.id.movie_text);
        musicTextView = (TextView) findViewById(R.id.music_text);
        title_titleText = (TextView) findViewById(R.id.title_titleText);
        title_titleText.setText("学习资料");
        pictureTextView.setOnClickListener(new MyOnClickListener(0));
        movieTextView.setOnClickListener(new MyOnClickListener(1));
        musicTextView.setOnClickListener(new MyOnClickListener(2));
    }

    /**
     * 重写onKeyDown方法
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Unlike onBack, only mForm 0 just finishes here, while any other value opens
            // MainActivity on tab 0.
            if (mForm == 0) {
                finish();
            } else {
                //返回主页面，并选择第一个标签
                Intent intent_back = new Intent(NewPackegActivity.this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("tabPostion", 0);
                intent_back.putExtras(bundle);
                startActivity(intent_back);
                finish();
            }
        }
        // Every key, back or not, is still passed to the base class after the handling above.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 为ViewPager绑定监听事件
     */
    private void InitViewPager() {
        mViewPager = (ViewPager) findViewById(R.id.vPager);
        // The adapter receives fragmentManager, which InitFragment must already have set.
        mViewPager.setAdapter(new MFragmentPagerAdapter(fragmentManager,
                fragmentArrayList));
        // With three pages, a limit of 2 keeps every page's fragment alive whichever page is
        // shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0); // 设置在第一个页面为当前页面
        // Page 0 is highlighted by hand because the listener is attached only after
        // setCurrentItem(0), so it is not called for the first page.
        resetTextViewTextColor();
        pictureTextView.setTextColor(this.getResources().getColor(R.color.xuanzhongitemone));
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 初始化动画图片cursor
     */
    private void InitImageView() {
        cursor = (ImageView) findViewById(R.id.cursor);
        DisplayMetrics dm = new DisplayMetrics();
        // 获取分辨率宽度
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        // Example: a 1080-pixel-wide screen gives a 360-pixel cursor and slots at 0, 360 and 720.
        bmpW = screenW / 3;
        setBmpW(cursor, bmpW);
        // 设置动画初始位置
        offset = 0;
        // Floating-point division truncated to int matches bmpW. position_two is twice that value;
        // for a 1000-pixel screen that gives 333 and 666.
        position_one = (int) (screenW / 3.0);
        position_two = position_one * 2;
    }

    private void InitFragment() {
        fragmentArrayList = new ArrayList<Fragment>();
        // 构建3个界面，传入语言
        TuiJianFragment tuijianFragment = new TuiJianFragment(langid);
        FuLiFragment fulifragment = new FuLiFragment(langid);
        MianFeiFragment mianfeifragment = new MianFeiFragment(langid);

        fragmentArrayList.add(tuijianFragment);
        fragmentArrayList.add(fulifragment);
        fragmentArrayList.add(mianfeifragment);

        fragmentManager = getSupportFragmentManager();
    }


    /**
     * Selecting a different page this way also triggers onPageSelected, which moves the cursor and
     * recolors the labels.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            mViewPager.setCurrentItem(index);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int index) {
            Animation animation = null;
            switch (index) {
                case 0:
                    if (currIndex == 1) {
                        animation = new TranslateAnimation(position_one, 0, 0, 0);

                        resetTextViewTextColor();
                        pictureTextView.setTextColor(NewPackegActivity.this.getResources().getColor(R.color.xuanzhongitemone));

                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(position_two, 0, 0, 0);

                        resetTextViewTextColor();
                        pictureTextView.setTextColor(NewPackegActivity.this.getResources().getColor(R.color.xuanzhongitemone));
                    }
                    break;
                case 1:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(offset, position_one, 0, 0);

                        resetTextViewTextColor();
                        movieTextView.setTextColor(NewPackegActivity.this.getResources().getColor(R.color.xuanzhongitemone));

                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(position_two, position_one, 0, 0);
                        resetTextViewTextColor();
                        movieTextView.setTextColor(NewPackegActivity.this.getResources().getColor(R.color.xuanzhongitemone));
                    }
                    break;
                case 2:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(offset, position_two, 0, 0);

                        resetTextViewTextColor();
                        musicTextView.setTextColor(NewPackegActivity.this.getResources().getColor(R.color.xuanzhongitemone));

                    } else if (currIndex == 1) {
                        animation = new TranslateAnimation(position_one, position_two, 0, 0);

                        resetTextViewTextColor();
                        musicTextView.setTextColor(NewPackegActivity.this.getResources().getColor(R.color.xuanzhongitemone));
                    }
                    break;
            }
            // Must come after the switch, since the switch reads currIndex as the previous page.
            currIndex = index;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            // The animation shifts only where the cursor is drawn, not its layout position. That
            // is why each move starts from the old slot's pixel offset.
            cursor.startAnimation(animation);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * 设置动画图片宽度
     *
     * @param width 动画图片宽度
     */
    private void setBmpW(ImageView imageView, int width) {
        // Relies on the cursor already having layout parameters from the inflated layout; only the
        // width is changed.
        ViewGroup.LayoutParams para;
        para = imageView.getLayoutParams();
        para.width = width;
        imageView.setLayoutParams(para);
    }

    /**
     * 重置文本颜色
     */
    private void resetTextViewTextColor() {
        // Sets all three labels to black_88 so the caller can then highlight just one.
        pictureTextView.setTextColor(NewPackegActivity.this.getResources().getColor(R.color.black_88));
        movieTextView.setTextColor(NewPackegActivity.this.getResources().getColor(R.color.black_88));
        musicTextView.setTextColor(NewPackegActivity.this.getResources().getColor(R.color.black_88));
    }
}
