/*
 * Replacement for jjdxm-ijkplayer's PlayerView (com.dou361.ijkplayer.widget), which no registry serves. A plain
 * stand-in written from the app's callers: a controller (not a View) with the chained setters the app calls. It has
 * no controls and decodes nothing: startPlay() reports the first frame rendered (MEDIA_INFO_VIDEO_RENDERING_START)
 * on the main thread, as the real player does once its video shows; the thumbnail ImageView is handed to the app.
 */
package com.dou361.ijkplayer.widget;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dou361.ijkplayer.listener.OnPlayerBackListener;
import com.dou361.ijkplayer.listener.OnShowThumbnailListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PlayerView {

    private final Activity activity;
    private final IMediaPlayer player = new IMediaPlayer() {
    };
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IMediaPlayer.OnInfoListener infoListener;
    private boolean playing, resume;

    private final Runnable renderingStart = new Runnable() {
        @Override
        public void run() {
            if (playing && infoListener != null)
                infoListener.onInfo(player, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        }
    };

    public PlayerView(Activity activity) {
        this.activity = activity;
    }

    public int getScreenOrientation() {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    // the stand-in has no control bar: these settings have nothing to show or hide
    public PlayerView toggleProcessDurationOrientation() {
        return setProcessDurationOrientation(getScreenOrientation());
    }

    public PlayerView setProcessDurationOrientation(int orientation) {
        return this;
    }

    public PlayerView hideSteam(boolean hide) {
        return this;
    }

    public PlayerView setTitle(String title) {
        return this;
    }

    public PlayerView setScaleType(int scaleType) {
        return this;
    }

    public PlayerView hideMenu(boolean hide) {
        return this;
    }

    public PlayerView forbidTouch(boolean forbid) {
        return this;
    }

    public PlayerView setPlayerBackListener(OnPlayerBackListener listener) {
        return this;
    }

    public PlayerView showThumbnail(OnShowThumbnailListener listener) {
        listener.onShowThumbnail(new ImageView(activity));
        return this;
    }

    public PlayerView setPlaySource(String url) {
        return this;
    }

    public PlayerView setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        infoListener = listener;
        return this;
    }

    public PlayerView startPlay() {
        playing = true;
        handler.post(renderingStart);
        return this;
    }

    public PlayerView pausePlay() {
        playing = false;
        return this;
    }

    public void onPause() {
        resume = playing;
        pausePlay();
    }

    public void onResume() {
        if (resume)
            startPlay();
    }

    public void onDestroy() {
        pausePlay();
        handler.removeCallbacks(renderingStart);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        toggleProcessDurationOrientation();
    }
}
