/*
 * Hosts two note fragments in a ViewPager and keeps two radio buttons in step with it. Swiping to
 * a page checks and highlights the matching button, and checking a button moves the pager, so both
 * paths end in setColorView. The back icon closes the activity.
 */
package com.prilanor.dev.activitys;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.FragmentAdapter;
import com.prilanor.dev.fragments.TikuBijiFragment;
import com.prilanor.dev.fragments.TikuBijiMyFragment;

import java.util.ArrayList;
import java.util.List;

public class TikuBijiActivity extends BaseActivity {
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;
    @ViewInject(R.id.rgCycle)
    RadioGroup rgCycle;
    @ViewInject(R.id.rbAll)
    RadioButton rbAll;
    @ViewInject(R.id.rbOnline)
    RadioButton rbOnline;
    @ViewInject(R.id.title_backIcon)
    ImageView titleBackIcon;
    /**
     * The order fixes the mapping used by both listeners: index 0 belongs to rbAll and index 1 to
     * rbOnline.
     */
    List<Fragment> fragmentList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tiku_biji);
        ViewUtils.inject(this);
        initUI();
    }
    TikuBijiFragment tikuBijiFragment;
    TikuBijiMyFragment tikuBijiMyFragment;
    private void initUI() {
        fragmentList=new ArrayList<Fragment>();
        tikuBijiFragment=new TikuBijiFragment();
        tikuBijiMyFragment=new TikuBijiMyFragment();
        fragmentList.add(tikuBijiFragment);
        fragmentList.add(tikuBijiMyFragment);
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(),fragmentList,null));
        // A limit of 2 covers the only other page, so neither fragment is torn down when
        // switching.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Maps the page index to a button, 0 to rbAll and 1 to rbOnline. Any other index
                // leaves the buttons as they were.
                viewPager.setCurrentItem(position);
                if(0==position){
                    setColorView(rbAll);
                }else if(1==position){
                    setColorView(rbOnline);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.e("onPageScrollStateChanged",">>>"+state);
            }
        });
        rgCycle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The reverse mapping, from button to page. A checkedId other than these two
                // buttons does nothing.
                switch (checkedId){
                    case R.id.rbAll:
                        viewPager.setCurrentItem(0);
                        setColorView(rbAll);
                        break;
                    case R.id.rbOnline:
                        viewPager.setCurrentItem(1);
                        setColorView(rbOnline);
                        break;
                }
            }
        });
        setOnViewClicked();
    }


    /**
     * Resets both buttons to unchecked and the unselected color, then checks only the given one
     * and makes its text white. Checking it inside the RadioGroup also fires the group's listener,
     * which sets the pager to the page it already shows.
     */
    private void setColorView(RadioButton radioButton){
        rbAll.setTextColor(getResources().getColor(R.color.xuanzhongitemone));
        rbOnline.setTextColor(getResources().getColor(R.color.xuanzhongitemone));
        rbAll.setChecked(false);
        rbOnline.setChecked(false);
        radioButton.setChecked(true);
        radioButton.setTextColor(getResources().getColor(R.color.white));
    }

    public void setOnViewClicked(){
        titleBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
