/*
 * Ad detail screen: sets the title from extras, decodes the optional data extra into AdvGoods, and
 * on a fresh start adds one fragment chosen by type to the container. Getters expose the ad code,
 * the type and the parsed goods.
 */
package com.lanbelia.sana.ui;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.fragment.adv.AdvApplyFragment;
import com.lanbelia.sana.fragment.adv.AdvGoodsFragment;
import com.lanbelia.sana.fragment.adv.AdvVIPFragment;
import com.lanbelia.sana.model.AdvGoods;
import com.lanbelia.sana.presenter.EmptyPresenter;
import com.lanbelia.sana.widget.topview.TopView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 广告详情 type：5 VIP购买，6 报名，其他 商品
 */
@EActivity(R.layout.activity_adv_detail)
public class AdvDetailActivity extends BaseActivity<EmptyPresenter> {

    @Extra("advCode")
    String advCode;
    @Extra("title")
    String title;
    @Extra("type")
    String type;
    @Extra("data")
    String data;

    @ViewById(R.id.adv_detail_topview)
    TopView topview;

    AdvGoods goods;

    @Override
    protected void initPresenter() {
        mPresenter = new EmptyPresenter();
    }

    @AfterViews
    public void init() {
        topview.setTitle(title);
        if (!TextUtils.isEmpty(data)) {
            // goods stays null when data is null or empty, and AdvGoodsFragment then receives
            // null. Decoding runs before the restore check, so getGoods also works after
            // recreation.
            goods = new Gson().fromJson(data, AdvGoods.class);
        }
        //重建时保留恢复的页面
        if (getSupportFragmentManager().findFragmentById(R.id.adv_detail_container) != null) {
            return;
        }
        Fragment fragment;
        // Comparing from the literal side keeps a null type safe. A null type falls through to
        // AdvGoodsFragment, as does any value other than 5 and 6.
        if ("5".equals(type)) {
            fragment = new AdvVIPFragment();
        } else if ("6".equals(type)) {
            fragment = new AdvApplyFragment();
        } else {
            fragment = new AdvGoodsFragment(goods);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.adv_detail_container, fragment).commit();
    }

    public AdvGoods getGoods() {
        return goods;
    }

    public String getAdvCode() {
        return advCode;
    }

    public String getType() {
        return type;
    }
}
