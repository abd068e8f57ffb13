/*
 * Shows course-exchange lists in two tabs, usable and expired, and lets the user redeem a code
 * through an input dialog opened from the top bar's right button. init runs once the views are
 * bound: it builds both list pages, links the tabs to the pager and attaches the click handler. A
 * successful redemption through the presenter dismisses the dialog and calls addExchange on the
 * first page. A failure dismisses the dialog and toasts the error.
 */
package com.lanbelia.sana.ui;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.ChoseCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.fragment.PagerAdapter;
import com.lanbelia.sana.fragment.exchange.CourseExchangeListFragment;
import com.lanbelia.sana.presenter.CourseExchangePresenter;
import com.lanbelia.sana.widget.dialog.InputDialog;
import com.lanbelia.sana.widget.topview.TopView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_course_exchange)
public class CourseExchangeActivity extends BaseActivity<CourseExchangePresenter>
{
    /**
     * The order matches the tab titles: index 0 holds the page built with 1 (usable) and index 1
     * the page built with 2 (expired). The success callback casts index 0.
     */
    ArrayList<Fragment> fragments = new ArrayList<>();

    @ViewById(R.id.course_exchange_vp)
    ViewPager pager;
    @ViewById(R.id.course_exchange_tab)
    TabLayout tab;

    @ViewById(R.id.course_exchange_topview)
    TopView topview;

    /**
     * Created on the first click and reused afterwards, so the confirm callback is attached only
     * once.
     */
    InputDialog dialog;

    @Override
    protected void initPresenter()
    {
        mPresenter = new CourseExchangePresenter();
    }

    @AfterViews
    public void init()
    {
        ArrayList<String> list = new ArrayList<>();
        list.add("可使用");
        list.add("已过期");
        fragments.add(new CourseExchangeListFragment(1));
        fragments.add(new CourseExchangeListFragment(2));
        pager.setAdapter(new PagerAdapter(getSupportFragmentManager(), fragments, list));
        pager.setCurrentItem(0);
        // setupWithViewPager takes the tab labels from the adapter, which was given the title
        // list.
        tab.setupWithViewPager(pager);
        topview.setRightOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (dialog == null)
                {
                    dialog = new InputDialog();
                    dialog.setTitle("输入兑换码").setRightBtnClick(new ChoseCallBack<String>()
                    {
                        @Override
                        public void callBack(boolean operator, String str)
                        {
                            // Null or empty input stops here with a toast, leaves the dialog open
                            // and makes no presenter call.
                            if (TextUtils.isEmpty(str))
                            {
                                App.toast("请输入对话框");
                                return;
                            }
                            addTcaEvent("课程兑换","点击兑换课程");
                            mPresenter.exchange(str, new BaseCallBack<String>()
                            {
                                @Override
                                public void callSuccess(String data)
                                {
                                    dialog.dismiss();
                                    ((CourseExchangeListFragment)fragments.get(0)).addExchange();
                                }

                                @Override
                                public void callFail(String error)
                                {
                                    dialog.dismiss();
                                    App.toast(error);
                                }
                            });
                        }
                    });
                }else if (dialog.isAdded()){
                    // If an earlier show left the dialog attached to the fragment manager, it is
                    // removed first so that show below can add it again.
                    getSupportFragmentManager().beginTransaction().remove(dialog).commit();
                }
                // Reached on every click, whether the dialog is new or reused.
                dialog.show(getSupportFragmentManager(),"");
            }
        });
    }

}
