/*
 * Hosts three bottom-tab pages in one container and switches between them by hiding and showing
 * fragments rather than replacing them, so each page keeps its state while hidden. After the views
 * are bound, init reuses any fragments the fragment manager already holds under the tags "tab0" to
 * "tab2" and then shows the first tab. The three click handlers all route to showTab, which
 * remembers the visible index in current.
 */
package com.lanbelia.sana.ui;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.fragment.main.HomeFragment;
import com.lanbelia.sana.fragment.main.MemberFragment;
import com.lanbelia.sana.fragment.main.PKFragment;
import com.lanbelia.sana.presenter.MainPresenter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 主页：首页、PK、我的，底部导航切换
 */
@EActivity(R.layout.activity_main)
public class MainActivity extends BaseActivity<MainPresenter> {

    @ViewById(R.id.main_tab_home)
    TextView tabHome;
    @ViewById(R.id.main_tab_pk)
    TextView tabPk;
    @ViewById(R.id.main_tab_member)
    TextView tabMember;

    /**
     * Positions 0, 1 and 2 here must stay aligned with the tabs array and the "tab" + i tag
     * suffix. These fresh instances are swapped out in init when the activity is recreated.
     */
    Fragment[] fragments = {new HomeFragment(), new PKFragment(), new MemberFragment()};
    TextView[] tabs;
    /**
     * -1 means no tab is shown yet, so the first showTab(0) is not skipped by the same-index
     * check.
     */
    int current = -1;

    @Override
    protected void initPresenter() {
        mPresenter = new MainPresenter();
    }

    @AfterViews
    public void init() {
        // Built here rather than at the field because the tab views are only assigned once the
        // views are bound.
        tabs = new TextView[]{tabHome, tabPk, tabMember};
        for (int i = 0; i < fragments.length; i++) {
            //重建时用恢复的页面
            Fragment restored = getSupportFragmentManager().findFragmentByTag("tab" + i);
            // Without this swap, a recreated activity would add new fragments next to the restored
            // ones under the same tags.
            if (restored != null)
                fragments[i] = restored;
        }
        showTab(0);
    }

    @Click(R.id.main_tab_home)
    public void home() {
        showTab(0);
    }

    @Click(R.id.main_tab_pk)
    public void pk() {
        showTab(1);
    }

    @Click(R.id.main_tab_member)
    public void member() {
        showTab(2);
    }

    //显示选中的页面，隐藏其他页面
    private void showTab(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                if (fragments[i].isAdded()) {
                    transaction.show(fragments[i]);
                } else {
                    // A page is added only on its first visit, tagged so that recreation can find
                    // it; for example, opening tab 1 for the first time adds it as "tab1".
                    transaction.add(R.id.main_container, fragments[i], "tab" + i);
                }
            } else if (fragments[i].isAdded()) {
                transaction.hide(fragments[i]);
            }
            tabs[i].setTextColor(ContextCompat.getColor(this, i == index ? R.color.colorPrimary : R.color.font_gray));
        }
        transaction.commit();
        // Set after commit so that a repeated tap on the visible tab returns early.
        current = index;
    }
}
