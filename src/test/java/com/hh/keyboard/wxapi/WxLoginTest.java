/*
 * Drives WeChat login under Robolectric. LoginWxActivity refuses until the agreement box is
 * ticked, then sends a SendAuth request through MyApplication.api. WXEntryActivity is started with
 * an intent built like WeChat's answer, and a good code logs in against the server and closes the
 * page. weChatAnswer, openLoginPage and logIn are public static helpers, and recordSendReq wraps
 * the real API object to record each sendReq and what it returned.
 */
package com.hh.keyboard.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.hh.keyboard.AppTestSupport;
import com.hh.keyboard.MainActivity;
import com.hh.keyboard.MyApplication;
import com.hh.keyboard.R;
import com.hh.keyboard.activity.LoginWxActivity;
import com.hh.keyboard.fragment.MineTabTest;
import com.hh.keyboard.utils.SharePreferenceUtils;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Login with WeChat: the agreement box, the auth request, WeChat's answer, the server login. */
@RunWith(RobolectricTestRunner.class)
public class WxLoginTest extends AppTestSupport {
    /**
     * Requests handed to sendReq, in call order, with each call's return value at the same index
     * in sendResults.
     */
    private final List<BaseReq> sent = new ArrayList<>();
    private final List<Object> sendResults = new ArrayList<>();

    /**
     * The intent WeChat starts WXEntryActivity with: the answer written by toBundle, plus the
     * sender's extras and checksum that the SDK's handleIntent checks.
     */
    public static Intent weChatAnswer(int errCode, String code) {
        // The answer's fields are written through toBundle into the extras that the SDK reads
        // back.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The content names this app's WeChat app id. It and the sender package feed the checksum
        // added below, and the checksum must match them for handleIntent to accept the intent.
        String content = "weixin://sendresp?appid=" + RuntimeEnvironment.getApplication().getString(R.string.wx_app_id);
        String sender = ConstantsAPI.WXApp.WXAPP_PACKAGE_NAME;
        return new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.CONTENT, content)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, sender)
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.a.a(content, Build.SDK_INT, sender));
    }

    /**
     * Opens the login page from the mine tab's head, as a guest does. Callers destroy it when
     * done: a page left registered on EventBus would also log in with a later test's code.
     */
    public static ActivityController<LoginWxActivity> openLoginPage(MainActivity main) {
        // For a guest, the head on the mine tab leads to the login page.
        MineTabTest.openMineTab(main).getView().findViewById(R.id.cl_head).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginWxActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(LoginWxActivity.class, open).setup();
    }

    private static void click(LoginWxActivity page, int id) {
        page.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Ticks the box, asks for auth and answers as WeChat would; returns once the page closed. */
    public static void logIn(MainActivity main, String code) {
        ActivityController<LoginWxActivity> controller = openLoginPage(main);
        LoginWxActivity page = controller.get();
        click(page, R.id.ll_service);
        click(page, R.id.tv_commit);
        // WXEntryActivity finishes at once after it passes the answer on.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, weChatAnswer(BaseResp.ErrCode.ERR_OK, code)).setup().get();
        assertTrue(entry.isFinishing());
        // The page closes only after the server login has finished.
        AppTestSupport.idleUntil("the login page to close", page::isFinishing);
        // The page is destroyed here, so it no longer receives answers sent in later tests.
        controller.pause().stop().destroy();
    }

    /** Wraps the real SDK object to see what the page hands it; the SDK still does the work. */
    private void recordSendReq() {
        IWXAPI real = MyApplication.api;
        // Every IWXAPI call goes straight to the real object, and only sendReq is also recorded.
        // The proxy must be put in place after startApp and before the page opens, so the page
        // picks it up.
        MyApplication.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class[]{IWXAPI.class},
                (proxy, method, args) -> {
                    Object result = method.invoke(real, args);
                    if (method.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                        sendResults.add(result);
                    }
                    return result;
                });
    }

    @Test
    public void untickedBoxRefusesAndTickedOneSendsTheAuthRequest() {
        MainActivity main = AppTestSupport.startApp();
        recordSendReq();
        ActivityController<LoginWxActivity> controller = openLoginPage(main);
        LoginWxActivity page = controller.get();
        // The box is not ticked yet, so only the toast appears and nothing is sent.
        click(page, R.id.tv_commit);
        assertEquals("请先勾选同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        assertTrue(sent.isEmpty());

        click(page, R.id.ll_service);
        assertTrue(page.img_check.isSelected());
        click(page, R.id.tv_commit);
        assertEquals(1, sent.size());
        // The auth request asks for the snsapi_userinfo scope.
        assertEquals("snsapi_userinfo", ((SendAuth.Req) sent.get(0)).scope);
        // no WeChat on this phone: the real SDK refuses quietly and the page waits
        assertEquals(false, sendResults.get(0));
        assertFalse(page.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void weChatsAnswerLogsInByTheServerAndClosesThePage() {
        MainActivity main = AppTestSupport.startApp();
        // The guest's token and id are read before login, so the test can show that login replaces
        // both.
        String guestToken = SharePreferenceUtils.getToken(main);
        String guestId = MyApplication.getCurrentUserId();
        logIn(main, "code-1");
        assertEquals("登录成功！", ShadowToast.getTextOfLatestToast());
        assertNotEquals(guestToken, SharePreferenceUtils.getToken(main));
        assertNotEquals(guestId, MyApplication.getCurrentUserId());
        // After login, getCurrentUserId and the stored user info name the same user.
        assertEquals(MyApplication.getCurrentUserId(), MyApplication.getUserInfo().getUserId());
        assertFalse(MyApplication.getUserInfo().isVisitor());
        assertTrue(MyApplication.getUserInfo().getNikeName().startsWith("微信用户"));
    }

    @Test
    public void aDeniedAnswerLeavesThePageWaiting() {
        MainActivity main = AppTestSupport.startApp();
        ActivityController<LoginWxActivity> controller = openLoginPage(main);
        LoginWxActivity page = controller.get();
        // No tick and no request are needed: the denied answer goes straight to WXEntryActivity.
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                weChatAnswer(BaseResp.ErrCode.ERR_AUTH_DENIED, "code-denied")).setup().get();
        assertTrue(entry.isFinishing());
        // time for a server login, had one been started
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Real time passes too, so a login running off the main thread would have had time to
            // post its result. The 20 rounds give 1 s of looper time and 0.4 s of real time.
            SystemClock.sleep(20);
        }
        assertFalse(page.isFinishing());
        // The current user is still the guest.
        assertTrue(MyApplication.getUserInfo().isVisitor());
        controller.pause().stop().destroy();
    }
}
