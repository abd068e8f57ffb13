/*
 * Shows the PK leaderboard. The first page's top three entries go into podium slots, and the rest
 * fill a RecyclerView that grows page by page through the refresh layout's load-more gesture.
 * refreshDatas and its callback share pagerCount, limmit and totalCount to decide which page to
 * ask for and when to stop. The user's own row is filled by two separate calls: the login status
 * supplies avatar and name, and myRank supplies rank and champion count. The loading layout moves
 * between loading, content, empty and error states, and its retry button reloads from the first
 * page.
 */
package com.lanbelia.sana.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.PKRankingListAdapter;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.BaseListCallBack;
import com.lanbelia.sana.common.callback.LoginStatuCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.model.PkBean;
import com.lanbelia.sana.presenter.PKRankingPresenter;
import com.lanbelia.sana.widget.load.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_pk_ranking)
public class PKRankingActivity extends BaseActivity<PKRankingPresenter> {

    @ViewById(R.id.pk_ranking_load)
    LoadingLayout loadingLayout;

    @ViewById(R.id.pk_ranking_refresh)
    SmartRefreshLayout refreshLayout;
    @ViewById(R.id.pk_ranking_rv)
    RecyclerView recyclerView;

    @ViewById(R.id.pk_ranking_1_photo)
    ImageView pk_ranking_1_photo;
    @ViewById(R.id.pk_ranking_1_name)
    TextView pk_ranking_1_name;
    @ViewById(R.id.pk_ranking_1_score)
    TextView pk_ranking_1_score;
    @ViewById(R.id.pk_ranking_2_photo)
    ImageView pk_ranking_2_photo;
    @ViewById(R.id.pk_ranking_2_name)
    TextView pk_ranking_2_name;
    @ViewById(R.id.pk_ranking_2_score)
    TextView pk_ranking_2_score;
    @ViewById(R.id.pk_ranking_3_photo)
    ImageView pk_ranking_3_photo;
    @ViewById(R.id.pk_ranking_3_name)
    TextView pk_ranking_3_name;
    @ViewById(R.id.pk_ranking_3_score)
    TextView pk_ranking_3_score;

    @ViewById(R.id.pk_ranking_my_num)
    TextView pk_ranking_my_num;
    @ViewById(R.id.pk_ranking_my_photo)
    ImageView pk_ranking_my_photo;
    @ViewById(R.id.pk_ranking_my_name)
    TextView pk_ranking_my_name;
    @ViewById(R.id.pk_ranking_my_score)
    TextView pk_ranking_my_score;

    PKRankingListAdapter adapter;

    /**
     * Page most recently requested, counting from 1. It is rolled back if a load-more fails.
     */
    int pagerCount = 1;
    /**
     * Page size, taken from the size of the first page before the podium entries are removed. It
     * stays 1 until a refresh succeeds.
     */
    int limmit = 1;
    /**
     * Total number of entries reported by the server; 100 until the first response arrives.
     */
    int totalCount = 100;

    @Override
    protected void initPresenter() {
        mPresenter = new PKRankingPresenter();
    }

