/*
 * Tests the reward-video and withdrawal page for a fresh guest against the stub server's seed.
 * setUp starts the app, opens the page from the home tab and waits for seven sign days. watchVideo
 * taps the video button and waits for exactly one new record, withdraw clears dialogs and toasts
 * before committing the bind dialog, and signedDays sums signStatus over the sign-day list.
 */
package com.hh.keyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.hh.keyboard.AppTestSupport;
import com.hh.keyboard.MainActivity;
import com.hh.keyboard.MyApplication;
import com.hh.keyboard.R;
import com.hh.keyboard.bean.SignInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The watch-and-withdraw page, opened from the home tab as a fresh guest: a watched reward video
 * credits the server's reward (seed: 0.30 for the first video, withdrawal from 0.30 on).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoWithdrawPageTest extends AppTestSupport {
    private VideoWithdrawActivity page;

    @Before
    public void setUp() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.img_videoWithdraw).performClick();
        page = AppTestSupport.startNext(main);
        // The sign days arrive in a reply of their own, so all seven are awaited before any test
        // runs.
        AppTestSupport.idleUntil("the sign days", () -> page.signDayAdapter.getCount() == 7);
    }

    @Test
    public void watchingAVideoCreditsTheRewardToBalanceRecordsAndSignDays() {
        // A fresh guest starts with a balance of 0.0, no records and no signed day.
        assertEquals("0.0", page.tv_money.getText().toString());
        assertEquals(0, page.recordsAdapter.getCount());
        assertEquals(0, signedDays());

        watchVideo();
        assertEquals("恭喜获得0.3元", ShadowToast.getTextOfLatestToast());
        // The balance text changes after the toast, so it is polled; the 0.30 reward shows as
        // "0.3".
        AppTestSupport.idleUntil("the balance", () -> "0.3".equals(page.tv_money.getText().toString()));
        assertEquals("0.3", String.valueOf(MyApplication.getUserInfo().getCurrentMoney()));
        View record = page.recordsAdapter.getView(0, null, page.lv_records);
        assertEquals("0.3元", ((TextView) record.findViewById(R.id.tv_money)).getText().toString());
        // the sign days come back in a reply of their own
        AppTestSupport.idleUntil("the signed day", () -> signedDays() == 1);

        // the ticker tells of the reward when the page opens again
        VideoWithdrawActivity again = Robolectric.buildActivity(VideoWithdrawActivity.class).setup().get();
        // A page built anew loads the ticker, which shows the reward with two decimals, 0.30.
        AppTestSupport.idleUntil("the ticker", () -> again.tv_barrage.getText().length() > 0);
        assertEquals("游客 看视频得0.30元", again.tv_barrage.getText().toString());
    }

    @Test
    public void withdrawIsRefusedWithTheServersMessageUntilTheBalanceSufficesThenMovesIt() {
        // With a zero balance, the server's refusal text is toasted and the balance stays at 0.0.
        // After one 0.30 video the same steps pay out, bring the balance back to 0.0 and record
        // one Alipay withdrawal.
        withdraw();
        AppTestSupport.idleUntil("the refusal", () -> "余额不足，暂不能提现".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0.0", page.tv_money.getText().toString());

        watchVideo();
        AppTestSupport.idleUntil("the balance", () -> "0.3".equals(page.tv_money.getText().toString()));
        withdraw();
        AppTestSupport.idleUntil("the payout", () -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        AppTestSupport.idleUntil("the balance", () -> "0.0".equals(page.tv_money.getText().toString()));
        assertEquals(1, MyApplication.getUserInfo().getAlipayDrawout());
    }

    private void watchVideo() {
        // The count is taken before the tap so the wait ends on exactly one new record.
        int records = page.recordsAdapter.getCount();
        page.findViewById(R.id.tv_seeVideo).performClick();
        AppTestSupport.idleUntil("the reward", () -> page.recordsAdapter.getCount() == records + 1);
    }

    /** Asks the server for the Alipay auth info, then commits in the bind dialog. */
    private void withdraw() {
        // Resetting first means the waits below only see the dialog and toast that this withdrawal
        // produces.
        ShadowDialog.reset();
        ShadowToast.reset();
        page.findViewById(R.id.tv_withdraw).performClick();
        AppTestSupport.idleUntil("the bind dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ll_commit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int signedDays() {
        int signed = 0;
        // Adds up each day's signStatus; with the seed, one watched video raises the sum from 0 to
        // 1.
        for (SignInfo info : page.signDayAdapter.signInfos) {
            signed += info.getSignStatus();
        }
        return signed;
    }
}
