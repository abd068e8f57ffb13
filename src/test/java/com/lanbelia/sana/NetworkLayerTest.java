/*
 * Tests the request layer against the test server: member detail fails without a token and
 * succeeds with a logged-in user's token. call() subscribes to a request and waits for its first
 * response. memberDetail() waits for either the success or the failure callback and returns the
 * failure text, or null on success. The login path is code request, then registration with the
 * server's SMS code, then login.
 */
package com.lanbelia.sana;

import static com.lanbelia.sana.ServerTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanbelia.sana.base.BasePresenter;
import com.lanbelia.sana.base.BaseResponse;
import com.lanbelia.sana.base.IBaseView;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.network.ServiceRequest;
import com.lanbelia.sana.common.network.SimpleObserver;
import com.lanbelia.sana.model.MemberInfo;
import com.lanbelia.sana.model.network.LoginResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

import sanaserver.SanaServer;

@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {

    /**
     * The presenter is used only for its member-detail request.
     */
    private final BasePresenter<IBaseView> presenter = new BasePresenter<IBaseView>() {
    };

    /**
     * Only onNext is handled, so the wait ends when a response arrives and errors never set the
     * result.
     */
    private <T> BaseResponse<T> call(io.reactivex.Observable<BaseResponse<T>> observable) {
        AtomicReference<BaseResponse<T>> result = new AtomicReference<>();
        observable.subscribe(new SimpleObserver<BaseResponse<T>>() {
            @Override
            public void onNext(BaseResponse<T> response) {
                result.set(response);
            }
        });
        await(() -> result.get() != null);
        return result.get();
    }

    /**
     * The caller's reference receives the member data on success, so the test can read it after
     * the call.
     */
    private String memberDetail(AtomicReference<MemberInfo> info) {
        AtomicReference<String> fail = new AtomicReference<>();
        presenter.getMemberDetail(new BaseCallBack<MemberInfo>() {
            @Override
            public void callSuccess(MemberInfo data) {
                info.set(data);
            }

            @Override
            public void callFail(String msg) {
                fail.set(msg);
            }
        });
        // Either callback ends the wait.
        await(() -> info.get() != null || fail.get() != null);
        return fail.get();
    }

    @Test
    public void memberDetailNeedsTheTokenOfALoggedInUser() {
        SanaServer server = ServerTestSupport.server();
        // An empty token stands for a logged-out user, and the failure message must contain "302".
        MyApplication.setToken("");
        AtomicReference<MemberInfo> info = new AtomicReference<>();
        assertTrue(memberDetail(info).contains("302"));

        String phone = "13712345678";
        assertTrue(call(ServiceRequest.getInstance().getVerificationCode(phone, "1")).isSuccess());
        // server.smsCode reads the code the server issued for this phone, so the code request must
        // come first.
        BaseResponse<ArrayList> registered = call(ServiceRequest.getInstance().registerAccount(phone, "abc123", "", server.smsCode(phone)));
        assertTrue(registered.getMessage(), registered.isSuccess());
        BaseResponse<ArrayList<LoginResponse>> login = call(ServiceRequest.getInstance().doLogin(phone, "abc123", "2"));
        assertTrue(login.getMessage(), login.isSuccess());
        // The token from the first login entry is stored for the app, and later requests such as
        // member detail use it.
        MyApplication.setToken(login.getData().get(0).getToken());

        // A null return means the failure callback never ran. The member data must carry the
        // registered phone.
        assertEquals(null, memberDetail(info));
        assertEquals(phone, info.get().getPhone());
    }
}
