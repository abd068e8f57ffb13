/*
 * Shows a list of either publishers or units, selected by the type extra: "1" for publishers and
 * "2" for units. Once views are bound, init() sets the optional title, turns the source items into
 * CommonBean rows and hands them, with type, to ScreeningListAdapter.
 */
package com.lanbelia.sana.ui;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.ScreeningListAdapter;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.model.CommonBean;
import com.lanbelia.sana.model.PublishedBean;
import com.lanbelia.sana.model.UnitBean;
import com.lanbelia.sana.presenter.ScreeningListPresenter;
import com.lanbelia.sana.widget.topview.TopView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 筛选类别选择界面
 * 页面类型 1---出版社  2---单元
 */
@EActivity(R.layout.activity_screening_list)
public class ScreeningListActivity extends BaseActivity<ScreeningListPresenter> {

    @ViewById(R.id.screening_list_topview)
    TopView topview;

    @ViewById(R.id.screening_list_rv)
    RecyclerView recyclerView;

    /**
     * Read only when type is "2"; each unit becomes one row through changeToCommBean().
     */
    @Extra("unitDatas")
    ArrayList<UnitBean> unitDatas;

    @Extra("type")
    String type;

    /**
     * Code of the publisher to preselect, compared against each saved publisher's verVolCode.
     */
    @Extra("publishedCode")
    String publishedCode;

    @Extra("title")
    String title;

    @Override
    protected void initPresenter() {
        mPresenter = new ScreeningListPresenter();
    }

    @AfterViews
    public void init(){
        //设置标题
        if(!TextUtils.isEmpty(title)){
            // The title bar keeps its layout title when no title extra is given.
            topview.setTitle(title);
        }
        //数据加载
        ArrayList<CommonBean> datas = new ArrayList<>();
        // Any type other than "1" or "2" leaves datas empty, so the list shows no rows.
        if("1".equals(type)){
            //出版社
            final String publishedStr = (String) SharePreferenceUtils.getData(this,"PUBLISHED_DATA","");
            if(!TextUtils.isEmpty(publishedStr)){
                List<PublishedBean> pubDatas = new Gson().fromJson(publishedStr, new TypeToken<List<PublishedBean>>() {
                }.getType());
                if(pubDatas!=null){
                    for(PublishedBean bean:pubDatas){
                        CommonBean commBean = new CommonBean(bean.getVolumeName(),bean.getVerVolCode());
                        // For example, with publishedCode "B" and saved codes "A" then "B", only
                        // the second row starts as chosen.
                        if(bean.getVerVolCode().equals(publishedCode)){
                            commBean.setChoosed(true);
                        }
                        datas.add(commBean);
                    }
                }
            }
        }else if("2".equals(type)){
            //单元
            if(unitDatas!=null&&unitDatas.size()>0){
                for(UnitBean bean:unitDatas){
                    datas.add(bean.changeToCommBean());
                }
            }
        }

        final ScreeningListAdapter adapter = new ScreeningListAdapter(this,type,datas);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

}
