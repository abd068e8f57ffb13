/*
 * A frame layout that inflates loading, empty and error views into itself, then switches between
 * them and the content children declared inside it in XML. Every show method goes through show,
 * which makes one state visible, or all non-state children when content is asked for. The retry
 * button forwards to whatever listener is set.
 */
package com.lanbelia.sana.widget.load;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanbelia.sana.R;

/**
 * 加载布局：包住一个内容子布局，切换 加载中 / 内容 / 空数据 / 加载失败（可重新加载）
 */
public class LoadingLayout extends FrameLayout {

    View loading, empty, error;
    TextView empty_tv, error_tv;
    OnClickListener retryListener;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_loading_layout, this, true);
        loading = findViewById(R.id.widget_loading_lay);
        empty = findViewById(R.id.widget_loading_empty_lay);
        error = findViewById(R.id.widget_loading_error_lay);
        empty_tv = findViewById(R.id.widget_loading_empty_tv);
        error_tv = findViewById(R.id.widget_loading_error_tv);
        // The click is forwarded through the field, so setRetryListener may be called at any time.
        // While the listener is null, the button does nothing.
        findViewById(R.id.widget_loading_retry_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (retryListener != null)
                    retryListener.onClick(view);
            }
        });
    }

    public void showLoading() {
        show(loading);
    }

    public void showContent() {
        show(null);
    }

    public void showEmpty() {
        show(empty);
    }

    public void showError() {
        show(error);
    }

    public void setEmptyText(String text) {
        empty_tv.setText(text);
    }

    public void setErrorText(String text) {
        error_tv.setText(text);
    }

    public void setRetryListener(OnClickListener listener) {
        this.retryListener = listener;
    }

    //state为null时显示内容
    private void show(View state) {
        // Only direct children are compared with the three state views. With one content child,
        // show(error) sets error VISIBLE and loading, empty and content GONE. show(null) sets
        // content VISIBLE and all three state views GONE.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isState = child == loading || child == empty || child == error;
            child.setVisibility((state == null ? !isState : child == state) ? VISIBLE : GONE);
        }
    }
}
