/*
 * Supplies fragments and tab titles from two caller-owned lists to a ViewPager, and swaps in
 * fragments the FragmentManager restores.
 */
package com.lanbelia.sana.fragment;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 标签页适配器
 */
public class PagerAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> fragments;
    private final ArrayList<String> titles;

    public PagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        // Only the page on screen reaches RESUMED and the others stop at STARTED, so onResume
        // marks the visible page.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // 重建时显示的是系统恢复的页面，列表里换成它
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        // Later getItem calls for this position then return the fragment actually shown.
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        // titles must hold at least as many entries as fragments, or getPageTitle throws
        // IndexOutOfBoundsException for the extra pages.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
