/*
 * Ends the process when a release build, with BuildConfig.DEBUG false, finds the debuggable flag
 * set in its application info.
 */
package com.lanbelia.sana.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.lanbelia.sana.BuildConfig;

public class DebuggerUtils {

    /**
     * 非调试版本却可调试（被篡改的安装包）时结束进程
     */
    public static void checkDebuggableInNotDebugModel(Context context) {
        if (!BuildConfig.DEBUG && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            android.os.Process.killProcess(android.os.Process.myPid());
            // Follows killProcess as a second step in case the process is still running.
            System.exit(1);
        }
    }
}
