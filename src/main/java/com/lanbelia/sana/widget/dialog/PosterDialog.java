/*
 * A centered dialog that loads an image from a URL into its image view and closes on its close
 * button. Callers chain setEwmUrl before the dialog builds its view.
 */
package com.lanbelia.sana.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanbelia.sana.R;

/**
 * 分享二维码弹窗
 */
public class PosterDialog extends BaseCenterDialog {
    String ewmUrl;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_poster, container, false);
        ImageView ewm = v.findViewById(R.id.dialog_poster_ewm);
        // Glide loads ewmUrl when the view is created, so the URL must already be set by then.
        // DiskCacheStrategy.ALL keeps both the fetched and the resized image on disk.
        Glide.with(ewm).load(ewmUrl).diskCacheStrategy(DiskCacheStrategy.ALL).into(ewm);
        dismissOnClick(v.findViewById(R.id.dialog_poster_close));
        return v;
    }

    public PosterDialog setEwmUrl(String ewmUrl) {
        this.ewmUrl = ewmUrl;
        return this;
    }
}
