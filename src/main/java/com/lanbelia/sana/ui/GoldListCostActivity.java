/*
 * Shows a paged list of gold records fetched through GoldPresenter, ten per page. Pull-down
 * refresh is disabled, so the list only grows through pull-up loading. init builds the adapter and
 * the shared request, then calls refreshOrLoad(true) for page one; each later pull-up goes through
 * refreshOrLoad(false). pagerCount and totalCount are shared across calls: the total from the
 * latest response decides whether another page exists, and pagerCount is rolled back when a
 * load-more fails.
 */
package com.lanbelia.sana.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.GoldListAdapter;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.model.GoldRecord;
import com.lanbelia.sana.model.network.GoldRecordRequest;
import com.lanbelia.sana.presenter.GoldPresenter;
import com.lanbelia.sana.widget.load.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_gold_cost_list)
public class GoldListCostActivity extends BaseActivity<GoldPresenter> {

    @ViewById(R.id.gold_cost_list_load)
    LoadingLayout loadingLayout;
    @ViewById(R.id.gold_cost_list_refresh)
    SmartRefreshLayout refreshLayout;
    @ViewById(R.id.gold_cost_list__rv)
    RecyclerView recyclerView;

    GoldListAdapter goldListAdapter;

    /**
     * One request object is reused for every call; after init sets type, page and limit, only its
     * page field changes.
     */
    GoldRecordRequest request = new GoldRecordRequest();
    int pagerCount = 1;
    /**
     * Holds the total reported by the latest successful response and stays 0 until the first one
     * arrives.
     */
    int totalCount;

    @Override
    protected void initPresenter() {
        mPresenter = new GoldPresenter();
    }

    @AfterViews
    public void init(){
        // The same type value "2" is given to the adapter here and to the request below.
        goldListAdapter = new GoldListAdapter(this, "2", new ArrayList<GoldRecord>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(goldListAdapter);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshOrLoad(false);
            }
        });

        // The loading state is shown before the first request so the screen has something to
        // display while it runs.
        loadingLayout.showLoading();
        request.setType("2");
        request.setPage(String.valueOf(pagerCount));
        request.setLimit(String.valueOf(10));
        refreshOrLoad(true);
    }

    private void refreshOrLoad(boolean isRefresh){
        if(isRefresh){
            pagerCount = 1;
        }else{
            // Stops when the pages already loaded cover the total. With totalCount 25, page 2
            // gives 20 < 25, so page 3 is fetched; page 3 gives 30 >= 25, so loading ends with a
            // toast and no request. The 10 here must match the limit set in init.
            if(pagerCount*10>=totalCount){
                refreshLayout.finishLoadMore(true);
                App.toast("已全部加载");
                return;
            }

            pagerCount+=1;
        }

        request.setPage(String.valueOf(pagerCount));
        mPresenter.queryUserGoldList(request, new BaseCallBack<BaseResponse<ArrayList<GoldRecord>>>() {
            @Override
            public void callSuccess(BaseResponse<ArrayList<GoldRecord>> response) {
                refreshLayout.finishLoadMore(true);
                loadingLayout.showContent();
                totalCount = response.getTotal();
                // A null or empty page switches the whole layout to the empty state, whether this
                // call was the first load or a load-more.
                if(response.getData()==null||response.getData().isEmpty()){
                    loadingLayout.showEmpty();
                    loadingLayout.setEmptyText("暂无该时间段使用记录");
                }else{
                    goldListAdapter.refreshOrLoadMore(isRefresh,response.getData());
                }
            }

            @Override
            public void callFail(String errMsg) {
                refreshLayout.finishLoadMore(false);
                // A failed load-more undoes the page increment so the next pull asks for the same
                // page again, and it only toasts; a failed first load replaces the screen with the
                // error state.
                if(!isRefresh){
                    pagerCount-=1;
                    App.toast(errMsg);
                    return;
                }
                loadingLayout.showError();
                loadingLayout.setErrorText(errMsg);
            }
        });
    }
}
