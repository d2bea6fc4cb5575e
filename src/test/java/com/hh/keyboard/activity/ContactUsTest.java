/*
 * Goes from the mine tab's contact row to ContactUsActivity and checks its title and the number
 * shown after the QQ group prefix. It then taps the number and checks that the clipboard holds
 * only R.string.contact_num and that a toast confirms the copy.
 */
package com.hh.keyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.hh.keyboard.AppTestSupport;
import com.hh.keyboard.MainActivity;
import com.hh.keyboard.R;
import com.hh.keyboard.fragment.MineTabTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Contact us from the mine tab: a tap copies the bare group number. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest extends AppTestSupport {

    @Test
    public void tapCopiesTheNumberToTheClipboard() {
        MainActivity main = AppTestSupport.startApp();
        MineTabTest.openMineTab(main).getView().findViewById(R.id.rl_contactUs).performClick();
        ContactUsActivity page = AppTestSupport.startNext(main);
        String number = page.getString(R.string.contact_num);
        assertEquals("联系我们", page.tv_title.getText().toString());
        assertEquals("QQ群：" + number, page.tv_contactNo.getText().toString());

        page.tv_contactNo.performClick();
        // Idling runs anything the tap posted to the main looper before the clipboard and toast
        // are read.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(number, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已将QQ群号复制到粘贴板", ShadowToast.getTextOfLatestToast());
    }
}
