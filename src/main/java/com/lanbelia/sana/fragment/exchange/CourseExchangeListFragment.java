/*
 * Lists BonusRecord entries of one type from CourseExchangePresenter in a RecyclerView, ten per
 * page, with pull-up load-more and a retry button. type is restored from the arguments, given to
 * the adapter, and sent as a string to the presenter. The first page is requested in onStart, so
 * each return to the fragment reloads from page one. refreshData shares pagerCount and totalCount
 * with its callback, and addExchange lets the host force the same reload.
 */
package com.lanbelia.sana.fragment.exchange;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.CourseExchangeAdapter;
import com.lanbelia.sana.base.BaseFragment;
import com.lanbelia.sana.common.callback.BaseListCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.model.BonusRecord;
import com.lanbelia.sana.presenter.CourseExchangePresenter;
import com.lanbelia.sana.widget.load.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

public class CourseExchangeListFragment extends BaseFragment<CourseExchangePresenter> {
    LoadingLayout loadingLayout;
    SmartRefreshLayout refreshLayout;
    int pagerCount = 1;
    CourseExchangeAdapter adapter;
    /**
     * Total from the last successful response; at 0, a load-more stops at once.
     */
    int totalCount;
    int type;

    public CourseExchangeListFragment() {
    }

    /**
     * The type is kept in the arguments because onCreateView reads it from there.
     */
    public CourseExchangeListFragment(int type) {
        this.type = type;
        // 重建时系统用无参构造，type 从 arguments 取回
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CourseExchangePresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getInt gives 0 when the no-argument constructor left no type key.
        type = getArguments().getInt("type");
        View view = inflater.inflate(R.layout.fragment_course_exchange_list, container, false);
        loadingLayout = view.findViewById(R.id.frag_course_exchange_list_load);
        refreshLayout = view.findViewById(R.id.frag_course_exchange_list_refresh);
        RecyclerView recyclerView = view.findViewById(R.id.frag_course_exchange_list_rv);
        adapter = new CourseExchangeAdapter(getContext(), type, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        // Pull-down is off; page one reloads only in onStart, on retry or through addExchange.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.showLoading();
                refreshData(true);
            }
        });
        return view;
    }

    /**
     * onStart runs after onCreateView, so the views exist here, and it reloads the first page each
     * time the fragment starts again.
     */
    @Override
    public void onStart() {
        super.onStart();
        loadingLayout.showLoading();
        refreshData(true);
    }

    /**
     * With isrefresh true it resets to page 1; with false it moves to the next page, and the
     * adapter appends.
     */
    private void refreshData(final boolean isrefresh) {
        // 重置加载页数
        if (isrefresh) {
            pagerCount = 1;
        } else {
            // 已加载全部数据
            if (pagerCount * 10 >= totalCount) {
                refreshLayout.finishLoadMore(true);
                App.toast("课程券记录已加载完成");
                return;
            }
            pagerCount++;
        }
        mPresenter.getBonusRecord(String.valueOf(type), pagerCount, new BaseListCallBack<ArrayList<BonusRecord>>() {
            @Override
            public void callSuccess(int totalCount, ArrayList<BonusRecord> list) {
                CourseExchangeListFragment.this.totalCount = totalCount;
                if (isrefresh) {
                    refreshLayout.finishRefresh(true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // Any null or empty list, including one returned by a load-more, switches to the
                // empty state.
                if (list != null && !list.isEmpty()) {
                    loadingLayout.showContent();
                    // The adapter replaces its rows or appends to them according to isrefresh.
                    adapter.refreshOrLoadMore(isrefresh, list);
                } else {
                    loadingLayout.showEmpty();
                    loadingLayout.setEmptyText("暂无课程券");
                }
            }

            @Override
            public void callFail(String msg) {
                // A failed first page shows the error view with retry; a failed load-more rolls
                // back the page, shows a toast and keeps the current list.
                if (isrefresh) {
                    refreshLayout.finishRefresh(true);
                } else {
                    refreshLayout.finishLoadMore(true);
                    pagerCount--;
                    App.toast(msg);
                    return;
                }
                loadingLayout.showError();
                loadingLayout.setErrorText(msg);
            }
        });
    }

    /**
     * Reloads from page one behind the loading view, for the host to call when the records change.
     */
    public void addExchange() {
        loadingLayout.showLoading();
        refreshData(true);
    }
}
