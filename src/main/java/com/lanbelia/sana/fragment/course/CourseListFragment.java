/*
 * Shows a paged grid of Goods fetched through CourseListPresenter, 15 per page, with pull-up
 * load-more and a retry button on errors. onCreateView restores ext and canChoose from the
 * arguments, builds the adapter and starts the first-page request. getDatas is the one path for
 * both first-page and next-page requests, and it shares pagerCount and totalCount with its
 * callback. When the host is CourseListActivity, that activity's published code is sent as a
 * filter and decides which empty message appears. The public methods read or change the adapter's
 * selection or reload, so they need onCreateView to have run first.
 */
package com.lanbelia.sana.fragment.course;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.GourseListAdapter;
import com.lanbelia.sana.base.BaseFragment;
import com.lanbelia.sana.common.callback.BaseListCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.model.Goods;
import com.lanbelia.sana.presenter.CourseListPresenter;
import com.lanbelia.sana.ui.CourseListActivity;
import com.lanbelia.sana.widget.load.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 漫画以及视频列表
 */
public class CourseListFragment extends BaseFragment<CourseListPresenter> {

    /**
     * Passed to the adapter to turn selection on or off; when restored from arguments it defaults
     * to true, so the one-argument constructor leaves selection enabled.
     */
    boolean canChoose = true;
    private String ext;
    //默认展示第一页
    private int pagerCount = 1;
    private LoadingLayout loadingLayout;
    private SmartRefreshLayout refreshLayout;
    private GourseListAdapter adapter;
    /**
     * Total reported by the last successful response; it starts at 0, so a load-more before any
     * success stops at once because 1 * 15 >= 0.
     */
    private int totalCount;

    public CourseListFragment() {
    }

    /**
     * onCreateView reads ext back from the arguments, so the Bundle, not this field, is the value
     * that counts.
     */
    public CourseListFragment(String ext) {
        this.ext = ext;
        // 重建时系统用无参构造，ext 从 arguments 取回
        Bundle args = new Bundle();
        args.putString("ext", ext);
        setArguments(args);
    }

    /**
     * 选择漫画，就不能选择视频
     */
    public CourseListFragment(String ext, boolean canChoose) {
        // Both values go into the arguments, which onCreateView reads in place of these fields.
        this.ext = ext;
        this.canChoose = canChoose;
        Bundle args = new Bundle();
        args.putString("ext", ext);
        args.putBoolean("canChoose", canChoose);
        setArguments(args);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CourseListPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getBoolean falls back to true when the one-argument constructor stored no canChoose key.
        ext = getArguments().getString("ext");
        canChoose = getArguments().getBoolean("canChoose", true);
        View view = inflater.inflate(R.layout.fragment_course_list, container, false);
        loadingLayout = view.findViewById(R.id.frag_course_list_load);
        refreshLayout = view.findViewById(R.id.frag_course_list_refresh);
        GridView gridView = view.findViewById(R.id.frag_course_list_gridview);
        // Pull-down refresh is off; page one is reloaded only by the initial load, the retry
        // button or refreshData.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getDatas(false);
            }
        });
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.showLoading();
                getDatas(true);
            }
        });
        adapter = new GourseListAdapter(getContext(), new ArrayList<>());
        adapter.setCanChoose(canChoose);
        gridView.setAdapter(adapter);
        // Loading is shown before the request so that showContent, showEmpty or showError in the
        // callback replaces it.
        loadingLayout.showLoading();
        getDatas(true);
        return view;
    }

    /**
     * With isRefresh true it resets to page 1 and replaces the adapter data; with false it moves
     * to the next page and appends.
     */
    private void getDatas(boolean isRefresh) {
        // 重置加载页数
        if (isRefresh) {
            pagerCount = 1;
        } else {
            // 已加载全部数据
            if (pagerCount * 15 >= totalCount) {
                refreshLayout.finishLoadMore(true);
                App.toast("课程已全部加载");
                return;
            }
            pagerCount++;
        }
        // Uses an empty string when the host is not CourseListActivity; it is final so the
        // callback can test it.
        final String finalScreenCode = getActivity() instanceof CourseListActivity ? ((CourseListActivity) getActivity()).getPublishedCode() : "";
        // The page size 15 must match the 15 in the end-of-data check above.
        mPresenter.getCourseData(pagerCount, 15, finalScreenCode,ext, new BaseListCallBack<ArrayList<Goods>>() {
            @Override
            public void callSuccess(int totalCount, ArrayList<Goods> list) {
                CourseListFragment.this.totalCount = totalCount;
                loadingLayout.showContent();
                if (isRefresh) { // 加载首页
                    refreshLayout.finishRefresh(true);
                    adapter.refreshData(list);
                    // 首页无数据
                    if (list == null || list.size() == 0) {
                        if (!TextUtils.isEmpty(finalScreenCode)) { // 筛选加载处理
                            loadingLayout.showEmpty();
                            loadingLayout.setEmptyText("未筛选到符合条件的课程");
                            return;
                        } else {
                            loadingLayout.showEmpty();
                            loadingLayout.setEmptyText("未查询到相关课程");
                        }
                    }
                } else { // 上拉加载
                    refreshLayout.finishLoadMore(true);
                    adapter.refreshAddData(list);
                }
            }

            @Override
            public void callFail(String msg) {
                if (isRefresh) { // 加载首页
                    refreshLayout.finishRefresh(true);
                    loadingLayout.showError();
                    loadingLayout.setErrorText(msg);
                } else { // 上拉加载
                    refreshLayout.finishLoadMore(true);
                    // Undoes the earlier increment so the next load-more asks for the same page
                    // again; the list already shown stays as it is.
                    pagerCount--;
                }
            }
        });
    }

    /**
     * Delegates to the adapter, so this and the methods below need the view to have been created.
     */
    public List<Goods> getChoose() {
        return adapter.getChoose();
    }

    public void refreshData() {
        loadingLayout.showLoading();
        getDatas(true);
    }

    public void refreshChoose(List<Goods> goods) {
        adapter.refreshChoose(goods);
    }

    public void removeChoose(Goods goods) {
        adapter.removeChoose(goods);
    }
}
