/*
 * Lists orders of one kind, chosen by the int type, with paged load-more and an order-cancel
 * action. onCreateView builds the adapter, turns off pull-to-refresh and starts a first refresh.
 * refreshData then calls the presenter's getOrders and routes the result to the adapter and to the
 * LoadingLayout's content, empty or error state. pagerCount and totalCount are shared between
 * calls: a refresh resets the page to 1, and load-more advances it only while the adapter holds
 * fewer items than the last reported total. Cancelling an order shows a blocking dialog and, on
 * success, reloads from the first page.
 */
package com.lanbelia.sana.fragment.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.OrderListAdapter;
import com.lanbelia.sana.base.BaseFragment;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.BaseListCallBack;
import com.lanbelia.sana.common.callback.SimpleCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.model.OrderBean;
import com.lanbelia.sana.presenter.OrderListPresenter;
import com.lanbelia.sana.widget.dialog.LoadingDialog;
import com.lanbelia.sana.widget.load.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

public class OrderListFragment extends BaseFragment<OrderListPresenter> {

    /**
     * Order category, sent to getOrders as a string; it is read back from the arguments in
     * onCreateView.
     */
    int type;

    OrderListAdapter adapter;

    LoadingLayout loadingLayout;
    SmartRefreshLayout refreshLayout;

    LoadingDialog loadingDialog;

    /**
     * Total order count from the last successful response; 0 until one arrives.
     */
    int totalCount;
    /**
     * Page index of the last request, starting at 1.
     */
    int pagerCount = 1;

    public OrderListFragment(){}

    public OrderListFragment(int type){
        this.type = type;
        // 重建时系统用无参构造，type 从 arguments 取回
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new OrderListPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The arguments must hold "type". The no-arg constructor sets no arguments, and
        // getArguments() returns null when none were supplied.
        type = getArguments().getInt("type");
        View view = inflater.inflate(R.layout.fragment_order_list,container,false);
        /**
         * 初始化LoadingLayout
         */
        loadingLayout = view.findViewById(R.id.frag_order_list_load);
        /**
         * 初始化RefreshLayout
         */
        refreshLayout = view.findViewById(R.id.frag_order_list_refresh);
        /**
         * 初始化RecyclerView
         */
        RecyclerView recyclerView = view.findViewById(R.id.frag_order_list_rv);
        adapter = new OrderListAdapter(getContext(),new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        /**
         * 关闭下拉刷新，开启上拉加载
         */
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                refreshData(false);
            }
        });

        /**
         * 取消订单对话框
         */
        loadingDialog = new LoadingDialog(getContext());
        loadingDialog
                .setPrompt("加载中")
                .setCancelable(false);
        // Both callbacks dismiss the non-cancelable dialog, so the user is blocked only while the
        // cancel request runs.
        adapter.setCancelOrder(new SimpleCallBack<String>() {
            @Override
            public void callBack(String info) {
                loadingDialog.show();
                mPresenter.cancelOrder(info, new BaseCallBack<ArrayList>() {
                    @Override
                    public void callSuccess(ArrayList response) {
                        loadingDialog.dismiss();
                        // Switches to the loading view and reloads from page 1, so the list
                        // reflects the cancelled order.
                        loadingLayout.showLoading();
                        refreshData(true);
                    }

                    @Override
                    public void callFail(String error) {
                        loadingDialog.dismiss();
                        App.toast(error);
                    }
                });
            }
        });

        /**
         * 初始化数据
         */
        loadingLayout.showLoading();
        refreshData(true);
        return view;
    }

    private void refreshData(boolean isRefresh){
        if (isRefresh){
            /**
             * 刷新数据
             */
            pagerCount = 1;
        } else {
            /**
             * 加载更多数据
             */
            if (adapter.getItemCount() >= totalCount){
                /**
                 * 没有更多数据
                 */
                refreshLayout.finishLoadMore(true);
                App.toast("订单已全部加载");
                return;
            } else {
                pagerCount ++;
            }
        }
        // Page size is fixed at 1000. isRefresh is captured by the callback and decides which
        // spinner is finished.
        mPresenter.getOrders(String.valueOf(type), pagerCount, 1000, new BaseListCallBack<ArrayList<OrderBean>>() {
            @Override
            public void callSuccess(int total, ArrayList<OrderBean> data) {
                totalCount = total;
                if (isRefresh){
                    // 完成刷新
                    refreshLayout.finishRefresh(true);
                } else {
                    // 完成加载
                    refreshLayout.finishLoadMore(true);
                }
                // A null or empty page switches the whole layout to the empty state with its text,
                // on refresh and load-more alike.
                if (data != null && !data.isEmpty()){
                    loadingLayout.showContent();
                    adapter.refreshOrLoadMore(isRefresh,data);
                } else {
                    loadingLayout.showEmpty();
                    loadingLayout.setEmptyText("未查询到相关订单");
                }
            }

            @Override
            public void callFail(String error) {
                if (isRefresh){
                    // 完成刷新
                    refreshLayout.finishRefresh(true);
                } else {
                    // 完成加载
                    refreshLayout.finishLoadMore(true);
                    // Rolling the page back lets the next load-more request the same page again. A
                    // failed load-more only shows a toast and keeps the current content instead of
                    // the error view.
                    pagerCount--;
                    App.toast(error);
                    return;
                }
                loadingLayout.showError();
                loadingLayout.setErrorText(error);
            }
        });
    }

}
