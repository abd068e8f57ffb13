/*
 * Replacement for jjdxm-ijkplayer (com.dou361.ijkplayer), which no registry serves: PlayerView hands the app its
 * thumbnail ImageView to fill. Written from the app's callers.
 */
package com.dou361.ijkplayer.listener;

import android.widget.ImageView;

public interface OnShowThumbnailListener {
    void onShowThumbnail(ImageView ivThumbnail);
}
