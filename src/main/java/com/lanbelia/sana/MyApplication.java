/*
 * Holds app-wide state in static fields: the login token, the app version and sign-in query
 * results that other code sets, and a stack of open activities. onCreate stores the context and
 * the saved token, sizes the bitmap pool, sends a startApp request and registers a connectivity
 * receiver, which onTerminate unregisters. addStack and clearnTopStack push and pop activities,
 * skipping names that contain MainActivity or BuyBookListActivity. clearnStack finishes every
 * activity on the stack, and stopApp then exits the process.
 */
package com.lanbelia.sana;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.glidebitmappool.GlideBitmapPool;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.broad.NetWorkStateReceiver;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.common.util.DebuggerUtils;
import com.lanbelia.sana.common.util.LogUtil;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.model.AppVersion;
import com.lanbelia.sana.model.network.QuerySigninResponse;

import io.reactivex.disposables.Disposable;

import java.util.Stack;

public class MyApplication extends Application {

    //token
    private static String token;
    //全局的上下文
    private static Context application;
    public static String getToken() {
        LogUtil.e("getToken","------------");
        return token;
    }
    public static void setToken(String token) {
        MyApplication.token = token;
    }
    public static Context getAppContext() {
        return application;
    }

    //app版本信息
    private static AppVersion appVersion;

    public static AppVersion getAppVersion() {
        return appVersion;
    }

    public static void setAppVersion(AppVersion appVersion) {
        MyApplication.appVersion = appVersion;
    }

    //打卡信息
    private static QuerySigninResponse querySigninResponse;

    public static QuerySigninResponse getQuerySigninResponse() {
        return querySigninResponse;
    }

    public static void setQuerySigninResponse(QuerySigninResponse querySigninResponse) {
        MyApplication.querySigninResponse = querySigninResponse;
    }

    /**
     * The stack is static, so it lasts as long as the process; activities skipped by addStack are
     * never finished by clearnStack.
     */
    private static Stack<BaseActivity> stack = new Stack<BaseActivity>();
    NetWorkStateReceiver netWorkStateReceiver = new NetWorkStateReceiver();
    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // Restores the token saved under TOKEN_KEY, so code that runs later can read it through
        // getToken.
        token = (String) SharePreferenceUtils.getData(this,"TOKEN_KEY","");

        // 10 * 1024 * 1024 = 10,485,760 bytes, a 10 MB pool.
        GlideBitmapPool.initialize(10 * 1024 * 1024);
        // The reply is not used: onNext is empty and the other callbacks only defer to
        // SimpleObserver.
        ServiceRequest.getInstance().startApp().subscribe(new SimpleObserver<BaseResponse<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
            }

            @Override
            public void onNext(BaseResponse<String> response) {
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });

        //监听网络
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // The same receiver instance must be passed to unregisterReceiver in onTerminate.
        registerReceiver(netWorkStateReceiver,filter);

        DebuggerUtils.checkDebuggableInNotDebugModel(this);

    }

    /**
     * APP终止时，一般不会被执行的。
     */
    @Override
    public void onTerminate() {
        // 程序终止的时候执行
        unregisterReceiver(netWorkStateReceiver);
        clearnStack();
        super.onTerminate();
    }

    /**
     * 把这个activity 设置到 保存起来的activity集合中
     * 以方便退出程序的操作
     */
    public static void addStack(BaseActivity activity) {
        LogUtil.e("addStack-------------",activity.getClass().getSimpleName());
        // The check uses contains on the simple class name, so a subclass whose name includes
        // MainActivity, for example MainActivity_, is skipped too.
        if (activity.getClass().getSimpleName().contains("MainActivity")||
                activity.getClass().getSimpleName().contains("BuyBookListActivity")) {
            return;
        }
        stack.push(activity);
        LogUtil.e("addStack-------------","进栈");
    }


    public static void clearnTopStack(BaseActivity activity) {
        // Uses the same name check as addStack, so an activity that was never pushed pops nothing;
        // on an empty stack Stack.pop throws EmptyStackException.
        if (activity.getClass().getSimpleName().contains("MainActivity")||
                activity.getClass().getSimpleName().contains("BuyBookListActivity")) {
            return;
        }
        LogUtil.e("clearnTopStack-------------","出栈"+ stack.pop().getClass().getSimpleName());
    }


    public static void clearnStack() {
        // Pops until the stack is empty, so the most recently pushed screen is finished first.
        while (!stack.empty()){
            BaseActivity topElement = stack.pop();
            if(topElement!=null)
                topElement.finish();
        }
    }

    public static void stopApp() {
        clearnStack();
        // clearnStack runs first so that every stacked activity is finished before the process
        // exits.
        System.exit(0);
    }
}
