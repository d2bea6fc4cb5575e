package com.hh.keyboard.adUtils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hh.keyboard.MyApplication;
import com.hh.keyboard.bean.UserInfo;
import com.hh.keyboard.interceptors.ADSDKListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

/** Ad SDK start, the ad on screen and the tracking reports, for the ad tests. */
final class AdTestHelper {
    private AdTestHelper() {
    }

    static void sdkReady() {
        GMAdManagerHolder.init(RuntimeEnvironment.getApplication());
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Long enough for a shown ad to play to its end. */
    static void playOut() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** The stand-in ad shown over the whole activity, or null. */
    static View fullScreenAd(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View child = decor.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().startsWith("AD")) {
                return child;
            }
        }
        return null;
    }

    /** The last show/click report sent to tracking, or "" when none. */
    static String lastReport() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("TrackManager");
        for (int i = logs.size() - 1; i >= 0; i--) {
            if (!logs.get(i).msg.startsWith("init")) {
                return logs.get(i).msg;
            }
        }
        return "";
    }

    /** Signs in a member whose membership runs for another day. */
    static void signInMember() {
        UserInfo member = new UserInfo();
        member.setGuestStatus("1");
        member.setMemberStatus("1");
        member.setMemberEnd(System.currentTimeMillis() + 86_400_000L);
        MyApplication.setUserInfo(member);
    }

    /** A listener that writes each outcome into the list. */
    static ADSDKListener recorder(List<String> outcomes) {
        return new ADSDKListener() {
            @Override
            public void error() {
                outcomes.add("error");
            }

            @Override
            public void skip() {
                outcomes.add("skip");
            }

            @Override
            public void success() {
                outcomes.add("success");
            }
        };
    }
}
