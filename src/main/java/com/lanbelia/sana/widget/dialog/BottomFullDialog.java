/*
 * Reusable bottom dialog whose layout and view binding are supplied by the caller. The caller
 * chains setLayoutRes and setViewListener before showing it; onCreateView inflates that layout and
 * passes the view to the listener, and onStart docks the full-width window near the bottom of the
 * screen.
 */
package com.lanbelia.sana.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.lanbelia.sana.R;
import com.youth.banner.util.BannerUtils;

public class BottomFullDialog extends DialogFragment {
    private ViewListener mViewListener;
    @LayoutRes
    private int mLayoutRes;

    /**
     * Does nothing when no listener is set, so the layout is shown unbound.
     */
    public void bindView(View view){
        if(mViewListener != null){
            mViewListener.bindView(view);
        }
    }


    public boolean getCancelOutside() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // requestFeature has to come before the window's content is set, which is why it runs here
        // and not in onStart.
        this.getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);//dialog无标题
        this.getDialog().setCanceledOnTouchOutside(getCancelOutside());  //触摸外部是否取消
        this.getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);//Dialog背景色透明
        this.getDialog().getWindow().setWindowAnimations(R.style.bottomDialogStyle);
        // mLayoutRes must have been set through setLayoutRes; left at 0, inflating fails with a
        // resource error.
        View view = inflater.inflate(getLayoutRes(), container, false);
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = this.getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;     //底部显示
        // With bottom gravity, y counts up from the bottom edge, so the dialog sits 60 dp above
        // it.
        params.y = (int) BannerUtils.dp2px(60.0F);
        window.setAttributes(params);
        window.setBackgroundDrawable(ContextCompat.getDrawable(this.getActivity(), R.color.transparent));
        window.setWindowAnimations(R.style.bottomDialogStyle);
        //设置Dialog 宽高属性
        this.getDialog().getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        this.getDialog().setCanceledOnTouchOutside(true);   //触摸空白处取消
        this.getDialog().setCancelable(true);                 //点击物理Back返回键可取消
    }


    public int getLayoutRes() {
        return mLayoutRes;
    }

    /**
     * Both setters return this for chaining, e.g. new
     * BottomFullDialog().setLayoutRes(res).setViewListener(listener).
     */
    public BottomFullDialog setViewListener(ViewListener viewListener) {
        mViewListener = viewListener;
        return this;
    }

    public BottomFullDialog setLayoutRes(@LayoutRes int resLayout) {
        mLayoutRes = resLayout;
        return this;
    }

    public interface ViewListener {
        void bindView(View v);
    }
}
