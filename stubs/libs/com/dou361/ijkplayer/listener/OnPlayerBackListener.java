/*
 * Replacement for jjdxm-ijkplayer (com.dou361.ijkplayer), which no registry serves: the listener of the player's
 * back button. Written from the app's callers.
 */
package com.dou361.ijkplayer.listener;

public interface OnPlayerBackListener {
    void onPlayerBack();
}
