/*
 * Pages through the image addresses from the list extra, with a page counter and a caption from
 * msg. Each page is a new ImageView that DownloadImageLoader fills when the pager creates it, and
 * that is removed when the pager destroys it. The counter is set once for the start position and
 * then updated on every page change.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.prilanor.dev.R;
import com.prilanor.dev.tools.DownloadImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 题目图片大图浏览：extras list（图片地址）、position（从 0 起的当前张）、msg（说明文字）
 */
public class ImageListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_list);
        List<String> list = getIntent().getStringArrayListExtra("list");
        // A missing list gives an empty pager, and the counter then reads 1/0.
        if (list == null) {
            list = new ArrayList<>();
        }
        // Copied into a final variable so the adapter and the page listener can capture it.
        final List<String> images = list;
        TextView tvIndex = findViewById(R.id.tvIndex);
        ((TextView) findViewById(R.id.tvMsg)).setText(getIntent().getStringExtra("msg"));
        findViewById(R.id.title_backIcon).setOnClickListener(v -> finish());
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is its own ImageView, so an identity check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView iv = new ImageView(ImageListActivity.this);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                DownloadImageLoader.loadImage(iv, images.get(position));
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions start at 0, so the third of five images shows "3/5".
                tvIndex.setText((position + 1) + "/" + images.size());
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // Set directly so the counter is correct even when the start page is 0, the pager's
        // initial page.
        tvIndex.setText((position + 1) + "/" + images.size());
        viewPager.setCurrentItem(position);
    }
}
