/*
 * Puts two CourseListFragment tabs, comics and videos, into a ViewPager linked to a TabLayout.
 * Both tabs are built with ext "1", and the video tab has selection turned off. getChoose gathers
 * only the comic tab's selection and copies it into the video tab, and refreshData reloads both
 * tabs from page one.
 */
package com.lanbelia.sana.fragment.course;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseFragment;
import com.lanbelia.sana.fragment.PagerAdapter;
import com.lanbelia.sana.model.Goods;
import com.lanbelia.sana.presenter.CourseListPresenter;

import java.util.ArrayList;
import java.util.List;

public class CourseListSmallFragment extends BaseFragment<CourseListPresenter> {

    private String ext;
    private int pagerCount = 1;
    private int totalCount;

    /**
     * The tab fragments are created with this object, so getChoose and refreshData work on the
     * same instances that are handed to the pager.
     */
    CourseListFragment pictureFragment = new CourseListFragment("1");
    CourseListFragment videoFragment = new CourseListFragment("1", false);

    public CourseListSmallFragment() {
    }

    public CourseListSmallFragment(String ext) {
        this.ext = ext;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CourseListPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_list_smal, container, false);
        TabLayout tabLayout = view.findViewById(R.id.frag_course_list_smal_tab);
        ViewPager viewPager = view.findViewById(R.id.frag_course_list_smal_vp);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("漫画");
        titles.add("视频");
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(pictureFragment);
        fragments.add(videoFragment);
        viewPager.setAdapter(new PagerAdapter(getChildFragmentManager(), fragments, titles));
        viewPager.setCurrentItem(0);
        // Keeps the off-screen tab alive instead of destroying it, so later calls such as
        // refreshData reach a fragment whose views still exist.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    /**
     * The returned list holds only comic selections; the video tab is sent the same selection so
     * both grids stay in step.
     */
    public List<Goods> getChoose() {
        List<Goods> goods = new ArrayList<>();
        goods.addAll(pictureFragment.getChoose());
        // 将漫画的选择同步到视频列表
        videoFragment.refreshChoose(pictureFragment.getChoose());
        return goods;
    }

    /**
     * Each child reloads page one and needs its view to be created, which the pager does only
     * after it has been laid out.
     */
    public void refreshData() {
        pictureFragment.refreshData();
        videoFragment.refreshData();
    }

    public void removeChoose(Goods goods){

    }
}
