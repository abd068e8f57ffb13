/*
 * Shows orders in three swipeable tabs, each an OrderListFragment built with its own int argument
 * and paired with a title through PagerAdapter.
 */
package com.lanbelia.sana.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.fragment.PagerAdapter;
import com.lanbelia.sana.fragment.order.OrderListFragment;
import com.lanbelia.sana.presenter.OrderListPresenter;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/***
 * 订单列表界面
 */

@EActivity(R.layout.activity_order_list)
public class OrderListActivity extends BaseActivity<OrderListPresenter> {

    @ViewById(R.id.order_list_vp)
    ViewPager pager;
    @ViewById(R.id.order_list_tab)
    TabLayout tab;

    @Override
    protected void initPresenter() {
        mPresenter = new OrderListPresenter();
    }

    @AfterViews
    public void init() {
        // Titles and fragments are matched by index, so reordering one list requires the same
        // change to the other.
        ArrayList<String> titles = new ArrayList<>();
        titles.add("全部");
        titles.add("待付款");
        titles.add("已完成");
        ArrayList<Fragment> fs = new ArrayList<>();
        fs.add(new OrderListFragment(1));
        fs.add(new OrderListFragment(2));
        fs.add(new OrderListFragment(5));
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager(), fs, titles);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        // A limit of 3 covers both other pages from any position, so all three fragments stay
        // alive once created.
        pager.setOffscreenPageLimit(3);
        // Links tab selection and page swipes in both directions.
        tab.setupWithViewPager(pager);
    }

}
