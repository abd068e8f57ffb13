/*
 * Paged list of GoldRecord entries for one record type taken from the launch extras, shown one
 * month at a time. init() sets up the adapter, enables load-more only, fills a shared request with
 * the type, a page size of 10 and the current month's bounds, then loads page 1. refreshOrLoad is
 * the single path for the first load, retry, load-more and month changes, and it tracks the page
 * number and the server total between calls. The bottom filter dialog edits the same request's
 * start and end dates and reloads from page 1. When type is "1", a summary header shows totals
 * from the optional userGold extra.
 */
package com.lanbelia.sana.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.DialogTimeAdapter;
import com.lanbelia.sana.adapter.GoldListAdapter;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.common.util.DateUtil;
import com.lanbelia.sana.common.util.FormatUtils;
import com.lanbelia.sana.model.CommonBean;
import com.lanbelia.sana.model.GoldRecord;
import com.lanbelia.sana.model.UserGold;
import com.lanbelia.sana.model.network.GoldRecordRequest;
import com.lanbelia.sana.presenter.GoldPresenter;
import com.lanbelia.sana.widget.dialog.BottomDialog;
import com.lanbelia.sana.widget.load.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 加豆
 */
@EActivity(R.layout.activity_gold_list)
public class GoldListActivity extends BaseActivity<GoldPresenter> {

    @ViewById(R.id.gold_list_load)
    LoadingLayout loadingLayout;
    @ViewById(R.id.gold_list_refresh)
    SmartRefreshLayout refreshLayout;
    @ViewById(R.id.gold_list_screen_title)
    TextView screen_title;
    @ViewById(R.id.gold_list_reward_statistics_lay)
    RelativeLayout reward_lay;
    @ViewById(R.id.popularize_gold_total_money)
    TextView total_money;
    @ViewById(R.id.gold_list_last_month)
    TextView last_month;
    @ViewById(R.id.gold_list_current_month)
    TextView current_month;
    @ViewById(R.id.gold_list_rv)
    RecyclerView recyclerView;

    /**
     * Receives each page together with whether it is a refresh, so it can tell a first page from
     * an appended one.
     */
    GoldListAdapter adapter;

    BottomDialog screenDialog;//筛选年月收益弹窗
    DialogTimeAdapter timeAdapter;//弹窗筛选的时间选择器

    @Extra("type")
    String type;// 加豆奖励或 加豆记录
    @Extra("userGold")
    UserGold userGold;// 用户加豆统计
    /**
     * Shared query state: type, page, limit and date range live here between calls, so the filter
     * dialog and load-more each change only their own fields and keep the rest.
     */
    GoldRecordRequest request = new GoldRecordRequest();
    /**
     * One-based number of the page last requested; a failed load-more steps it back so it stays in
     * line with what is shown.
     */
    int pagerCount = 1;
    /**
     * Server total from the last successful response; it stays 0 until one arrives, so a load-more
     * before then reports everything loaded.
     */
    int totalCount;//总条数

    @Override
    protected void initPresenter() {
        mPresenter = new GoldPresenter();
    }

