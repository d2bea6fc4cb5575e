/*
 * Opens the mine tab and taps the user agreement row and then the privacy policy row. For each, it
 * checks that the WebViewActivity started shows the matching title and content that begins with
 * that title on a line of its own.
 */
package com.hh.keyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.hh.keyboard.AppTestSupport;
import com.hh.keyboard.MainActivity;
import com.hh.keyboard.R;
import com.hh.keyboard.fragment.MineTabTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user agreement and privacy policy rows of the mine tab open their texts. */
@RunWith(RobolectricTestRunner.class)
public class AgreementPagesTest extends AppTestSupport {

    /**
     * Idles after the click so the start is recorded, then builds the activity from MainActivity's
     * last started intent. getNextStartedActivity consumes that intent, so the second call sees
     * only the privacy page's intent.
     */
    private static WebViewActivity open(MainActivity main, View row) {
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return AppTestSupport.startNext(main);
    }

    @Test
    public void bothRowsOpenTheirText() {
        MainActivity main = AppTestSupport.startApp();
        View tab = MineTabTest.openMineTab(main).getView();

        WebViewActivity user = open(main, tab.findViewById(R.id.rl_userService));
        assertEquals("用户协议", user.tv_title.getText().toString());
        assertTrue(user.tv_content.getText().toString().startsWith("用户协议\n"));

        WebViewActivity privacy = open(main, tab.findViewById(R.id.rl_secret));
        assertEquals("隐私政策", privacy.tv_title.getText().toString());
        assertTrue(privacy.tv_content.getText().toString().startsWith("隐私政策\n"));
    }
}
