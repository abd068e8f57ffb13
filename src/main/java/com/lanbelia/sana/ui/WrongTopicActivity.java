/*
 * Shows a two-tab screen of wrong-answer statistics and lets the user open the matching list. On
 * init it shows a loading state and, 300 ms later, asks the presenter for statistics. The first
 * success builds two WrongTopicFragment pages and wires them to the pager and tab strip; later
 * successes only push new counts into those same fragments. A failure shows an error view whose
 * retry button runs the same fetch again.
 */
package com.lanbelia.sana.ui;

import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.fragment.PagerAdapter;
import com.lanbelia.sana.fragment.wrong.WrongTopicFragment;
import com.lanbelia.sana.model.network.ErrorStatisticsResponse;
import com.lanbelia.sana.presenter.WrongTopicPresenter;
import com.lanbelia.sana.widget.load.LoadingLayout;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_wrong_topic)
public class WrongTopicActivity extends BaseActivity<WrongTopicPresenter> {
    @ViewById(R.id.wrong_topic_tab_layout)
    TabLayout tab;
    @ViewById(R.id.wrong_topic_vp)
    ViewPager pager;
    @ViewById(R.id.wrong_topic_load)
    LoadingLayout loadingLayout;
    /**
     * Both fragments stay null until the first successful fetch, and a null tadoyFragment means
     * the pager has not been built yet.
     */
    WrongTopicFragment tadoyFragment;
    WrongTopicFragment totalFragment;

    @Override
    protected void initPresenter() {
        mPresenter = new WrongTopicPresenter();
    }

    @AfterViews
    public void init() {
        // Retry calls refreshData without the delay. After the first build it takes the refresh
        // branch and does not recreate the adapter.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.showLoading();
                refreshData();

            }
        });
        loadingLayout.showLoading();
        // new Handler() binds to the looper of the calling thread, so the first fetch runs on the
        // UI thread 300 ms after the views are bound.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshData();
            }
        }, 300);
    }

    private void refreshData() {
        mPresenter.getErrorStatistics(new BaseCallBack<ErrorStatisticsResponse>() {
            @Override
            public void callSuccess(ErrorStatisticsResponse statistics) {
                loadingLayout.showContent();
                // The adapter and fragments are built only once; without this check every retry or
                // later success would replace them.
                if (tadoyFragment == null) {
                    ArrayList<String> title = new ArrayList<>();
                    title.add("今日错题");
                    title.add("全部错题");
                    ArrayList<Fragment> fragments = new ArrayList<>();
                    // The first argument is 1 for the today page and 2 for the all-time page. Each
                    // page gets its own error count plus the shared total.
                    tadoyFragment = new WrongTopicFragment(1, statistics.getTodayTotalErrorNum(), statistics.getTotalNum());
                    fragments.add(tadoyFragment);
                    totalFragment = new WrongTopicFragment(2, statistics.getTotalErrorNum(), statistics.getTotalNum());
                    fragments.add(totalFragment);
                    PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), fragments, title);
                    pager.setAdapter(adapter);
                    pager.setCurrentItem(0);
                    // A limit of 2 keeps both pages alive off screen, so the refresh calls in the
                    // else branch reach fragments that still exist.
                    pager.setOffscreenPageLimit(2);
                    tab.setupWithViewPager(pager);
                } else {
                    tadoyFragment.refresh(statistics.getTodayTotalErrorNum(), statistics.getTotalNum());
                    totalFragment.refresh(statistics.getTotalErrorNum(), statistics.getTotalNum());
                }
            }

            @Override
            public void callFail(String errorMsg) {
                loadingLayout.showError();
                loadingLayout.setErrorText(errorMsg);
            }
        });
    }

    @Click(R.id.wrong_topic_learn_btn)
    public void jumpLearn() {
        addTcaEvent("错题本页面", "点击查看错题");
        // The "type" extra depends only on which page is visible at the moment of the click.
        WrongTopicListActivity_.intent(this).extra("type", pager.getCurrentItem() == 0 ? "2" : "1").start();
    }


}
