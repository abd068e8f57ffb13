/*
 * Full-screen swipeable guide whose pages and controls depend on the type extra. Type 1 shows four
 * images with previous and next buttons; leaving the last page saves a flag and opens
 * PhoneticListActivity_. Type 2 shows three images with a two-dot indicator, a start button on the
 * last page and a policy dialog; the start button saves a different flag and opens
 * WXEntryActivity_. Any other type leaves the banner with no pages. The page-change listener set
 * in init keeps the controls in step with the current page.
 */
package com.lanbelia.sana.ui;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.AdvImageAdapter;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.model.Adv;
import com.lanbelia.sana.widget.bottomnavigation.NavigationUtil;
import com.lanbelia.sana.widget.button.SimpleButtom;
import com.lanbelia.sana.widget.dialog.PolicyPromotDialog;
import com.lanbelia.sana.wxapi.WXEntryActivity_;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.Fullscreen;
import org.androidannotations.annotations.ViewById;

@Fullscreen
@EActivity(R.layout.activity_guide_page)
public class GuidePageActivity extends AppCompatActivity {

    @ViewById(R.id.guide_pager_banner)
    Banner banner;
    @ViewById(R.id.guide_pager_bottom_btn_lay)
    LinearLayout bottom_btn_lay;
    @ViewById(R.id.guide_pager_up_btn)
    Button up_btn;
    @ViewById(R.id.guide_pager_next_btn)
    Button next_btn;
    @ViewById(R.id.guide_pager_start_lay)
    RelativeLayout start_lay;
    @ViewById(R.id.guide_pager_start_img1)
    ImageView start_img1;
    @ViewById(R.id.guide_pager_start_img2)
    ImageView start_img2;
    @ViewById(R.id.guide_pager_start_btn)
    SimpleButtom start_btn;
    /**
     * Set from the launching intent's "type" extra; it stays 0 when the extra is absent.
     */
    @Extra("type")
    int type;

    @AfterViews
    public void init(){
        List<Adv> advList = new ArrayList<>();
        if(1==type) {
            // Only the controls for the chosen type are made visible; the other group keeps the
            // visibility set in the layout.
            bottom_btn_lay.setVisibility(View.VISIBLE);
            advList.add(new Adv(R.mipmap.learning_phonetic1,"","广告1"));
            advList.add(new Adv(R.mipmap.learning_phonetic2,"","广告2"));
            advList.add(new Adv(R.mipmap.learning_phonetic3,"","广告3"));
            advList.add(new Adv(R.mipmap.learning_phonetic4,"","广告4"));
        }else if(2==type){
            start_lay.setVisibility(View.VISIBLE);
            advList.add(new Adv(R.mipmap.luanch1,"","广告1"));
            advList.add(new Adv(R.mipmap.luanch2,"","广告2"));
            advList.add(new Adv(R.mipmap.luanch3,"","广告3"));
            // Sizes the dots for page 0 up front so the indicator matches the first image before
            // any swipe.
            refreshStarCard(0);
            new PolicyPromotDialog().showDialog(getSupportFragmentManager());
        }
        banner.setAdapter(new AdvImageAdapter(advList));
        banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The type is checked on every page change because one listener serves both
                // layouts.
                if(1==type) {
                    up_btn.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
                    next_btn.setBackgroundResource(position == 0 ? R.drawable.btn_def_bg : R.drawable.btn_right_menu_bg);
                    // On the last page the label switches to the learn text, and a tap then goes
                    // to jumpNext's finishing branch instead of advancing.
                    next_btn.setText((position + 1) == banner.getItemCount() ? "学习" : "下一页");
                }else if(2==type){
                    refreshStarCard(position);
                    // Earlier pages use INVISIBLE rather than GONE, so the start button keeps its
                    // space and nothing shifts when it appears on the last page.
                    if(position==advList.size()-1){
                        start_btn.setVisibility(View.VISIBLE);
                    }else{
                        start_btn.setVisibility(View.INVISIBLE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Widens one dot to 45 dp and narrows the other to 15 dp: page 0 gives 45 and 15, page 1 gives
     * 15 and 45. Any other page leaves the widths unchanged, so page 2 keeps the page 1 sizes. The
     * casts require both images to sit in a LinearLayout.
     */
    private void refreshStarCard(int position){
        LinearLayout.LayoutParams dotLp1 = (LinearLayout.LayoutParams) start_img1.getLayoutParams();
        LinearLayout.LayoutParams dotLp2 = (LinearLayout.LayoutParams) start_img2.getLayoutParams();
        if(position == 0){
            dotLp1.width = NavigationUtil.dip2px(this, 45);
            dotLp2.width = NavigationUtil.dip2px(this, 15);
        }else if(1==position){
            dotLp1.width = NavigationUtil.dip2px(this, 15);
            dotLp2.width = NavigationUtil.dip2px(this, 45);
        }
        // Setting the params back is what makes the new widths apply in the next layout pass.
        start_img1.setLayoutParams(dotLp1);
        start_img2.setLayoutParams(dotLp2);
    }

    @Click(R.id.guide_pager_next_btn)
    public void jumpNext(){
        // When the current index plus one equals the item count, the user is on the last page. In
        // that case the guide saves its flag, opens the list and finishes instead of scrolling.
        if(banner.getItemCount()==(banner.getCurrentItem()+1)){
            SharePreferenceUtils.saveData(this, "IS_FIRST_OPEN_PHONETIC", "1");
            PhoneticListActivity_.intent(this).start();
            // Finishing removes the guide from the back stack, so Back from the list does not
            // return here.
            finish();
        }else{
            banner.setCurrentItem(banner.getCurrentItem()+1);
        }
    }

    @Click(R.id.guide_pager_up_btn)
    public void jumpUp(){
        // The guard stops the index going below zero when the user is on the first page.
        if((banner.getCurrentItem()-1)>=0) {
            banner.setCurrentItem(banner.getCurrentItem() - 1);
        }
    }

    @Click(R.id.guide_pager_start_btn)
    public void start(){
        // The flag is saved before the next screen starts and the guide finishes.
        SharePreferenceUtils.saveData(this, "IS_FIRST_OPEN_APP", "1");
        WXEntryActivity_.intent(this).start();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // keep portrait, following the sensor, on API 27 and above
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }
}