    @AfterViews
    public void init() {
        timeAdapter = new DialogTimeAdapter(this);
        //如果是奖励 那么显示推广信息
        reward_lay.setVisibility("1".equals(type) ? View.VISIBLE : View.GONE);
        adapter = new GoldListAdapter(this, type, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off; new data comes only from load-more, retry or a date filter, all
        // through refreshOrLoad.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshOrLoad(false);
            }
        });
        // The loading state covers the list area until callSuccess or callFail replaces it.
        loadingLayout.showLoading();
        request.setType(type);
        request.setPage(String.valueOf(pagerCount));
        // This page size of 10 must match the multiplier in refreshOrLoad's end-of-list check.
        request.setLimit(String.valueOf(10));
        Date now = new Date();
        // The default range is the current month, matching the header title until the filter
        // dialog changes it.
        request.setStartTime(DateUtil.getMonthStartDate(now));
        request.setEndTime(DateUtil.getMonthEndDate(now));
        refreshOrLoad(true);

        // Without the extra, the three statistic views keep whatever text the layout gives them.
        if (userGold != null) {
            total_money.setText(FormatUtils.formatPrice(userGold.getRemain()));
            last_month.setText(FormatUtils.formatPrice(userGold.getLastMonth()) + "加豆");
            current_month.setText(FormatUtils.formatPrice(userGold.getCurrentMonth()) + "加豆");
        }

        // Retry always reloads page 1 with the current request, including any month picked in the
        // filter.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshOrLoad(true);
            }
        });
    }

    /**
     * Resets to page 1 when isRefresh is true; otherwise it advances one page unless the last
     * known total says every row is already loaded.
     */
    private void refreshOrLoad(boolean isRefresh) {
        if (isRefresh) pagerCount = 1;
        else {
            // For example, with totalCount 25, pages 1 and 2 fetch 20 rows and page 3 fetches the
            // rest; the next load-more sees 3 × 10 ≥ 25 and stops with a toast.
            if (pagerCount * 10 >= totalCount) {
                refreshLayout.finishLoadMore(true);
                App.toast("已全部加载");
                return;
            }
            // The page is advanced before the request is sent, so a failure has to undo it, which
            // callFail does.
            pagerCount++;
        }
        request.setPage(String.valueOf(pagerCount));
        mPresenter.queryUserGoldList(request, new BaseCallBack<BaseResponse<ArrayList<GoldRecord>>>() {
            @Override
            public void callSuccess(BaseResponse<ArrayList<GoldRecord>> result) {
                // The footer is closed on every success, including a first load where no load-more
                // is in progress.
                refreshLayout.finishLoadMore(true);
                loadingLayout.showContent();
                // The total is taken from each response, so the end-of-list check follows what the
                // server last reported.
                totalCount = result.getTotal();
                // A missing or empty list switches the whole view to the empty state, on a
                // load-more page as well as on the first page, and the adapter is not called.
                if (result.getData() == null || result.getData().isEmpty()) {
                    loadingLayout.showEmpty();
                    loadingLayout.setEmptyText("暂无该时间段收益");
                    return;
                }
                adapter.refreshOrLoadMore(isRefresh, result.getData());
            }

            @Override
            public void callFail(String msg) {
                refreshLayout.finishLoadMore(false);
                // A failed load-more keeps the rows on screen and only steps the page back; a
                // failed first load or reload replaces the list with the error view, whose retry
                // reloads page 1.
                if (!isRefresh) {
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
     * 筛选月份收益
     */
    @Click(R.id.gold_list_screen_btn)
    public void screenDate() {
        // The dialog is built once and reused, so the adapter's selection and the handlers bound
        // in bindView persist between openings.
        if (screenDialog == null) {
            screenDialog = BottomDialog.create(getSupportFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View view) {
                            TextView screen_year = view.findViewById(R.id.dialog_bottom_time_screen_year);
                            TextView screen_month = view.findViewById(R.id.dialog_bottom_time_screen_month);
                            GridView gridView = view.findViewById(R.id.dialog_bottom_time_screen_gridview);
                            TextView screen_type = view.findViewById(R.id.dialog_bottom_time_screen_type);
                            gridView.setAdapter(timeAdapter);
                            // The year and month buttons swap the highlighted style and label, and
                            // tell the adapter which part is being chosen: 1 for year, 2 for
                            // month.
                            screen_year.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    screen_year.setBackgroundResource(R.mipmap.orange_board_check);
                                    screen_year.setTextColor(getResources().getColor(R.color.white));
                                    screen_month.setBackgroundResource(R.mipmap.gray_board_def);
                                    screen_month.setTextColor(getResources().getColor(R.color.font_gray2));
                                    screen_type.setText("年份");
                                    timeAdapter.refreshChoose(1);
                                }
                            });
                            screen_month.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    screen_year.setBackgroundResource(R.mipmap.gray_board_def);
                                    screen_year.setTextColor(getResources().getColor(R.color.font_gray2));
                                    screen_month.setBackgroundResource(R.mipmap.orange_board_check);
                                    screen_month.setTextColor(getResources().getColor(R.color.white));
                                    screen_type.setText("月份");
                                    timeAdapter.refreshChoose(2);
                                }
                            });
                            view.findViewById(R.id.dialog_bottom_time_screen_right_btn).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    screenDialog.dismiss();
                                    // The adapter's choices are read after dismissing; both must
                                    // be non-null for the title and the date arithmetic below.
                                    CommonBean year = timeAdapter.getChooseYear();
                                    CommonBean month = timeAdapter.getChooseMonth();
                                    Calendar calendar = Calendar.getInstance();
                                    calendar.setTime(new Date());
                                    String currentYear = String.valueOf(calendar.get(Calendar.YEAR));
                                    // Calendar.MONTH is zero-based, so the current-month wording
                                    // only appears when the month codes use the same numbering.
                                    String currentMonth = String.valueOf(calendar.get(Calendar.MONTH));
                                    screen_title.setText(currentYear.equals(year.getCode()) && currentMonth.equals(month.getCode()) ? "本月收益" : year.getCode() + "年" + month.getName() + "收益");
                                    // The codes must be numeric strings, because Integer.parseInt
                                    // throws NumberFormatException otherwise.
                                    calendar.set(Calendar.YEAR, Integer.parseInt(year.getCode()));
                                    calendar.set(Calendar.MONTH, Integer.parseInt(month.getCode()));
                                    // Starting from day 1 of the chosen month, adding a month and
                                    // subtracting a day gives that month's last day; for example,
                                    // month code 1 sets February, so the range runs from the 1st
                                    // to the 28th, or the 29th in a leap year.
                                    calendar.set(Calendar.DATE, 1);
                                    request.setStartTime(DateUtil.format(calendar.getTime(), "yyyy-MM-dd"));
                                    calendar.add(Calendar.MONTH, 1);
                                    calendar.add(Calendar.DATE, -1);
                                    request.setEndTime(DateUtil.format(calendar.getTime(), "yyyy-MM-dd"));
                                    // Reloads from page 1 with the new range, leaving type and
                                    // limit unchanged.
                                    refreshOrLoad(true);
                                }
                            });
                            view.findViewById(R.id.dialog_bottom_time_screen_left_btn).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Reset only clears the adapter's choice; the request keeps
                                    // its current range until the confirm button is pressed.
                                    timeAdapter.resetChoose();
                                }
                            });
                        }
                    })
                    .setLayoutRes(R.layout.dialog_bottom_time_screen)
                    .setDimAmount(0.1f)
                    .setCancelOutside(true)
                    .setTag("screenDialog")
                    .show();
        } else {
            // The instance may still be attached to the fragment manager, so it is removed first
            // to keep show() from adding the same instance twice.
            if (screenDialog.isAdded()) {
                getSupportFragmentManager().beginTransaction().remove(screenDialog).commit();
            }
            screenDialog.show();
        }
    }
}
