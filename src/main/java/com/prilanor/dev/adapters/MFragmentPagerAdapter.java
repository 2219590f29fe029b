/*
 * Serves a fixed list of fragments to a ViewPager by position, with no page titles.
 */
package com.prilanor.dev.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 学习资料的三个标签页（推荐、福利、免费）
 */
public class MFragmentPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragmentList;

    public MFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // There is no null check here, so the list must be non-null before the pager asks for a
        // count.
        return fragmentList.size();
    }
}
