/*
 * Presents course lists in three tabs with icon-and-title tab views and lets the user pick a
 * textbook edition through ScreeningListActivity. init builds the pager and tabs, installs the tab
 * colour listener and the top-bar handler, then fetches all presses and caches them as JSON in
 * shared preferences. When request 100 returns a code, publishedCode is updated and every page's
 * refreshData is called; the pages can read the value through getPublishedCode. submitOrder joins
 * the selected goods codes into one string, and on success opens WXPayEntryActivity with the order
 * response.
 */
package com.lanbelia.sana.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.BaseListCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.common.util.LogUtil;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.fragment.PagerAdapter;
import com.lanbelia.sana.fragment.course.CourseListFragment;
import com.lanbelia.sana.model.BonusRecord;
import com.lanbelia.sana.model.Goods;
import com.lanbelia.sana.model.PublishedBean;
import com.lanbelia.sana.model.network.PreparationOrderResponse;
import com.lanbelia.sana.presenter.CourseListPresenter;
import com.lanbelia.sana.widget.dialog.LoadingDialog;
import com.lanbelia.sana.widget.topview.TopView;
import com.lanbelia.sana.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_course_list)
public class CourseListActivity extends BaseActivity<CourseListPresenter>
{
    /**
     * Kept in the same order as the three titles. onActivityResult casts every entry to
     * CourseListFragment.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();
    LoadingDialog loadingDialog;

    @ViewById(R.id.course_list_primary_vp)
    ViewPager pager;
    @ViewById(R.id.course_list_tab)
    TabLayout tab;

    @ViewById(R.id.course_list_topview)
    TopView topview;

    /**
     * An empty string means no edition is chosen. The value is sent to the screening screen as an
     * extra and reset from its result.
     */
    private String publishedCode = "";


    @Override
    protected void initPresenter()
    {
        mPresenter = new CourseListPresenter();
    }


