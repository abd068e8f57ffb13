/*
 * Starts the replacement server and creates or logs in accounts through the app's own
 * ServiceRequest, storing the login the way the app expects. Answers arrive on other threads and
 * reach the observers through the main looper. Every wait therefore goes through await, which
 * advances the looper clock and real time together until a condition holds or the test fails.
 */
package com.lanbelia.sana;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.model.network.LoginResponse;

import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import sanaserver.SanaServer;

/**
 * The replacement server in the test JVM, and waiting for answers delivered on the main looper.
 */
public final class ServerTestSupport {

    public static SanaServer server() {
        // Port 4567 is the one the video URL in ReadingTest also names.
        return SanaServer.start(4567);
    }

    /** Logs in through the app's network layer and keeps the login as LoginPresenter does (token and login state). */
    public static void login(String phone, String password) {
        // onNext is the only callback overridden, so a failed request never sets result and the
        // wait below fails once its time runs out.
        AtomicReference<BaseResponse<ArrayList<LoginResponse>>> result = new AtomicReference<>();
        ServiceRequest.getInstance().doLogin(phone, password, "2").subscribe(new SimpleObserver<BaseResponse<ArrayList<LoginResponse>>>() {
            @Override
            public void onNext(BaseResponse<ArrayList<LoginResponse>> response) {
                result.set(response);
            }
        });
        await(() -> result.get() != null);
        // The server's message becomes the failure text if the login is refused.
        assertTrue(result.get().getMessage(), result.get().isSuccess());
        // Only the first entry of the answer's data list is used.
        LoginResponse login = result.get().getData().get(0);
        Context app = RuntimeEnvironment.getApplication();
        MyApplication.setToken(login.getToken());
        SharePreferenceUtils.saveData(app, "TOKEN_KEY", login.getToken());
        SharePreferenceUtils.saveData(app, "LOGIN_STATU", "1");
        SharePreferenceUtils.saveData(app, "USER_PHONE_NUMBER", phone);
        SharePreferenceUtils.saveData(app, "USER_NICE_NAME", login.getNickName());
    }

    /** A new user, registered with the SMS code the server issued, and logged in. */
    public static void newUser(String phone) {
        // An empty invite code registers without an invitation.
        newUser(phone, "");
    }

    /** The same, invited with that invite code. */
    public static void newUser(String phone, String inviteCode) {
        AtomicReference<BaseResponse<?>> result = new AtomicReference<>();
        // One observer and one result serve both requests, one after the other.
        SimpleObserver<BaseResponse<?>> observer = new SimpleObserver<BaseResponse<?>>() {
            @Override
            public void onNext(BaseResponse<?> response) {
                result.set(response);
            }
        };
        ServiceRequest.getInstance().getVerificationCode(phone, "1").subscribe(observer);
        await(() -> result.get() != null);
        // Cleared so the next wait sees the registration answer, not the code request's.
        result.set(null);
        // The code is read back from the server for this phone after the code request has been
        // answered.
        ServiceRequest.getInstance().registerAccount(phone, "123456", inviteCode, server().smsCode(phone)).subscribe(observer);
        await(() -> result.get() != null);
        assertTrue(result.get().getMessage(), result.get().isSuccess());
        login(phone, "123456");
    }

    public static void await(BooleanSupplier done) {
        // Each of up to 200 rounds advances the looper clock by 25 ms and sleeps 25 ms of real
        // time for network threads, so a condition gets about 5 seconds. If the condition is
        // already true, the loop is skipped.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        // A final idle runs the tasks due now before the last check, which fails with "no answer
        // in time".
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("no answer in time", done.getAsBoolean());
    }
}
