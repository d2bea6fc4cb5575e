package com.hh.keyboard.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.hh.keyboard.AppTestSupport;
import com.hh.keyboard.MainActivity;
import com.hh.keyboard.MyApplication;
import com.hh.keyboard.utils.SharePreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The first start logs the device in as a guest and reaches the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstStartLoginTest extends AppTestSupport {

    @Test
    public void firstStartStoresTokenAndUserIdAndReachesMain() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        assertNotNull(main);
        MyApplication app = MyApplication.getmInstance();
        assertFalse(SharePreferenceUtils.getToken(app).isEmpty());
        String userId = SharePreferenceUtils.getUserId(app);
        assertFalse(userId.isEmpty());
        assertEquals(userId, MyApplication.getUserInfo().getUserId());
        assertEquals("0", MyApplication.getUserInfo().getGuestStatus());
    }
}
