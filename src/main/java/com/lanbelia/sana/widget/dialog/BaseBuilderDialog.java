/*
 * Base dialog fragment set up through chained setters and shown with show(). show copies the
 * layout id, dim amount and cancel-outside flag into the arguments, so onCreate can read them back
 * even after the system recreates the fragment; the view binder and fragment manager live only in
 * fields. onCreateView inflates the layout and passes it to the ViewListener. onStart makes the
 * window background transparent, applies the dim, lets the subclass place the window, and then
 * sets outside-touch cancelling.
 */
package com.lanbelia.sana.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lanbelia.sana.R;

/**
 * BottomDialog、GuideDialog 共用：调用者给布局并绑定View，链式设置后show()
 */
public abstract class BaseBuilderDialog<T extends BaseBuilderDialog<T>> extends DialogFragment {

    private FragmentManager mFragmentManager;
    private ViewListener mViewListener;
    @LayoutRes
    private int mLayoutRes;
    /**
     * These defaults apply only until show; onCreate then takes the values from the arguments.
     */
    private float mDimAmount = 0.2f;
    private boolean mCancelOutside = true;
    private String mTag;

    public interface ViewListener {
        void bindView(View v);
    }

    //窗口位置和大小
    protected abstract void layoutWindow(Window window);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 重建时系统用无参构造，布局等从 arguments 取回（ViewListener 无法保存）
        mLayoutRes = getArguments().getInt("layoutRes");
        mDimAmount = getArguments().getFloat("dimAmount");
        mCancelOutside = getArguments().getBoolean("cancelOutside");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The title feature must be requested before content is set, which is why it is done here
        // and not in onStart.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(mLayoutRes, container, false);
        // After recreation the listener is null, so the layout is shown without binding.
        if (mViewListener != null)
            mViewListener.bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        // A transparent background lets the layout's own shape show. This is done in onStart
        // because the dialog window is ready to style by then.
        window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.color.transparent));
        window.setDimAmount(mDimAmount);
        layoutWindow(window);
        getDialog().setCanceledOnTouchOutside(mCancelOutside);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    /**
     * Package-private, so only code in this package can supply the manager that show() needs.
     */
    T setFragmentManager(FragmentManager manager) {
        mFragmentManager = manager;
        return self();
    }

    public T setViewListener(ViewListener listener) {
        mViewListener = listener;
        return self();
    }

    public T setLayoutRes(@LayoutRes int layoutRes) {
        mLayoutRes = layoutRes;
        return self();
    }

    public T setDimAmount(float dim) {
        mDimAmount = dim;
        return self();
    }

    public T setCancelOutside(boolean cancel) {
        mCancelOutside = cancel;
        return self();
    }

    public T setTag(String tag) {
        mTag = tag;
        return self();
    }

    public T show() {
        Bundle args = new Bundle();
        args.putInt("layoutRes", mLayoutRes);
        args.putFloat("dimAmount", mDimAmount);
        args.putBoolean("cancelOutside", mCancelOutside);
        setArguments(args);
        // mFragmentManager must already be set; mTag may be null.
        show(mFragmentManager, mTag);
        return self();
    }
}
