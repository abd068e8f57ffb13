/*
 * Shows a phonetic symbol's detail in two tabs, a phonetic fragment and a word fragment, paged by
 * a NoScrollViewPager linked to a TabLayout. Once the pager is set up, it posts a request through
 * PhoneticDetailPresenter with the code extra and a fixed "1". The result is sent to both
 * fragments. getName exposes the name extra. setScreen switches between fullscreen and normal mode
 * by hiding or showing the title bar, the tabs and the tab_xian view.
 */
package com.lanbelia.sana.ui;

import android.view.View;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.fragment.PagerAdapter;
import com.lanbelia.sana.fragment.phoneticdetail.PhoneticDetailPhoneticFragment;
import com.lanbelia.sana.fragment.phoneticdetail.PhoneticDetailWorldFragment;
import com.lanbelia.sana.model.MarkDetail;
import com.lanbelia.sana.presenter.PhoneticDetailPresenter;
import com.lanbelia.sana.widget.topview.TopView;
import com.lanbelia.sana.widget.viewpager.NoScrollViewPager;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 音标详情：音标、单词
 */
@EActivity(R.layout.activity_phone_detail)
public class PhoneticDetailActivity extends BaseActivity<PhoneticDetailPresenter> {

    @ViewById(R.id.phonetic_detail_topview)
    TopView topview;
    @ViewById(R.id.phonetic_detail_tab_layout)
    TabLayout tab;
    @ViewById(R.id.phonetic_detail_tab_xian)
    View tab_xian;
    @ViewById(R.id.phonetic_detail_vp)
    NoScrollViewPager pager;

    @Extra("name")
    String name;
    @Extra("code")
    String code;

    /**
     * These field instances are both the pager's pages and the targets of refreshData, so the
     * callback updates the same fragments the pager shows.
     */
    PhoneticDetailPhoneticFragment phoneticFragment = new PhoneticDetailPhoneticFragment();
    PhoneticDetailWorldFragment worldFragment = new PhoneticDetailWorldFragment();

    @Override
    protected void initPresenter() {
        mPresenter = new PhoneticDetailPresenter();
    }

    @AfterViews
    public void init() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(phoneticFragment);
        fragments.add(worldFragment);
        ArrayList<String> titles = new ArrayList<>();
        // Titles follow the fragment order: index 0 is the phonetic page and index 1 is the word
        // page.
        titles.add("音标");
        titles.add("单词");
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), fragments, titles));
        tab.setupWithViewPager(pager);

        //标签页的碎片在首次布局时才建好，之后再取数据
        pager.post(() -> mPresenter.learnMarkDetails(code, "1", new BaseCallBack<MarkDetail>() {
            @Override
            public void callSuccess(MarkDetail markDetail) {
                phoneticFragment.refreshData(markDetail);
                // The phonetic fragment receives the whole MarkDetail, while the word fragment
                // receives only the getWrods() list.
                worldFragment.refreshData(markDetail.getWrods());
            }

            @Override
            public void callFail(String msg) {
                // On failure both fragments keep their initial content and only a toast is shown.
                App.toast(msg);
            }
        }));
    }

    public String getName() {
        return name;
    }

    //全屏播放时隐藏标题和标签
    public void setScreen(boolean fullscreen) {
        // One visibility value drives all three views. fullscreen=true gives GONE, so they stop
        // taking layout space; false gives VISIBLE.
        int visibility = fullscreen ? View.GONE : View.VISIBLE;
        topview.setVisibility(visibility);
        tab.setVisibility(visibility);
        tab_xian.setVisibility(visibility);
        if (fullscreen) {
            // The window flag hides the status bar in fullscreen and is cleared again when leaving
            // it, so the calls must be paired to restore the normal window.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