    @AfterViews
    public void init() {
        adapter = new PKRankingListAdapter(this, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is off. A full reload happens only on the first load and through the
        // retry button.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshDatas(false);
            }
        });
        // The spinner stays until the first page's callback chooses content, empty or error.
        loadingLayout.showLoading();
        refreshDatas(true);
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshDatas(true);
            }
        });

        mPresenter.checkLoginStatu(this, new LoginStatuCallBack() {
            @Override
            public void login(String portraitUri, String name, String phone) {
                Glide.with(pk_ranking_my_photo)
                        .load(portraitUri)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.circleCropTransform())
                        .into(pk_ranking_my_photo);
                pk_ranking_my_name.setText(name);
            }

            @Override
            public void unLogin() {

            }
        });

        // Own rank and champion count. A failure leaves these fields unchanged.
        mPresenter.myRank(new BaseCallBack<PkBean>() {
            @Override
            public void callSuccess(PkBean pkBean) {
                pk_ranking_my_num.setText(pkBean.getMyRank());
                pk_ranking_my_score.setText(String.valueOf(pkBean.getChampionNums()));
            }

            @Override
            public void callFail(String msg) {

            }
        });

    }


    /**
     * isRefresh true reloads page 1 and rebuilds the podium. false asks for the next page unless
     * every entry is already loaded.
     */
    private void refreshDatas(boolean isRefresh) {
        if (isRefresh) {
            pagerCount = 1;
        } else {
            // Stops once the pages fetched cover the total. With a first page of 10 and a total of
            // 35, pages 2, 3 and 4 are requested; at page 4 the check 10 * 4 = 40 >= 35 ends
            // loading.
            if (limmit * pagerCount >= totalCount) {
                refreshLayout.finishLoadMore(true);
                App.toast("排行记录已全部加载");
                return;
            } else {
                pagerCount++;
            }
        }
        // The callback captures isRefresh, so the same flag chooses between the refresh and
        // load-more endings and decides whether the podium is rebuilt.
        mPresenter.pkList(3, pagerCount, new BaseListCallBack<ArrayList<PkBean>>() {
            @Override
            public void callSuccess(int total, ArrayList<PkBean> pkBeans) {
                // The total is updated on every page, so later end-of-list checks use the server's
                // latest count.
                totalCount = total;
                if (isRefresh) {
                    refreshLayout.finishRefresh(true);
                } else {
                    refreshLayout.finishLoadMore(true);
                }
                // An empty page during load-more only ends the spinner. Only an empty first page
                // shows the empty state.
                if (null != pkBeans && !pkBeans.isEmpty()) {
                    loadingLayout.showContent();
                    if (isRefresh) {
                        // Measured before the top three are removed, so it counts every entry on
                        // the page.
                        limmit = pkBeans.size();
                        // the top three are taken off the list one after another for the podium
                        if (pkBeans.size() > 0) {
                            PkBean pk_ranking_1 = pkBeans.remove(0);
                            Glide.with(pk_ranking_1_photo)
                                    .load(pk_ranking_1.getUserPortraitUrl())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .apply(RequestOptions.circleCropTransform())
                                    .error(R.mipmap.user_photo_def)
                                    .into(pk_ranking_1_photo);
                            pk_ranking_1_name.setText(pk_ranking_1.getUserNiceName());
                            pk_ranking_1_score.setText(String.valueOf(pk_ranking_1.getChampionNums()));
                        }
                        // If the page has fewer than three entries, the remaining podium slots
                        // keep their old content.
                        if (pkBeans.size() > 0) {
                            PkBean pk_ranking_2 = pkBeans.remove(0);
                            Glide.with(pk_ranking_2_photo)
                                    .load(pk_ranking_2.getUserPortraitUrl())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .apply(RequestOptions.circleCropTransform())
                                    .error(R.mipmap.user_photo_def)
                                    .into(pk_ranking_2_photo);
                            pk_ranking_2_name.setText(pk_ranking_2.getUserNiceName());
                            pk_ranking_2_score.setText(String.valueOf(pk_ranking_2.getChampionNums()));
                        }
                        if (pkBeans.size() > 0) {
                            PkBean pk_ranking_3 = pkBeans.remove(0);
                            Glide.with(pk_ranking_3_photo)
                                    .load(pk_ranking_3.getUserPortraitUrl())
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .apply(RequestOptions.circleCropTransform())
                                    .error(R.mipmap.user_photo_def)
                                    .into(pk_ranking_3_photo);
                            pk_ranking_3_name.setText(pk_ranking_3.getUserNiceName());
                            pk_ranking_3_score.setText(String.valueOf(pk_ranking_3.getChampionNums()));
                        }
                    }
                    // The list gets only what is left after the podium, so on a refresh it starts
                    // at fourth place. The refresh flag goes to the adapter with it.
                    adapter.refreshOrLoadMore(isRefresh, pkBeans);
                } else if (isRefresh) {
                    loadingLayout.showEmpty();
                    loadingLayout.setEmptyText("未查询到排行记录");
                }
            }

            @Override
            public void callFail(String msg) {
                // A failed load-more rolls the page back, so the next attempt asks for the same
                // page again, and it keeps the loaded list with a toast. A failed refresh replaces
                // the content with the error view.
                if (isRefresh) {
                    refreshLayout.finishRefresh(true);
                } else {
                    pagerCount--;
                    refreshLayout.finishLoadMore(true);
                    App.toast(msg);
                    return;
                }
                loadingLayout.showError();
                loadingLayout.setErrorText(msg);
            }
        });
    }
}
