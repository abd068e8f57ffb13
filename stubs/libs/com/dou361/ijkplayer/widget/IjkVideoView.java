/*
 * Replacement for jjdxm-ijkplayer's IjkVideoView (com.dou361.ijkplayer.widget), which no registry serves. A plain
 * stand-in, written from the app's callers (it plays the daily word's sound): it decodes nothing, so a start with a
 * source is prepared and completes at once on the main thread, and a start without one reports an error.
 */
package com.dou361.ijkplayer.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout {

    private final IMediaPlayer player = new IMediaPlayer() {
    };
    private final Handler handler = new Handler(Looper.getMainLooper());
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private Uri uri;
    private boolean prepared, playing;

    private final Runnable play = new Runnable() {
        @Override
        public void run() {
            if (!playing)
                return;
            playing = false;
            if (uri == null || TextUtils.isEmpty(uri.toString())) {
                if (errorListener != null)
                    errorListener.onError(player, 1, 0);
                return;
            }
            if (!prepared) {
                prepared = true;
                if (preparedListener != null)
                    preparedListener.onPrepared(player);
            }
            if (completionListener != null)
                completionListener.onCompletion(player);
        }
    };

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // nothing is decoded, so there is no picture to fit
    public void setAspectRatio(int aspectRatio) {
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        prepared = false;
    }

    /**
     * Unlike ijkplayer, where setVideoURI starts preparing and completion waits for the sound's
     * end, here prepare and completion both fire on the next main-loop pass after start().
     */
    public void start() {
        playing = true;
        handler.post(play);
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
    }

    public void releaseWithoutStop() {
        playing = false;
        uri = null;
        handler.removeCallbacks(play);
    }

    public void stopPlayback() {
        releaseWithoutStop();
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        preparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        completionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        errorListener = l;
    }
}
