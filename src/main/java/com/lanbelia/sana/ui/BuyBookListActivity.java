/*
 * Shows the user's bought courses in a grid whose first tile is always a fixed "add course" item.
 * Pages of 10 are loaded from BuyBookListPresenter, and load-more is enabled while pull-to-refresh
 * is disabled. pagerCount and totalCount are shared between loadData and its callbacks to track
 * paging. Tapping the first tile opens CourseListActivity_ for a result, and any return through
 * onActivityResult reloads from page one. Tapping a course records it in a short recent-learning
 * list in shared preferences, then opens the offline or online learning screen according to its
 * line type.
 */
package com.lanbelia.sana.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.GrideViewImageAdapter;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseListCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.model.CourseBean;
import com.lanbelia.sana.model.LearnCourseRecord;
import com.lanbelia.sana.presenter.BuyBookListPresenter;
import com.lanbelia.sana.widget.load.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_buy_book_list)
public class BuyBookListActivity extends BaseActivity<BuyBookListPresenter> {

    /**
     * pagerCount is the 1-based page last requested; totalCount is the total reported by the
     * server and is used to decide when load-more stops.
     */
    private int pagerCount = 1;
    private int totalCount = 0;

    @ViewById(R.id.buy_book_list_load)
    LoadingLayout loadingLay;
    @ViewById(R.id.buy_book_list_refresh)
    SmartRefreshLayout refreshLayout;
    @ViewById(R.id.buy_book_list_gridview)
    GridView gridview;

    GrideViewImageAdapter adapter;

    /**
     * A single instance is reused and inserted at index 0 on every refresh, which keeps the add
     * tile at grid position 0.
     */
    private CourseBean addItem = new CourseBean(true, R.mipmap.icon_add);

    @Override
    protected void initPresenter() {
        mPresenter = new BuyBookListPresenter();
    }

    @AfterViews
    public void init() {
        // With refresh disabled, a full reload happens only from init, the retry button or
        // onActivityResult.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //加载更多数据
                loadData(false);
            }
        });
        //重新加载
        loadingLay.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLay.showLoading();
                loadData(true);
            }
        });

        // The adapter starts with only the add tile, so it shows before the first page arrives.
        ArrayList<CourseBean> list = new ArrayList<>();
        list.add(addItem);
        adapter = new GrideViewImageAdapter(this, list);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                //第一个图标为添加课程
                if (position == 0) {
                    addTcaEvent("购买的课程页面", "点击添加课程");
                    CourseListActivity_.intent(BuyBookListActivity.this).startForResult(100);
                } else {
                    addTcaEvent("购买的课程页面", "点击课程学习");
                    //写入历史浏览记录
                    String record = (String) SharePreferenceUtils.getData(BuyBookListActivity.this, "LAST_LEARN_RECORD_List", "");
                    // The history is updated only when a saved list already exists; if the
                    // preference is empty, nothing is written here.
                    if (!TextUtils.isEmpty(record)) {
                        ArrayList<LearnCourseRecord> list = new Gson().fromJson(record, new TypeToken<ArrayList<LearnCourseRecord>>() {
                        }.getType());
                        // The tapped course is converted with changeTo and placed first as the
                        // newest entry; an existing entry for the same course is not removed.
                        list.add(0, adapter.getItem(position).changeTo());
                        //最多保存3条数据
                        if (list.size() > 3){
                            list.remove(list.size() - 1);
                        }
                        String json = new Gson().toJson(list);
                        SharePreferenceUtils.saveData(BuyBookListActivity.this, "LAST_LEARN_RECORD_List", json);
                    }
                    //判断是否使用离线包
                    if ("1".equals(adapter.getItem(position).getLineType())) {
                        LearnWordOfflineActivity_.intent(BuyBookListActivity.this)
                                .extra("CourseBean", adapter.getItem(position))
                                .start();
                    } else {
                        LearnWordActivity_.intent(BuyBookListActivity.this)
                                .extra("CourseBean", adapter.getItem(position))
                                .start();
                    }

                }
            }
        });
        loadingLay.showLoading();
        loadData(true);
    }

    /**
     * Refresh resets to page 1. Load-more first checks whether pages remain: with totalCount 25,
     * after page 2 we have 20 < 25, so page 3 is requested; after page 3 we have 30 >= 25, so it
     * stops with a toast.
     */
    private void loadData(final boolean isRefresh) {
        if (isRefresh) {
            pagerCount = 1;
        } else {
            if (pagerCount*10>=totalCount) {
                refreshLayout.finishLoadMore(true);
                App.toast("课程已全部加载");
                return;
            } else {
                pagerCount++;
            }
        }
        // The page size of 10 must match the 10 used in the remaining-pages check above, or paging
        // will stop early or late.
        mPresenter.getLearnBookList(pagerCount, 10, new BaseListCallBack<ArrayList<CourseBean>>() {
            @Override
            public void callSuccess(int size, ArrayList<CourseBean> list) {
                // totalCount is refreshed from every successful response, so the stop check uses
                // the latest total.
                totalCount = size;
                loadingLay.showContent();
                if (isRefresh) {
                    refreshLayout.finishRefresh(true);
                    //手动添加一个添加课程的item
                    list.add(0, addItem);
                    adapter.refreshData(list);
                } else {
                    refreshLayout.finishLoadMore(true);
                    // Load-more results are appended after the items already shown.
                    adapter.refreshAddData(list);
                }
            }

            @Override
            public void callFail(String msg) {
                if (isRefresh) {
                    refreshLayout.finishRefresh(true);
                } else {
                    // Rolling the page back lets the next load-more retry the same page; the early
                    // return keeps the loaded items on screen and shows only a toast.
                    pagerCount--;
                    refreshLayout.finishLoadMore(true);
                    App.toast(msg);
                    return;
                }
                // A failed refresh replaces the content with the error view, whose retry listener
                // from init reloads page one.
                loadingLay.showError();
                loadingLay.setErrorText(msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any returning activity, whatever its request or result code, triggers a full reload so
        // newly added courses appear.
        super.onActivityResult(requestCode, resultCode, data);
        //刷新列表
        loadingLay.showLoading();
        loadData(true);
    }

}
