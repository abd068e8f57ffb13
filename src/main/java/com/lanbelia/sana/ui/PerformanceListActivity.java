/*
 * Shows a paged list of the user's performance records, with the total amount from the passed
 * UserPerformance at the top. init sets up the list and a refresh layout that only loads more,
 * sets the page size to 10 and loads page 1. Each later load-more call asks the presenter for the
 * next page. pagerCount and totalCount are shared between calls: the server total decides when
 * loading stops, and a failed load-more moves the page back so it can be retried.
 */
package com.lanbelia.sana.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.PerformanceListAdapter;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.base.BaseRequest;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.common.util.FormatUtils;
import com.lanbelia.sana.model.PreformanceRecord;
import com.lanbelia.sana.model.UserPerformance;
import com.lanbelia.sana.presenter.GoldPresenter;
import com.lanbelia.sana.widget.load.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 业绩记录
 */
@EActivity(R.layout.activity_performance_list)
public class PerformanceListActivity extends BaseActivity<GoldPresenter> {

    /**
     * May be absent from the intent; init then leaves the total text as laid out.
     */
    @Extra("userPerformance")
    UserPerformance userPerformance;

    @ViewById(R.id.performance_list_total)
    TextView total;
    @ViewById(R.id.performance_list_load)
    LoadingLayout loadingLayout;
    @ViewById(R.id.performance_list_refresh)
    SmartRefreshLayout refreshLayout;
    @ViewById(R.id.performance_list_rv)
    RecyclerView recyclerView;

    PerformanceListAdapter adapter;

    /**
     * Reused across calls; only the page field changes between requests.
     */
    BaseRequest request = new BaseRequest();
    /**
     * 1-based number of the last page requested.
     */
    int pagerCount = 1;
    /**
     * Last total reported by the server; it is 0 until the first response.
     */
    int totalCount;

    @Override
    protected void initPresenter() {
        mPresenter = new GoldPresenter();
    }

    @AfterViews
    public void init() {
        if (userPerformance != null) {
            total.setText("￥" + FormatUtils.formatPrice(userPerformance.getTotalMoney()));
        }
        adapter = new PerformanceListAdapter(this, new ArrayList<PreformanceRecord>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off; only the first load uses the refresh path.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> refreshOrLoad(false));

        loadingLayout.showLoading();
        // The page size of 10 must match the 10 in the end-of-list check in refreshOrLoad.
        request.setLimit(String.valueOf(10));
        refreshOrLoad(true);
    }

    private void refreshOrLoad(boolean isRefresh) {
        if (isRefresh) {
            pagerCount = 1;
        } else {
            // With 10 per page and a total of 25, pages 1, 2 and 3 load; at pagerCount 3, 30 >=
            // 25, so loading stops. Before any response totalCount is 0, so a load-more ends at
            // once.
            if (pagerCount * 10 >= totalCount) {
                refreshLayout.finishLoadMore(true);
                App.toast("已全部加载");
                return;
            }
            pagerCount += 1;
        }

        request.setPage(String.valueOf(pagerCount));
        mPresenter.queryUserPreformanceList(request, new BaseCallBack<BaseResponse<ArrayList<PreformanceRecord>>>() {
            @Override
            public void callSuccess(BaseResponse<ArrayList<PreformanceRecord>> response) {
                refreshLayout.finishLoadMore(true);
                totalCount = response.getTotal();
                // An empty first page shows the empty state; an empty later page appends nothing.
                if (isRefresh && (response.getData() == null || response.getData().isEmpty())) {
                    loadingLayout.showEmpty();
                    loadingLayout.setEmptyText("暂无业绩记录");
                } else {
                    loadingLayout.showContent();
                    adapter.refreshOrLoadMore(isRefresh, response.getData());
                }
            }

            @Override
            public void callFail(String errMsg) {
                refreshLayout.finishLoadMore(false);
                if (!isRefresh) {
                    // Undoes the increment so the next load-more asks for the same page again.
                    pagerCount -= 1;
                    App.toast(errMsg);
                    return;
                }
                // Only a failed first load replaces the list with the error state.
                loadingLayout.showError();
                loadingLayout.setErrorText(errMsg);
            }
        });
    }
}