    @AfterViews
    public void init()
    {
        loadingDialog = new LoadingDialog(this);
        // Cannot be cancelled, so it stays up until the order callback dismisses it.
        loadingDialog.setPrompt("加载中").setCancelable(false);
        ArrayList<String> list = new ArrayList<>();
        list.add("小学");
        list.add("冲刺");
        list.add("初中教材");
        fragments.add(new CourseListFragment("1"));
        fragments.add(new CourseListFragment("2"));
        fragments.add(new CourseListFragment("3"));
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), fragments, list));
        pager.setCurrentItem(0);
        tab.setupWithViewPager(pager);
        // 设置自定义布局
        setCoustTab(list);

        // With three titles the limit is 3, which covers both other pages, so no page is destroyed
        // while swiping.
        pager.setOffscreenPageLimit(list.size());

        // 切换选中的tab，字体颜色不同
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
        {
            @Override
            public void onTabSelected(TabLayout.Tab tabs)
            {
                // Every tab is recoloured on each selection. Each tab must already carry the
                // custom view from setCoustTab, because getCustomView would otherwise be null.
                int selectedPosition = tab.getSelectedTabPosition();
                for (int i = 0; i < tab.getTabCount(); i++)
                {
                    View view = tab.getTabAt(i).getCustomView();
                    TextView text = view.findViewById(R.id.course_list_menu_item_title);
                    if (i == selectedPosition)
                    {
                        text.setTextColor(getResources().getColor(R.color.colorPrimary));
                    } else
                    {
                        text.setTextColor(getResources().getColor(R.color.font_black));
                    }
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab)
            {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab)
            {

            }
        });


        topview.setRightOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Request code 100 is the one onActivityResult checks. The current publishedCode
                // goes along so the choice starts from it.
                ScreeningListActivity_.intent(CourseListActivity.this).extra("type", "1").extra("title", "切换教材").extra("publishedCode",publishedCode).startForResult(100);
                addTcaEvent("添加课程页面","点击教材切换");
            }
        });

        // 获取所有教材列表,并作缓存
        mPresenter.getAllPress(new BaseListCallBack<ArrayList<PublishedBean>>()
        {
            @Override
            public void callSuccess(int totalPage, ArrayList<PublishedBean> data)
            {
                // Only a non-empty list overwrites the PUBLISHED_DATA cache. A failure or an empty
                // list leaves any earlier cache in place.
                if (data != null && data.size() > 0)
                {
                    String json = new Gson().toJson(data);
                    LogUtil.e("------getAllPress-----",json);
                    SharePreferenceUtils.saveData(CourseListActivity.this, "PUBLISHED_DATA", json);
                }
            }

            @Override
            public void callFail(String error)
            {

            }
        });

    }

    /**
     * 设置自定义布局
     */
    public void setCoustTab(ArrayList<String> list)
    {
        // Icon i is paired with title i, so the title list must not have more than these four
        // entries.
        int[] resIds = {R.mipmap.course_primary_school, R.mipmap.course_among, R.mipmap.course_high_school,R.mipmap.course_examination};
        for (int i = 0; i < list.size(); i++)
        {
            View view = LayoutInflater.from(this).inflate(R.layout.course_menu_item, null);

            ImageView img = view.findViewById(R.id.course_list_menu_item_icon);
            TextView text = view.findViewById(R.id.course_list_menu_item_title);
            text.setText(list.get(i));
            img.setImageResource(resIds[i]);
            tab.getTabAt(i).setCustomView(view);
            // Only the first tab starts highlighted, matching setCurrentItem(0) in init. Later
            // changes go through the selection listener.
            if (i == 0)
            {
                text.setTextColor(getResources().getColor(R.color.colorPrimary));
            }
        }
    }

    public String getPublishedCode()
    {
        return publishedCode;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, and results without data, are ignored.
        if (data != null && requestCode == 100)
        {
            String keepCode = data.getStringExtra("code");
            // A missing or empty code clears the choice back to an empty string before the pages
            // refresh.
            if (!TextUtils.isEmpty(keepCode))
            {
                publishedCode = keepCode;
            } else
            {
                publishedCode = "";
            }
            for (Fragment fragment : fragments)
            {
                ((CourseListFragment) fragment).refreshData();
            }


        }
    }


    /**
     * Needs at least one entry in datas, or it toasts and returns. The loading dialog shows before
     * the request and is dismissed in both callbacks.
     */
    private void submitOrder()
    {
        if (datas == null || datas.isEmpty())
        {
            App.toast("请选择课程");
            return;
        }

        addTcaEvent("添加课程页面","购买课程");
        loadingDialog.show();
        StringBuilder goodsList = new StringBuilder();
        for (int i = 0; i < datas.size(); i++)
        {
            goodsList.append(datas.get(i).getCommodityCode());
            // No comma follows the last code, so goods with codes A and B give "A,B".
            if (i != datas.size() - 1)
            {
                goodsList.append(",");
            }
        }

        // A null chooseBouns sends an empty bonus code.
        mPresenter.submitPreparationOrder(goodsList.toString(), 1, chooseBouns != null ? chooseBouns.getBonusCode() : "", new BaseCallBack<PreparationOrderResponse>()
        {
            @Override
            public void callSuccess(PreparationOrderResponse data)
            {
                loadingDialog.dismiss();
                Intent intent = new Intent(CourseListActivity.this, WXPayEntryActivity.class);
                // The whole response is passed as an Intent extra, so its type must be one an
                // Intent can store.
                intent.putExtra("PreparationOrderResponse", data);
                startActivity(intent);
            }

            @Override
            public void callFail(String error)
            {
                loadingDialog.dismiss();
                App.toast(error);
            }
        });
    }

    /**
     * Starts empty, so submitOrder stops at its first check until entries are added.
     */
    List<Goods> datas = new ArrayList<>();
    BonusRecord chooseBouns;
    double price =0.00;


}
