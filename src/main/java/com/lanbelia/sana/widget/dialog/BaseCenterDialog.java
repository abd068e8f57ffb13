/*
 * Base for centered dialog fragments. On every start it sets a rounded white background, makes the
 * width 80% of the screen width, and applies canCancel to both outside touches and the back key.
 * Subclasses override canCancel and use dismissOnClick for their buttons.
 */
package com.lanbelia.sana.widget.dialog;

import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.lanbelia.sana.R;

/**
 * 居中的白色圆角弹框（宽为屏幕的0.8）
 */
public abstract class BaseCenterDialog extends DialogFragment {

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.dialog_write_shap_bg));
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Example: a 1080px wide screen gives a 864px dialog, with the height wrapping the
        // content.
        window.setLayout((int) (dm.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().setCanceledOnTouchOutside(canCancel());
        setCancelable(canCancel());
    }

    //是否可以点击外部或返回键取消
    protected boolean canCancel() {
        return true;
    }

    public void showDialog(FragmentManager manager) {
        // If the fragment is already added, it is removed first so show does not add it a second
        // time.
        if (isAdded())
            manager.beginTransaction().remove(this).commit();
        show(manager, "");
    }

    //点击关闭
    protected void dismissOnClick(View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
