/*
 * Base for fragments that own a presenter. onCreate has the subclass build it through
 * initPresenter, then attaches this fragment as its view. onDestroy unbundles the presenter and
 * drops it. Two helpers wait for the next pre-draw pass, when the view has been measured. One
 * makes the view square, the other reports its measured size. Each removes its listener after one
 * run.
 */
package com.lanbelia.sana.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanbelia.sana.common.callback.WidthCallback;

public abstract class BaseFragment<P extends IBasePresenter> extends Fragment implements IBaseView {

    /**
     * Null before onCreate, after onDestroy, or when a subclass creates none, which is why both
     * lifecycle methods check it.
     */
    protected P mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before attachView, since the presenter exists only once the subclass has
        // created it.
        initPresenter();
        if (mPresenter != null)
            mPresenter.attachView(this);
    }

    public void addTcaEvent(String eventName, String params) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unbundling();
            // Dropping the reference after unbundling means no later null-checked call reaches the
            // detached presenter.
            mPresenter = null;
        }

    }

    protected abstract void initPresenter();

    /**
     * Makes the view square: 1 = larger of width and height, 2 = width, 3 = height, otherwise 0.
     */
    public void sysWidthAndHeight(View view, int widthOrHeightOrNo) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int height = view.getMeasuredHeight();
                int width = view.getMeasuredWidth();
                // Example: a view measured 200 wide and 120 high becomes 200 by 200 in mode 1, or
                // 120 by 120 in mode 3.
                int pic_length = 0;
                if (1 == widthOrHeightOrNo) {
                    pic_length = (height > width)?height:width;
                }else if (2 == widthOrHeightOrNo) {
                    pic_length = width;
                }else if (3 == widthOrHeightOrNo) {
                    pic_length = height;
                }
                // Only LinearLayout and RelativeLayout params are resized; a view under any other
                // parent keeps its size.
                if (view.getLayoutParams() instanceof LinearLayout.LayoutParams){
                    LinearLayout.LayoutParams pa = (LinearLayout.LayoutParams) view.getLayoutParams();
                    pa.width = pic_length;
                    pa.height = pic_length;
                    view.setLayoutParams(pa);
                }else if (view.getLayoutParams() instanceof RelativeLayout.LayoutParams){
                    RelativeLayout.LayoutParams pa = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    pa.width = pic_length;
                    pa.height = pic_length;
                    view.setLayoutParams(pa);
                }

                // Removed after one run, because setting new params triggers another layout and
                // draw that would otherwise fire it again.
                view.getViewTreeObserver().removeOnPreDrawListener(this);
                // Returning true lets the current frame draw.
                return true;
            }
        });
    }

    /**
     * Passes the measured width, then height, to the callback on the next pre-draw pass; a null
     * callback still uses up that single pass.
     */
    public void getViewWdithAndHeight(View view, WidthCallback callback) {
        view.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                int height = view.getMeasuredHeight();
                int width = view.getMeasuredWidth();

                if (callback != null){
                    callback.measure(width, height);
                }

                view.getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }
}
