/*
 * Calls ServerApi against the stub server and checks what reaches an OnResponseListener: parsed
 * data on success, the server's code and message on failure, and code -3 when no server runs.
 * Answer records one callback, and await idles until either callback has run. Each test starts
 * with no stored token and with cleared Net and LoginNet instances. The server is stopped after
 * every test, and the last test never starts it.
 */
package com.hh.keyboard.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.hh.keyboard.AppTestSupport;
import com.hh.keyboard.MyApplication;
import com.hh.keyboard.bean.LoginInfo;
import com.hh.keyboard.bean.UserInfo;
import com.hh.keyboard.net.interceptors.OnResponseListener;
import com.hh.keyboard.utils.JsonParser;
import com.hh.keyboard.utils.SharePreferenceUtils;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** ServerApi against the stub server: the envelope's success, a server error code, no server. */
@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    /** Keeps what one call reported. */
    static class Answer implements OnResponseListener {
        Object data;
        String code;
        String message;
        /**
         * Either callback sets this flag, and await polls it through idleUntil.
         */
        boolean done;

        @Override
        public void onSuccess(Object data) {
            this.data = data;
            done = true;
        }

        @Override
        public void onError(String code, String message, String description) {
            this.code = code;
            this.message = message;
            done = true;
        }

        Answer await() {
            AppTestSupport.idleUntil("the server's answer", () -> done);
            return this;
        }
    }

    @Before
    public void setUp() {
        // With no token stored and both clients cleared, each test's clients are built fresh and
        // read whatever token is stored at that moment.
        SharePreferenceUtils.saveToken(MyApplication.getInstance(), null);
        Net.get().clear();
        LoginNet.get().clear();
    }

    @After
    public void tearDown() {
        AppTestSupport.stopServer();
    }

    @Test
    public void deviceLoginThenCallsCarryTheNewTokenAfterClear() throws Exception {
        AppTestSupport.startServer();
        Answer login = new Answer();
        ServerApi.login(login);
        login.await();
        assertNull(login.code);
        // The login data arrives as a raw JSON string and is parsed here, while getUserInfo's data
        // arrives as a UserInfo.
        LoginInfo info = JsonParser.fromJson((String) login.data, LoginInfo.class);
        assertFalse(info.getAuthorization().isEmpty());

        // Net built before the token was stored keeps sending none until clear()
        Answer before = new Answer();
        ServerApi.getUserInfo(info.getUserId(), before);
        before.await();
        // With no token stored, the server answers 401.
        assertEquals("401", before.code);
        SharePreferenceUtils.saveToken(MyApplication.getInstance(), info.getAuthorization());
        Answer stale = new Answer();
        ServerApi.getUserInfo(info.getUserId(), stale);
        stale.await();
        // The answer is still 401 although the token is now stored, because the Net instance built
        // for the earlier call is reused.
        assertEquals("401", stale.code);

        // clear drops that instance, so the next call builds one that carries the stored token.
        Net.get().clear();
        Answer user = new Answer();
        ServerApi.getUserInfo(info.getUserId(), user);
        user.await();
        UserInfo userInfo = (UserInfo) user.data;
        assertEquals(info.getUserId(), userInfo.getUserId());
        assertTrue("a device login is a guest", userInfo.isVisitor());
        assertEquals("0", userInfo.getMemberStatus());

        // array content reaches the listener as a JSONArray
        Answer signs = new Answer();
        ServerApi.getSignList(signs);
        signs.await();
        assertEquals(7, ((JSONArray) signs.data).length());
    }

    @Test
    public void serverErrorCodeReachesOnErrorWithItsMessage() throws Exception {
        AppTestSupport.startServer();
        Answer answer = new Answer();
        // User 10001 with no token gets the 401 envelope. Its message passes through unchanged,
        // and data stays null.
        ServerApi.getUserInfo("10001", answer);
        answer.await();
        assertEquals("401", answer.code);
        assertEquals("登录已失效，请重新登录", answer.message);
        assertNull(answer.data);
    }

    @Test
    public void unreachableServerIsMinus3() {
        // startServer is never called here, so the call cannot connect and ServerApi reports code
        // -3.
        Answer answer = new Answer();
        ServerApi.getSystemConfig(answer);
        answer.await();
        assertEquals("-3", answer.code);
        assertEquals("网络错误", answer.message);
    }
}
