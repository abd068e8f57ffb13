/*
 * Plays the video named by the "videoUrl" extra in an IJK player view and resizes the player
 * whenever the orientation changes. In portrait the player is 260dp tall with 14dp side margins
 * and 10dp rounded corners; in landscape it fills the screen with no margins or rounding. Tapping
 * the surrounding frame closes the screen, and the player is released before the activity is
 * destroyed.
 */
package com.lanbelia.sana.ui;

import android.content.res.Configuration;
import android.widget.FrameLayout;

import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.presenter.EmptyPresenter;
import com.lanbelia.sana.widget.bottomnavigation.NavigationUtil;
import com.lanbelia.sana.widget.ijkPlayer.IJKPlayerView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 单词视频：竖屏为圆角弹窗，横屏全屏
 */
@EActivity(R.layout.activity_video_play)
public class VideoPlayActivity extends BaseActivity<EmptyPresenter> {

    @Extra("videoUrl")
    String videoUrl;

    @ViewById(R.id.video_play_frame)
    FrameLayout frame;
    @ViewById(R.id.video_play_player)
    IJKPlayerView playerView;

    @Override
    protected void initPresenter() {
        mPresenter = new EmptyPresenter();
    }

    @AfterViews
    public void init() {
        frame.setOnClickListener(v -> finish());
        // Applies the size for the orientation at start; later rotations arrive through
        // onConfigurationChanged.
        setScreen(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE);
        playerView.play(videoUrl);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setScreen(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void setScreen(boolean landscape) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) playerView.getLayoutParams();
        // Example: in portrait on a density of 3, the margin is 42px, the height 780px and the
        // corner radius 30px; in landscape all become 0 except the height, which matches the
        // parent.
        int margin = landscape ? 0 : NavigationUtil.dip2px(this, 14);
        params.height = landscape ? FrameLayout.LayoutParams.MATCH_PARENT : NavigationUtil.dip2px(this, 260);
        params.setMargins(margin, 0, margin, 0);
        playerView.setLayoutParams(params);
        playerView.setRadio(landscape ? 0 : NavigationUtil.dip2px(this, 10));
    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy, while the view still exists.
        playerView.onDestroy();
        super.onDestroy();
    }
}
