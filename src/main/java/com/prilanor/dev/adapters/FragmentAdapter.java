/*
 * Supplies ViewPager pages from a caller-owned list of fragments, with optional tab titles taken
 * by position from a parallel list.
 */
package com.prilanor.dev.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器：页面为 fragmentList，标题为 titleList（可为 null）；
 * 页面切换时调用 setUserVisibleHint，懒加载的 Fragment 靠它建内容
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;
    private List<String> titleList;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list yields zero pages.
        return fragmentList == null ? 0 : fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list, or one shorter than the pages, gives a null title for the extra pages
        // instead of an index error.
        return titleList == null || position >= titleList.size() ? null : titleList.get(position);
    }
}
