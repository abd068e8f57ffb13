/*
 * Frame layout that holds a full-size IjkVideoView and clips it to a rounded rectangle whose
 * corner radius is set through setRadio.
 */
package com.lanbelia.sana.widget.ijkPlayer;

import android.content.Context;
import android.graphics.Outline;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import com.dou361.ijkplayer.widget.IjkVideoView;

/**
 * 圆角视频播放布局
 */
public class IJKPlayerView extends FrameLayout {

    IjkVideoView videoView;
    int radio;

    public IJKPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new IjkVideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The outline is built from the current size and radius each time it is requested;
        // clipping to it is turned on below.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radio);
            }
        });
        setClipToOutline(true);
    }

    //圆角大小，横屏时为0
    public void setRadio(int radio) {
        this.radio = radio;
        // Makes the outline provider run again so the new radius takes effect.
        invalidateOutline();
    }

    //播放视频
    public void play(String url) {
        // A null url becomes an empty string so Uri.parse does not receive null.
        videoView.setVideoURI(Uri.parse(url == null ? "" : url));
        videoView.start();
    }

    public void onDestroy() {
        videoView.stopPlayback();
    }
}
