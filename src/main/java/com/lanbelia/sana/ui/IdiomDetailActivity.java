/*
 * Shows one idiom story. The name extra becomes the title, and the code extra is sent through
 * IdiomDetailPresenter to fetch the image, translation, story text and a comma-separated word
 * list. The word adapter starts empty and is filled from the parsed list when the request
 * succeeds. A failure only shows a toast.
 */
package com.lanbelia.sana.ui;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.IdiomDetailAdapter;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.common.util.GlideUtils;
import com.lanbelia.sana.model.CommonBean;
import com.lanbelia.sana.model.network.QueryIdiomResponse;
import com.lanbelia.sana.presenter.IdiomDetailPresenter;
import com.lanbelia.sana.widget.topview.TopView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 成语故事详情：图片、释义、故事和故事里的单词
 */
@EActivity(R.layout.activity_idiom_detail)
public class IdiomDetailActivity extends BaseActivity<IdiomDetailPresenter> {

    @Extra("name")
    String name;
    @Extra("code")
    String code;

    @ViewById(R.id.idiom_detail_topview)
    TopView topview;
    @ViewById(R.id.idiom_detail_img)
    ImageView img;
    @ViewById(R.id.idiom_detail_trans)
    TextView trans;
    @ViewById(R.id.idiom_detail_story)
    TextView story;
    @ViewById(R.id.idiom_detail_rv)
    RecyclerView recyclerView;

    IdiomDetailAdapter adapter;

    @Override
    protected void initPresenter() {
        mPresenter = new IdiomDetailPresenter();
    }

    @AfterViews
    public void init() {
        topview.setTitle(name);
        // The adapter and layout manager are set up before the request, so the list already exists
        // when the callback fills it.
        adapter = new IdiomDetailAdapter(this, new ArrayList<CommonBean>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        mPresenter.queryIdiomDeatil(code, new BaseCallBack<QueryIdiomResponse>() {
            @Override
            public void callSuccess(QueryIdiomResponse data) {
                GlideUtils.loadIntoUseFitWidth(IdiomDetailActivity.this, data.getImgUrl(), img);
                trans.setText(data.getIdiomTrans());
                story.setText(data.getStoryContent());
                //单词格式："word 中文,word2 中文2"
                ArrayList<CommonBean> words = new ArrayList<>();
                if (!TextUtils.isEmpty(data.getWords())) {
                    // The list is split only on commas, so each entry keeps its word and meaning
                    // together; trimmed, it fills both CommonBean fields. For example, "cat A, dog
                    // B" gives "cat A" and "dog B". String.split drops trailing empty strings, so
                    // a trailing comma adds nothing. Back-to-back commas inside the list still add
                    // empty entries.
                    for (String word : data.getWords().split(",")) {
                        words.add(new CommonBean(word.trim(), word.trim()));
                    }
                }
                // Called even when the word string is empty, so the adapter receives an empty list
                // in that case.
                adapter.refreshOrLoadMore(true, words);
            }

            @Override
            public void callFail(String msg) {
                App.toast(msg);
            }
        });
    }
}
