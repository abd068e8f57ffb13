/*
 * A title bar that inflates its own layout and takes its title and right-hand text from the
 * topTitle and topRightTitle XML attributes. Its back button triggers the hosting activity's back
 * handling. Setters change both texts later and attach a click listener to the right-hand text.
 */
package com.lanbelia.sana.widget.topview;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbelia.sana.R;

/**
 * 标题栏：返回、标题、右侧标题
 */
public class TopView extends RelativeLayout {

    TextView title, right_title;

    public TopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_top_view, this, true);
        title = findViewById(R.id.widget_top_view_title);
        right_title = findViewById(R.id.widget_top_view_right);

        // The TypedArray is recycled once both strings are read. A missing attribute gives null,
        // which leaves that text empty.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TopView);
        title.setText(ta.getString(R.styleable.TopView_topTitle));
        right_title.setText(ta.getString(R.styleable.TopView_topRightTitle));
        ta.recycle();

        //返回：与界面的返回键相同
        findViewById(R.id.widget_top_view_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = getContext();
                // The view's context may be a wrapper around the activity, so base contexts are
                // unwrapped until an Activity is reached.
                while (!(context instanceof Activity))
                    context = ((ContextWrapper) context).getBaseContext();
                ((Activity) context).onBackPressed();
            }
        });
    }

    public void setTitle(String titleStr) {
        title.setText(titleStr);
    }

    public void setRightTitle(String rightTitle) {
        right_title.setText(rightTitle);
    }

    public void setRightOnClickListener(OnClickListener listener) {
        right_title.setOnClickListener(listener);
    }
}
