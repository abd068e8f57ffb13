/*
 * Shows short toasts from any thread by posting them to a handler on the main looper.
 */
package com.lanbelia.sana.common.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lanbelia.sana.MyApplication;

public class App {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 提示，任意线程可调用
     */
    public static void toast(String msg) {
        // A null message is dropped; an empty one is still posted.
        if (msg == null) {
            return;
        }
        // Uses the application context, so the pending toast holds no Activity.
        handler.post(() -> Toast.makeText(MyApplication.getAppContext(), msg, Toast.LENGTH_SHORT).show());
    }
}
