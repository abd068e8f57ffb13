/*
 * Lists wrong words for one category, with load-more paging, sound playback and a clear-all
 * action. The category comes from the "type" intent extra and is passed to every list request.
 * init wires the adapter, listeners and dialogs, then loads page 1. refreshDate handles both the
 * first load and later pages, keeping pagerCount and totalCount in step with server replies.
 * Clearing goes through a confirm dialog and, on success, empties the adapter and shows the empty
 * view.
 */
package com.lanbelia.sana.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.WrongTopicListAdapter;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.BaseListCallBack;
import com.lanbelia.sana.common.callback.BaseTimeCallBack;
import com.lanbelia.sana.common.callback.ChoseCallBack;
import com.lanbelia.sana.common.callback.SimpleCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.model.WrongBean;
import com.lanbelia.sana.presenter.WrongTopicListPresenter;
import com.lanbelia.sana.widget.dialog.LoadingDialog;
import com.lanbelia.sana.widget.dialog.PromptDialog;
import com.lanbelia.sana.widget.load.LoadingLayout;
import com.lanbelia.sana.widget.topview.TopView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_wrong_list_topic)
public class WrongTopicListActivity extends BaseActivity<WrongTopicListPresenter> {
    /**
     * May stay null if the launching intent did not carry the extra; it is forwarded to the
     * presenter as is.
     */
    @Extra("type")
    String type;
    @ViewById(R.id.wrong_list_topic_topview)
    TopView topview;
    @ViewById(R.id.wrong_list_topic_load)
    LoadingLayout loadingLayout;
    @ViewById(R.id.wrong_list_topic_refresh)
    SmartRefreshLayout refreshLayout;
    @ViewById(R.id.wrong_list_topic__rv)
    RecyclerView recyclerView;
    PromptDialog dialog;
    LoadingDialog loadingDialog;
    WrongTopicListAdapter adapter;
    /**
     * Index of the last page requested, starting at 1. It is rolled back when a load-more fails.
     */
    int pagerCount = 1;
    /**
     * Total item count from the latest successful reply. It is zero until then, which makes any
     * load-more stop before the first page arrives.
     */
    int totalCount;

    @Override
    protected void initPresenter() {
        mPresenter = new WrongTopicListPresenter();
    }

    @AfterViews
    public void init() {
        loadingDialog=new LoadingDialog(this);
        // The user cannot cancel the clearing dialog, so it stays up until the clear request
        // reports back.
        loadingDialog.setPrompt("清除中").setCancelable(false);
        adapter = new WrongTopicListAdapter(this, new ArrayList<WrongBean>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Pull-down refresh is off. Only load-more is wired, and init fetches the first page
        // itself.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                refreshDate(false);
            }
        });
        adapter.setSpeakListin(new SimpleCallBack<WrongBean>() {
            @Override
            public void callBack(WrongBean bean) {
                // An item with an empty US sound value is ignored, and no event is logged for it.
                if (!TextUtils.isEmpty(bean.getSoundUsa())){
                    addTcaEvent("错题列表页面","点击播放读音");
                    // The start and end callbacks are empty, so playback state is not shown on
                    // screen.
                    mPresenter.playSound(bean.getSoundUsa(), new BaseTimeCallBack<String>() {
                        @Override
                        public void start(String msg) {

                        }

                        @Override
                        public void end(String msg) {

                        }
                    });
                }
            }
        });

        topview.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With an empty adapter the clear dialog is never built; a toast is shown instead.
                if (adapter.getItemCount()==0){
                    App.toast("暂无错题记录");
                    return;
                }
                addTcaEvent("错题列表页面","点击清空");
                // The dialog is built on the first click and reused on later ones.
                if (dialog == null) {
                    dialog = new PromptDialog();
                    dialog.setTitle("清空").setMsg("确认清空错词？").setRightBtnClick(new ChoseCallBack() {
                        @Override
                        public void callBack(boolean isAgree, Object bean) {
                            loadingDialog.show();
                            mPresenter.clearErrorRecord(new BaseCallBack<String>() {
                                @Override
                                public void callSuccess(String msg) {
                                    //清空成功 执行
                                    loadingDialog.dismiss();
                                    // Refreshing with an empty list clears the adapter, so
                                    // getItemCount() returns 0 and the next clear tap shows the
                                    // toast.
                                    adapter.refreshOrLoadMore(true, new ArrayList<WrongBean>());
                                    loadingLayout.showEmpty();
                                    loadingLayout.setEmptyText("暂无错题记录");
                                }

                                @Override
                                public void callFail(String errorMsg) {
                                    loadingDialog.dismiss();
                                    App.toast(errorMsg);
                                }
                            });
                        }
                    });
                } else if (dialog.isAdded()) {
                    // A previous instance that is still attached is removed first, so show() does
                    // not add the same fragment twice.
                    getSupportFragmentManager().beginTransaction().remove(dialog).commit();
                }
                dialog.show(getSupportFragmentManager(), "");

            }
        });

        loadingLayout.showLoading();
        refreshDate(true);
    }

    /**
     * With isRefresh true, paging restarts at page 1. With false, the next page is requested only
     * while the pages so far, counted as ten items each, hold fewer than totalCount. Example: a
     * total of 25 gives pages 1, 2 and 3, since 10<25 and 20<25. Then 30<25 fails and the toast
     * ends paging.
     */
    private void refreshDate(boolean isRefresh) {
        if (isRefresh)
            pagerCount = 1;
        else {
            if (pagerCount * 10 < totalCount)
                pagerCount++;
            else {
                // The load-more animation is still finished, so the footer does not keep spinning.
                refreshLayout.finishLoadMore(true);
                App.toast("错题已全部加载");
                return;
            }
        }
        mPresenter.listAllErrorWord(pagerCount, type, new BaseListCallBack<ArrayList<WrongBean>>() {
            @Override
            public void callSuccess(int total, ArrayList<WrongBean> data) {
                // totalCount is updated on every success, so the next page check uses the latest
                // count.
                totalCount = total;
                if (isRefresh)
                    refreshLayout.finishRefresh(true);
                else
                    refreshLayout.finishLoadMore(true);
                // An empty later page goes to the adapter rather than switching to the empty view,
                // so rows already shown remain.
                if (isRefresh && data.isEmpty()) {
                    loadingLayout.showEmpty();
                    loadingLayout.setEmptyText("暂无错题记录");
                } else {
                    loadingLayout.showContent();
                    adapter.refreshOrLoadMore(isRefresh, data);
                }
            }

            @Override
            public void callFail(String errorMsg) {
                // A failed load-more undoes the page increment, so the next attempt asks for the
                // same page, and the current list stays visible. Only a failed first load replaces
                // the screen with the error view.
                if (!isRefresh) {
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
