/*
 * Sends getCartCount through the app's own RetrofitClient to Backend and maps each reply through
 * ResultCodeTransformFunction. Backend is started before each test and stopped after it.
 */
package com.obvario.ecstore.base.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.network.exception.InvalidTokenException;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.utils.CacheUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/** A request from the app's own RetrofitClient/ApiService2 reaches the stand-in; its reply goes through the transform. */
@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {

    @Before
    public void setUp() {
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void replyPassesTheTransformAndTokenFailureRaisesItsException() {
        Map<String, Object> params = new HashMap<>();
        ApiService2 api = RetrofitClient.getInstance().getNewApiService();

        // Neither logged in nor a session: the server answers errorcode 20001.
        assertThrows(InvalidTokenException.class,
                () -> api.getCartCount(params).map(new ResultCodeTransformFunction<>()).blockingFirst());

        // The session id saved under this prefs key is the only change between the two calls. With
        // it the reply passes the transform, and blockingFirst yields the count 0.
        CacheUtil.savePrefs(App.getInstance(), "com.obvario.user.sessionId", "session-1");
        assertEquals(Integer.valueOf(0), api.getCartCount(params).map(new ResultCodeTransformFunction<>()).blockingFirst());
    }
}
