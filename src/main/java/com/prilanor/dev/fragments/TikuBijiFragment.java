/*
 * Hosts two TikuBijiListFragment pages, built with 0 and 1, in a ViewPager with two tab headers.
 * Swiping to a page and tapping a header both go through setColor, which highlights that header
 * and its underline and moves the pager. xUtils injects the views in onCreateView before initUI,
 * which needs them.
 */
package com.prilanor.dev.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.prilanor.dev.R;
import com.prilanor.dev.adapters.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

public class TikuBijiFragment extends BaseFragment {
  @ViewInject(R.id.viewPager)
  ViewPager viewPager;

  List<Fragment> fragmentList;

  TikuBijiListFragment tikuBijiListFragmentNew;

  TikuBijiListFragment tikuBijiListFragmentTot;

  @ViewInject(R.id.tvzx)
  TextView tvzx;

  @ViewInject(R.id.tvrm)
  TextView tvrm;

  @ViewInject(R.id.viewzx)
  View viewzx;

  @ViewInject(R.id.viewrm)
  View viewrm;

  @ViewInject(R.id.llrm)
  LinearLayout llrm;

  @ViewInject(R.id.llzx)
  LinearLayout llzx;

  public TikuBijiFragment() {
  }



  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_tikubiji, container, false);
    ViewUtils.inject(this, view);
    initUI();
    return view;

  }

  private void initUI() {
    fragmentList = new ArrayList<>();
    tikuBijiListFragmentNew = new TikuBijiListFragment(0);
    tikuBijiListFragmentTot = new TikuBijiListFragment(1);
    fragmentList.add(tikuBijiListFragmentNew);
    fragmentList.add(tikuBijiListFragmentTot);
    viewPager.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragmentList, null));
    // A limit of 2 keeps both pages alive, since there are only two.
    viewPager.setOffscreenPageLimit(2);
    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int i, float v, int i1) {

      }

      @Override
      public void onPageSelected(int i) {
        // Index 0 highlights the zx header; any other index highlights rm.
        if (i == 0) {
          setColor(tvzx, viewzx, 0);
        } else {
          setColor(tvrm, viewrm, 1);
        }
      }

      @Override
      public void onPageScrollStateChanged(int i) {

      }
    });
    setOnViewClicked();
  }

  /**
   * The parameters shadow the fields, so the this-qualified lines first grey both headers and hide
   * both underlines, then the passed pair is highlighted. When called from onPageSelected, the
   * pager is already on index.
   */
  private void setColor(TextView tvzx, View viewzx, int index) {
    this.tvzx.setTextColor(getResources().getColor(R.color.colors_858585));
    this.tvrm.setTextColor(getResources().getColor(R.color.colors_858585));
    this.viewrm.setVisibility(View.INVISIBLE);
    this.viewzx.setVisibility(View.INVISIBLE);
    tvzx.setTextColor(getResources().getColor(R.color.black));
    viewzx.setVisibility(View.VISIBLE);
    viewPager.setCurrentItem(index);
  }

  public void setOnViewClicked() {
    llzx.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        setColor(tvzx, viewzx, 0);
      }
    });
    llrm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        setColor(tvrm, viewrm, 1);
      }
    });
  }


}
