/*
 * Shows a paged list of invite records with total and valid counts, plus a form for binding an
 * invite code. The form is hidden once the server reports a superior user with a user code.
 * initView sets up the list, disables pull-to-refresh so only load-more is active, and requests
 * page 1. refreshOrLoad keeps the current page in pagerCount and the server total in totalCount,
 * asks GoldPresenter for a page and updates the views from the callback. bindSuper sends the
 * entered code through the same presenter behind a loading dialog.
 */
package com.lanbelia.sana.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.InviteListAdapter;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.base.BaseRequest;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.model.network.BindInviteRequset;
import com.lanbelia.sana.model.network.InviteRecordResponse;
import com.lanbelia.sana.presenter.GoldPresenter;
import com.lanbelia.sana.widget.dialog.LoadingDialog;
import com.lanbelia.sana.widget.load.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_invite_list)
public class InviteListActivity extends BaseActivity<GoldPresenter> {
    @ViewById(R.id.invite_list_load)
    LoadingLayout loadingLayout;
    @ViewById(R.id.invite_list_refresh)
    SmartRefreshLayout refreshLayout;
    @ViewById(R.id.invite_list_rv)
    RecyclerView recyclerView;
    @ViewById(R.id.invite_list_total_count)
    TextView total_count;
    @ViewById(R.id.invite_list_effective_count)
    TextView effective_count;
    InviteListAdapter adapter;
    /**
     * One request object is reused for every page. Only its page field changes between calls; the
     * limit is set once in initView.
     */
    BaseRequest request = new BaseRequest();
    /**
     * 1-based index of the last page requested. It is reset to 1 for the first load.
     */
    int pagerCount = 1;
    /**
     * Total record count from the last successful response. It stays 0 until then, so a load-more
     * before any response stops at once because 1 * 10 >= 0.
     */
    int totalCount;
    @ViewById(R.id.invite_list_bind_lay)
    RelativeLayout bind_lay;
    @ViewById(R.id.invite_list_bind_code_et)
    EditText bind_code_et;
    LoadingDialog loadingDialog;

    @Override
    protected void initPresenter() {
        mPresenter = new GoldPresenter();
    }

    @AfterViews
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setPrompt("加载中").setCancelable(true);
        // The page size of 10 must match the 10 in the end-of-list check in refreshOrLoad. If they
        // differ, paging stops early or asks for pages past the end.
        request.setLimit(String.valueOf(10));
        adapter = new InviteListAdapter(this, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshOrLoad(false);
            }
        });
        loadingLayout.showLoading();
        refreshOrLoad(true);
    }

    private void refreshOrLoad(boolean isRefresh) {
        if (isRefresh) {
            pagerCount = 1;
        } else {
            // Load-more advances only while the pages fetched so far can't cover the total. With
            // totalCount 25, page 2 gives 20 < 25, so page 3 is requested. At page 3, 30 >= 25
            // ends loading with a toast and sends no request.
            if (pagerCount * 10 >= this.totalCount) {
                refreshLayout.finishLoadMore(true);
                App.toast("已全部加载");
                return;
            }
            pagerCount += 1;
        }
        request.setPage(String.valueOf(pagerCount));
        mPresenter.queryInviteRecord(request, new BaseCallBack<BaseResponse<InviteRecordResponse>>() {
            @Override
            public void callSuccess(BaseResponse<InviteRecordResponse> response) {
                refreshLayout.finishLoadMore(true);
                loadingLayout.showContent();
                if (response.getData() != null) {
                    // The bind form stays visible when there is no superior user or when its user
                    // code is empty.
                    bind_lay.setVisibility(response.getData().getSuperUser() != null && !TextUtils.isEmpty(response.getData().getSuperUser().getUserCode()) ? View.GONE : View.VISIBLE);
                    totalCount = response.getTotal();
                    total_count.setText(String.valueOf(totalCount));
                    effective_count.setText(response.getData().getValidNum());
                    if (response.getData() == null || response.getData().getDatas().isEmpty()) {
                        loadingLayout.showEmpty();
                        loadingLayout.setEmptyText("暂无邀请记录");
                    } else {
                        adapter.refreshOrLoadMore(isRefresh, response.getData().getDatas());
                    }
                }
            }

            @Override
            public void callFail(String msg) {
                refreshLayout.finishLoadMore(false);
                // A failed load-more rolls pagerCount back, so the next attempt asks for the same
                // page again. Only a failed first load replaces the screen with the error view.
                if (!isRefresh) {
                    pagerCount -= 1;
                    App.toast(msg);
                    return;
                }
                loadingLayout.showError();
                loadingLayout.setErrorText(msg);
            }
        });

    }

    @Click(R.id.invite_list_bind_btn)
    public void bindSuper() {
        loadingDialog.show();
        BindInviteRequset requset = new BindInviteRequset();
        // The trimmed text is sent as it is. The dialog is dismissed on both outcomes, and on
        // failure the server's message is shown.
        requset.setInviteCode(bind_code_et.getText().toString().trim());
        mPresenter.bindInvite(requset, new BaseCallBack<BaseResponse<String>>() {
            @Override
            public void callSuccess(BaseResponse<String> response) {
                loadingDialog.dismiss();
                bind_lay.setVisibility(View.GONE);
                App.toast("绑定成功");
            }

            @Override
            public void callFail(String msg) {
                loadingDialog.dismiss();
                App.toast(msg);
            }
        });
    }
}
