/*
 * Builds the home screen: an ad banner, shortcut buttons to the learning screens, and a horizontal
 * list of recently learned courses with a count of purchased courses. onCreateView wires every
 * view and adapter first, then asks MainPresenter for banner ads and the learn-book list, whose
 * callbacks fill those adapters. The learn-book reply is cached in shared preferences, and onStart
 * reads that cache back so the list and count show on later starts before any new reply. Button
 * taps go through onClick, which opens the matching activity and logs an event for most of them.
 */
package com.lanbelia.sana.fragment.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.AdvImageNetAdapter;
import com.lanbelia.sana.adapter.LearnRecyclerViewAdapter;
import com.lanbelia.sana.base.BaseFragment;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.BaseListCallBack;
import com.lanbelia.sana.common.util.AnimationUtils;
import com.lanbelia.sana.common.util.LogUtil;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.model.Adv;
import com.lanbelia.sana.model.AdvGoods;
import com.lanbelia.sana.model.CourseBean;
import com.lanbelia.sana.presenter.MainPresenter;
import com.lanbelia.sana.ui.AdvDetailActivity_;
import com.lanbelia.sana.ui.BuyBookListActivity_;
import com.lanbelia.sana.ui.CourseListActivity_;
import com.lanbelia.sana.ui.DailyWordActivity_;
import com.lanbelia.sana.ui.GuidePageActivity_;
import com.lanbelia.sana.ui.IdiomListActivity_;
import com.lanbelia.sana.ui.PhoneticListActivity_;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RoundLinesIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment<MainPresenter> implements View.OnClickListener {

    /**
     * Feeds the banner. It starts with one built-in ad and has its list replaced when
     * getBannerAdvs succeeds. On failure it keeps whatever it already shows.
     */
    private AdvImageNetAdapter adapter;

    /**
     * 登录显示最近学习的课程
     */
    private ArrayList<CourseBean> lastCourse;

    /**
     * Adapter for the recent-course list. It is created empty in onCreateView and filled by
     * refreshLastRecordShow, so that method must not run before onCreateView has built it.
     */
    LearnRecyclerViewAdapter learnAdapter;

    RecyclerView recyclerView;

    /**
     * Label for the purchased course count. It is bound in onCreateView and written only through
     * refreshLearnNum.
     */
    TextView my_book_list_num;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        Banner bn = (Banner) view.findViewById(R.id.frag_home_banner);
        my_book_list_num = (TextView) view.findViewById(R.id.frag_home_my_book_list_num);
        //设置广告
        List<Adv> imgUrl = new ArrayList<>();
        // A single local ad gives the banner something to show before the network list arrives.
        imgUrl.add(new Adv("1001", "广告1", "https://img.zcool.cn/community/011ad05e27a173a801216518a5c505.jpg"));
        adapter = new AdvImageNetAdapter(imgUrl);
        bn.setAdapter(adapter);
        bn.setIndicator(new RoundLinesIndicator(getContext()));
        // The selected indicator width is converted from 15 dp to pixels for the current screen
        // density.
        bn.setIndicatorSelectedWidth((int) BannerUtils.dp2px(15));
        //        点击事件监听
        bn.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {
                // Only Adv items react to clicks. Their etd must be non-empty and longer than five
                // characters, so an item with a four-character etd is ignored whatever its ety
                // says.
                if (data instanceof Adv) {
                    Adv adv = (Adv) data;
                    if (!TextUtils.isEmpty(adv.getEtd()) && adv.getEtd().length() > 5) {
                        String ety = adv.getEty();
                        // An ety of "1" opens the in-app detail screen with the ad's code, title,
                        // type and raw etd. An ety of "2" reads etd as AdvGoods JSON and opens its
                        // jumpUrl through an ACTION_VIEW intent. Any other ety does nothing.
                        if ("1".equals(ety)) {
                            AdvDetailActivity_.intent(getContext())
                                    .extra("advCode", adv.getCde())
                                    .extra("title", adv.getTle())
                                    .extra("type", adv.getTyp())
                                    .extra("data", adv.getEtd())
                                    .start();
                        } else if ("2".equals(ety)) {
                            if (!TextUtils.isEmpty(adv.getEtd())) {
                                // A RuntimeException here is caught and printed, so a bad ad does
                                // not crash the screen. It can come from malformed JSON, a null
                                // jumpUrl, or no installed activity for the URI.
                                try {
                                    AdvGoods advGoods = new Gson().fromJson(adv.getEtd(), AdvGoods.class);
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    Uri uri = Uri.parse(advGoods.getJumpUrl());
                                    intent.setData(uri);
                                    startActivity(intent);
                                } catch (RuntimeException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });

//        学习点击事件
        view.findViewById(R.id.frag_home_my_book_list_lay).setOnClickListener(this);
        view.findViewById(R.id.frag_home_phonetic).setOnClickListener(this);
        view.findViewById(R.id.frag_home_words).setOnClickListener(this);
        view.findViewById(R.id.frag_home_idiom).setOnClickListener(this);
        view.findViewById(R.id.frag_home_add_course_btn).setOnClickListener(this);
        ImageView rumdIv = (ImageView) view.findViewById(R.id.frag_home_rund_img);
        // Starts the looping rotation on this image as soon as the view is built.
        rumdIv.startAnimation(AnimationUtils.getRotateAnimationRecycle());

        recyclerView = (RecyclerView) view.findViewById(R.id.frag_home_learn_rv);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        // The adapter is attached empty before the requests below are sent, so their callbacks
        // always find a target.
        learnAdapter = new LearnRecyclerViewAdapter(getContext(), new ArrayList<CourseBean>());
        recyclerView.setAdapter(learnAdapter);

        // The banner request has an empty failure branch, so the built-in ad stays in place when
        // the request fails.
        mPresenter.getBannerAdvs(new BaseCallBack<List<Adv>>() {
            @Override
            public void callSuccess(List<Adv> data) {
                adapter.refreshData(data);
            }

            @Override
            public void callFail(String errorMsg) {

            }
        });

        mPresenter.getLearnBookList(1, 3, new BaseListCallBack<ArrayList<CourseBean>>() {
            @Override
            public void callSuccess(int totalNum, ArrayList<CourseBean> data) {
                // Both the total and the list are written to preferences so that onStart can
                // redraw them on a later start. The list is redrawn and the label reset from the
                // fresh values right after.
                lastCourse = data;
                SharePreferenceUtils.saveData(getContext(), "BUY_BOOK_NUM", totalNum);
                String dataStrs = new Gson().toJson(lastCourse);
                SharePreferenceUtils.saveData(getContext(), "LAST_LEARN_RECORD_List", dataStrs);
                refreshLastRecordShow();
                refreshLearnNum(totalNum);
            }

            @Override
            public void callFail(String errorCode) {

            }
        });
        return view;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new MainPresenter();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.e("HomeFragment", "-----------onStart------------");
        // Restores the list cached by the getLearnBookList callback. An empty string means nothing
        // is cached yet, and in that case the adapter is left as it is.
        String dataStrs = (String) SharePreferenceUtils.getData(getContext(), "LAST_LEARN_RECORD_List", "");
        if (!TextUtils.isEmpty(dataStrs)) {
            lastCourse = new Gson().fromJson(dataStrs, new TypeToken<ArrayList<CourseBean>>() {
            }.getType());
            refreshLastRecordShow();
        }
        // The count defaults to 0 when nothing has been saved, so the label shows 0 until a
        // request succeeds.
        refreshLearnNum((Integer) SharePreferenceUtils.getData(getContext(), "BUY_BOOK_NUM", 0));
    }

    private void refreshLearnNum(int num) {
        // For example, a num of 4 shows the label text followed by "(4)".
        my_book_list_num.setText("我的课程(" + num + ")");
    }

    private void refreshLastRecordShow() {
        // A null or empty list leaves the adapter unchanged rather than clearing it.
        if (lastCourse == null || lastCourse.isEmpty()) {
            return;
        }
        LogUtil.e("HomeFragment", "-----------refreshLastRecordShow------------" + lastCourse.get(0).getVolumeName());
        learnAdapter.refreshOrLoadMore(true, lastCourse);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.frag_home_add_course_btn:
                CourseListActivity_.intent(getContext()).start();
                addTcaEvent("首页", "点击添加课程");
                break;
            case R.id.frag_home_idiom:
                IdiomListActivity_.intent(getContext()).start();
                break;
            case R.id.frag_home_my_book_list_lay:
                BuyBookListActivity_.intent(getContext()).start();
                addTcaEvent("首页", "点击我的书籍");
                break;
            case R.id.frag_home_phonetic:
                // The flag defaults to "0" when it is absent, so on a fresh install the guide
                // screen opens with type 1. Any other stored value goes straight to the phonetic
                // list. This fragment only reads the flag and never writes it.
                String firstOpenPhonetic = (String) SharePreferenceUtils.getData(getContext(), "IS_FIRST_OPEN_PHONETIC", "0");
                if ("0".equals(firstOpenPhonetic)) {
                    GuidePageActivity_.intent(getContext()).extra("type", 1).start();
                } else {
                    PhoneticListActivity_.intent(getContext()).start();
                }
                addTcaEvent("首页", "点击学习音标");
                break;
            case R.id.frag_home_words:
                DailyWordActivity_.intent(getContext()).start();
                addTcaEvent("首页", "点击每日口语");
                break;
        }
    }
}
