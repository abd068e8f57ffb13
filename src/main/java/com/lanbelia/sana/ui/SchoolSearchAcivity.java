/*
 * School search screen: as the user types, it queries schools within the provinceId, cityId and
 * districtId passed as extras and shows the matches in a list. Typed text goes through doSearch to
 * the presenter, whose reply replaces the adapter's content and moves search_load between loading,
 * content and error states.
 */
package com.lanbelia.sana.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.ScreeningListAdapter;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.BaseListCallBack;
import com.lanbelia.sana.model.CommonBean;
import com.lanbelia.sana.model.SchoolBean;
import com.lanbelia.sana.presenter.ScreeningListPresenter;
import com.lanbelia.sana.widget.input.EditTextClear;
import com.lanbelia.sana.widget.load.LoadingLayout;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_school_search)
public class SchoolSearchAcivity extends BaseActivity<ScreeningListPresenter> {

    @ViewById(R.id.school_search_et)
    EditTextClear search_et;
    @ViewById(R.id.school_search_load)
    LoadingLayout search_load;
    @ViewById(R.id.school_search_rv)
    RecyclerView recyclerView;
    ScreeningListAdapter adapte;
    /**
     * Passed unchecked to every query, so a missing extra is sent as null.
     */
    @Extra("provinceId")
    String provinceId;
    @Extra("cityId")
    String cityId;
    @Extra("districtId")
    String districtId;

    @Override
    protected void initPresenter() {
        mPresenter = new ScreeningListPresenter();
    }

    @AfterViews
    public void init() {
        // The adapter starts with an empty list and is filled only through refreshOrLoadMore.
        adapte = new ScreeningListAdapter(this, String.valueOf(3), new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapte);
        // Shows the empty list at start rather than the loading state.
        search_load.showContent();

        // Retry repeats the search with the text currently in the box.
        search_load.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                search_load.showLoading();
                doSearch(search_et.getText().toString());
            }
        });

        search_et.setSearchIcon(true);
        search_et.setInputCallBack(new BaseCallBack<String>() {
            @Override
            public void callSuccess(String text) {
                // Empty text clears the list, a single character does nothing and two or more
                // start a search; typing "a" keeps the old list, while "ab" queries.
                if (text.length() == 0) {
                    adapte.refreshOrLoadMore(true, new ArrayList<>());
                } else if (text.length() > 1) {
                    search_load.showLoading();
                    doSearch(text.toString());
                }
            }

            @Override
            public void callFail(String errorMessage) {

            }
        });
    }

    private void doSearch(String search) {
        mPresenter.querySchool(provinceId, cityId, districtId, search, new BaseListCallBack<ArrayList<SchoolBean>>() {
            @Override
            public void callSuccess(int count, ArrayList<SchoolBean> schoolBeans) {
                search_load.showContent();
                ArrayList<CommonBean> commonBeans = new ArrayList<>();
                // The typed text is always the first row, with the same string as both name and
                // code; a search returning two schools gives three rows.
                commonBeans.add(new CommonBean(search, search));
                for (SchoolBean schoolBean : schoolBeans) {
                    commonBeans.add(new CommonBean(schoolBean.getSchooleName(), schoolBean.getSchooleCode()));
                }
                adapte.refreshOrLoadMore(true, commonBeans);
            }

            @Override
            public void callFail(String errorMessage) {
                // On failure the list is replaced by the error state with the server message, and
                // the retry listener reruns the search.
                search_load.showError();
                search_load.setErrorText(errorMessage);
            }
        });
    }

}
