/*
 * Full-width dialog anchored to the bottom, built through BaseBuilderDialog. create binds the
 * fragment manager, and layoutWindow pins the window to the bottom, applies the same
 * bottomDialogStyle animation used by the city picker, and wraps the height.
 */
package com.lanbelia.sana.widget.dialog;

import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

import com.lanbelia.sana.R;

/**
 * 底部弹框，布局由调用者提供
 */
public class BottomDialog extends BaseBuilderDialog<BottomDialog> {

    public static BottomDialog create(FragmentManager manager) {
        return new BottomDialog().setFragmentManager(manager);
    }

    @Override
    protected void layoutWindow(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
        window.setWindowAnimations(R.style.bottomDialogStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
