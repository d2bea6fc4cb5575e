/*
 * Opens SuggestionActivity from the mine tab, submits spaces only and then padded text, and checks
 * what the stub server stored. received reads the server's private suggestions list by reflection
 * from the running test's own server. Since AppTestSupport starts a fresh server for each test,
 * the list holds only this test's submissions.
 */
package com.hh.keyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.hh.keyboard.AppTestSupport;
import com.hh.keyboard.MainActivity;
import com.hh.keyboard.MyApplication;
import com.hh.keyboard.R;
import com.hh.keyboard.fragment.MineTabTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.StubServer;

/** Feedback from the mine tab: empty text is refused with the hint, other text reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends AppTestSupport {
    @SuppressWarnings("unchecked")
    private List<JsonObject> received() throws Exception {
        Field field = StubServer.class.getDeclaredField("suggestions");
        field.setAccessible(true);
        return (List<JsonObject>) field.get(server);
    }

    @Test
    public void emptyTextToastsTheHintAndTextReachesTheServer() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        MineTabTest.openMineTab(main).getView().findViewById(R.id.rl_suggestion).performClick();
        SuggestionActivity page = AppTestSupport.startNext(main);

        // Text of spaces only counts as empty: the hint is toasted, the page stays open and
        // nothing reaches the server.
        page.editText.setText("   ");
        page.tv_titleRight.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(page.editText.getHint().toString(), ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
        assertTrue(received().isEmpty());

        // The padded text arrives trimmed, with the current user id, as the only stored
        // suggestion. The page closing marks the request as done.
        page.editText.setText(" 希望多一些风景皮肤 ");
        page.tv_titleRight.performClick();
        AppTestSupport.idleUntil("the page to close", page::isFinishing);
        List<JsonObject> got = received();
        assertEquals(1, got.size());
        assertEquals("希望多一些风景皮肤", got.get(0).get("feedbackDesc").getAsString());
        assertEquals(MyApplication.getCurrentUserId(), got.get(0).get("userId").getAsString());
    }
}
