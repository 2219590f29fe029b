package com.prilanor.dev.fragments;

import androidx.fragment.app.Fragment;

/**
 * 首页各 tab 与笔记页的 Fragment 基类
 */
public class BaseFragment extends Fragment {
}
