/*
 * Paged list of idiom stories loaded through IdiomListPresenter ten at a time. The first page
 * loads on start and on retry, switching between loading, empty, error and content states. Further
 * pages come from load more, which uses the total reported by the last success to decide when
 * every page is in.
 */
package com.lanbelia.sana.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.IdiomRecyclerViewAdapter;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseListCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.model.network.QueryIdiomResponse;
import com.lanbelia.sana.presenter.IdiomListPresenter;
import com.lanbelia.sana.widget.load.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 成语故事列表
 */
@EActivity(R.layout.activity_idiom_list)
public class IdiomListActivity extends BaseActivity<IdiomListPresenter> {

    @ViewById(R.id.idiom_list_load)
    LoadingLayout loadingLayout;
    @ViewById(R.id.idiom_list_refresh)
    SmartRefreshLayout refreshLayout;
    @ViewById(R.id.idiom_list_rv)
    RecyclerView recyclerView;

    IdiomRecyclerViewAdapter adapter;
    /**
     * 1-based number of the last page requested; reset to 1 on refresh.
     */
    int pagerCount = 1;
    /**
     * Total item count from the last successful response; 0 until the first response arrives.
     */
    int totalCount;

    @Override
    protected void initPresenter() {
        mPresenter = new IdiomListPresenter();
    }

    @AfterViews
    public void init() {
        adapter = new IdiomRecyclerViewAdapter(this, new ArrayList<QueryIdiomResponse>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Pull-down refresh is off, so page 1 is reloaded only through the retry listener.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> refreshDate(false));
        loadingLayout.setRetryListener(v -> {
            loadingLayout.showLoading();
            refreshDate(true);
        });
        loadingLayout.showLoading();
        refreshDate(true);
    }

    private void refreshDate(boolean isRefresh) {
        if (isRefresh)
            pagerCount = 1;
        else {
            // With 25 items, page 2 gives 20 < 25, so page 3 is fetched. On page 3, 30 < 25 fails
            // and the all-loaded toast shows. The 10 must match the limit passed below.
            if (pagerCount * 10 < totalCount)
                pagerCount++;
            else {
                refreshLayout.finishLoadMore(true);
                App.toast("已全部加载");
                return;
            }
        }
        mPresenter.queryIdiom(pagerCount, 10, new BaseListCallBack<ArrayList<QueryIdiomResponse>>() {
            @Override
            public void callSuccess(int total, ArrayList<QueryIdiomResponse> data) {
                totalCount = total;
                refreshLayout.finishLoadMore(true);
                // An empty first page switches to the empty view, while an empty later page still
                // goes to the adapter.
                if (isRefresh && (data == null || data.isEmpty())) {
                    loadingLayout.showEmpty();
                    loadingLayout.setEmptyText("暂无成语故事");
                } else {
                    loadingLayout.showContent();
                    adapter.refreshOrLoadMore(isRefresh, data);
                }
            }

            @Override
            public void callFail(String errorMsg) {
                if (!isRefresh) {
                    // Undoes the increment so the next load more asks for the same page again.
                    pagerCount--;
                    refreshLayout.finishLoadMore(false);
                    App.toast(errorMsg);
                    return;
                }
                loadingLayout.showError();
                loadingLayout.setErrorText(errorMsg);
            }
        });
    }
}
