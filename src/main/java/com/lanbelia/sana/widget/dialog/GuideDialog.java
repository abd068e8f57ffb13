/*
 * Full-screen dialog built through BaseBuilderDialog; create binds the fragment manager and
 * layoutWindow stretches the window to fill the screen both ways.
 */
package com.lanbelia.sana.widget.dialog;

import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentManager;

/**
 * 新手引导：铺满全屏的透明弹框，布局由调用者提供
 */
public class GuideDialog extends BaseBuilderDialog<GuideDialog> {

    public static GuideDialog create(FragmentManager manager) {
        return new GuideDialog().setFragmentManager(manager);
    }

    @Override
    protected void layoutWindow(Window window) {
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }
}
