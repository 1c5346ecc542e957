/*
 * Tests the app's network base layer against the test server. The first test registers this object
 * on EventBus and logs in. It reads a user through Api's service, then plants an expired token in
 * SpUtils and checks that the rejected call clears the stored session and posts one GoLoginEvent.
 * The second test formats the user-code link template. The third sends one succeeding and one
 * failing Observable through BasePresenter.request and waits until both answers reach the listener
 * on the main looper.
 */
package com.calvalia.shopkeeper.base;

import android.os.Looper;

import com.calvalia.shopkeeper.AppTest;
import com.calvalia.shopkeeper.api.Api;
import com.calvalia.shopkeeper.bean.UserInfoBean;
import com.calvalia.shopkeeper.event.GoLoginEvent;
import com.calvalia.shopkeeper.utils.SpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** BaseApi's token interceptor and BasePresenter.request, against the API server stand-in. */
public class BaseLayerTest extends AppTest {
    /**
     * Filled by onGoLogin while this object is registered, so its size counts the session-ending
     * events raised during a test.
     */
    private final List<GoLoginEvent> goLogin = new ArrayList<>();

    @Subscribe
    public void onGoLogin(GoLoginEvent event) {
        goLogin.add(event);
    }

    /** The server stand-in answers gzip-compressed, as a web server does: the interceptor reads the decoded body. */
    @Test
    public void storedTokenGoesOutAndExpiredOneEndsTheSession() {
        // Registration has to come before the requests, or the event posted on the expired token
        // would reach no subscriber and the final size check would read 0.
        EventBus.getDefault().register(this);
        login("U1001");
        // blockingFirst waits for the first emission, so the assertions below see the answer
        // without waiting on the looper.
        BaseModel<UserInfoBean> model = Api.getApiService().getUserInfo("U1001").blockingFirst();
        assertTrue(model.isSuccess());
        assertEquals("张三", model.getData().getName());
        assertTrue(goLogin.isEmpty());

        // Writing the token straight into preferences makes the next request carry "expired". The
        // checks after it show that the rejection removes the token and user code, and that the
        // user type is gone, so getInt falls back to the default -1.
        SpUtils.putString(BaseConstant.SP_KEY_TOKEN, "expired");
        assertFalse(Api.getApiService().getUserInfo("U1001").blockingFirst().isSuccess());
        assertNull(SpUtils.getToken());
        assertNull(SpUtils.getStringNull(BaseConstant.SP_KEY_USER_CODE));
        assertEquals(-1, SpUtils.getInt(BaseConstant.SP_KEY_USER_TYPE, -1));
        assertEquals(1, goLogin.size());
    }

    /** The user-code link template takes a string in its one slot and keeps its escapes. */
    @Test
    public void userCodeLinkFormats() {
        String link = String.format(BaseConstant.URL_USER_CODE, "U1001");
        // String.format reads every % as a conversion, so finding the escaped redirect intact
        // shows that the template's escapes come through formatting. The first argument prints the
        // whole link when the check fails.
        assertTrue(link, link.contains("redirect_uri=http%3a%2f%2fh5.app-host.example/home&") && link.contains("state=,U1001,"));
    }

    @Test
    public void requestAnswersOnTheMainThread() {
        BasePresenter<?> presenter = new BasePresenter<>();
        List<Object> answers = new ArrayList<>();
        BasePresenter.OnRespListener<String> listener = new BasePresenter.OnRespListener<String>() {
            @Override
            public void onSuccess(String s) {
                // Each callback checks its own thread; a failed check inside a callback throws
                // there rather than in the test method.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                answers.add(s);
            }

            @Override
            public void onFailed(Throwable e) {
                assertSame(Looper.getMainLooper(), Looper.myLooper());
                answers.add(e);
            }
        };
        presenter.request(Observable.just("ok"), listener);
        IOException down = new IOException("down");
        // The same IOException instance is kept, so the contains check below matches it by
        // identity, which is how Throwable compares.
        presenter.request(Observable.error(down), listener);
        // The two requests may answer in either order, so the test waits for both and checks
        // membership rather than position.
        waitUntil(() -> answers.size() == 2);
        assertTrue(answers.contains("ok"));
        assertTrue(answers.contains(down));
    }
}
