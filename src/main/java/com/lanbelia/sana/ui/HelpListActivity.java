/*
 * Shows help questions in an expandable list. They are loaded through HelpListPresenter when the
 * views are ready, and again whenever the loading layout's retry is pressed. A non-empty result is
 * converted item by item into group beans and handed to the adapter; an empty result or a failure
 * switches the loading layout to its empty or error state. Tapping the bottom area opens the
 * feedback screen and records an event.
 */
package com.lanbelia.sana.ui;

import android.view.View;
import android.widget.ExpandableListView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.HelpListAdapter;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.model.HelpBean;
import com.lanbelia.sana.model.HelpGroupBean;
import com.lanbelia.sana.presenter.HelpListPresenter;
import com.lanbelia.sana.widget.load.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_help_list)
public class HelpListActivity extends BaseActivity<HelpListPresenter> {

    @ViewById(R.id.help_list_load)
    LoadingLayout loadingLayout;
    @ViewById(R.id.help_list_elv)
    ExpandableListView elv;

    HelpListAdapter adapter;

    @Override
    protected void initPresenter() {
        mPresenter = new HelpListPresenter();
    }

    @AfterViews
    public void init(){
        // The adapter starts empty and gets data only through refreshData.
        adapter = new HelpListAdapter(this,new ArrayList<HelpGroupBean>());
        elv.setAdapter(adapter);
        loadingLayout.showLoading();
        refreshData();

        // Retry shows the loading state again before reloading, so the error or empty view is
        // replaced while the request runs.
        loadingLayout.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingLayout.showLoading();
                refreshData();
            }
        });
    }

    private void refreshData(){
        // A single request is made with the arguments 1 and 100; no later request follows it here.
        mPresenter.helpList(1, 100, new BaseCallBack<ArrayList<HelpBean>>() {
            @Override
            public void callSuccess(ArrayList<HelpBean> data) {
                if(data == null || data.isEmpty()){
                    loadingLayout.showEmpty();
                    loadingLayout.setEmptyText("未查询到常见问题");
                }else{
                    // Content is shown before the adapter is filled; both happen in the same
                    // callback, so the list appears with its data.
                    loadingLayout.showContent();
                    List<HelpGroupBean> groupBeanList = new ArrayList<>();
                    for (HelpBean bean : data) {
                        // Each HelpBean becomes one group in the expandable list, in the order the
                        // result returned them.
                        groupBeanList.add(bean.changeTo());
                    }
                    adapter.refreshData(groupBeanList);
                }
            }

            @Override
            public void callFail(String errMsg) {
                loadingLayout.showError();
                loadingLayout.setErrorText(errMsg);
            }
        });
    }

    @Click(R.id.help_list_bottom_lay)
    public void jumpFeedBack(){
        FeedbackActivity_.intent(this).start();
        // The event is recorded after the feedback screen is started, with the two strings passed
        // to addTcaEvent as given.
        addTcaEvent("帮助中心","点击问题反馈");
    }
}
