/*
 * Tests BecomeVipNewActivity opened from the mine tab. setUp waits until the grid has laid out
 * three package items. The first test checks each item's texts and that taps move the selection;
 * the second buys a package with no WeChat app available. Helpers fetch item views by adapter
 * position, compare their texts, check that only the selected item shows chooseView, and read the
 * stub server's private orders list by reflection.
 */
package com.hh.keyboard.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hh.keyboard.AppTestSupport;
import com.hh.keyboard.MainActivity;
import com.hh.keyboard.MyApplication;
import com.hh.keyboard.R;
import com.hh.keyboard.bean.UserInfo;
import com.hh.keyboard.fragment.MineTabTest;
import com.hh.keyboard.net.ServerApi;
import com.hh.keyboard.net.interceptors.OnResponseListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.StubServer;

/** The VIP page: the server's packages in the grid, a tap selects, buying makes an unpaid order. */
@RunWith(RobolectricTestRunner.class)
public class VipPageTest extends AppTestSupport {
    private BecomeVipNewActivity page;

    @Before
    public void setUp() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        MineTabTest.openMineTab(main).getView().findViewById(R.id.rl_becomeVip).performClick();
        // Idling lets the row click start the VIP page before startNext reads the started intent.
        idle();
        page = AppTestSupport.startNext(main);
        // findViewHolderForAdapterPosition returns null for items that are not laid out, so
        // waiting for three children makes every position below safe to read.
        AppTestSupport.idleUntil("the packages to show", () -> page.recyclerView.getChildCount() == 3);
    }

    @Test
    public void mineTabOpensPackagesWithYuanPricesAndTapsMoveTheSelection() {
        // seed: todayPrice/originalPrice in cents, memRight the discount
        assertItem(0, "月度会员", "18.0", "原价￥30.0", "限时6.0折");
        // For example, a today price of 9800 cents shows as 98.0, and the order below records it
        // as totalFee "9800".
        assertItem(1, "年度会员", "98.0", "原价￥196.0", "限时5.0折");
        assertItem(2, "终身会员", "208.6", "原价￥298.0", "限时7.0折");
        // The first package is selected before any tap.
        assertSelected(0);

        item(2).performClick();
        idle();
        assertSelected(2);
        item(1).performClick();
        idle();
        assertSelected(1);
    }

    @Test
    public void buyingMakesAnUnpaidOrderAndTheUserStaysANonMember() throws Exception {
        item(1).performClick();
        idle();
        page.findViewById(R.id.tv_buy).performClick();
        // No WeChat app is present, so the order is created on the server but payment cannot
        // start, and the toast says so.
        AppTestSupport.idleUntil("WeChat Pay to fail", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("无法调起微信支付，请确认已安装微信", ShadowToast.getTextOfLatestToast());

        List<JsonObject> orders = serverOrders();
        assertEquals(1, orders.size());
        JsonObject order = orders.get(0);
        assertEquals(MyApplication.getCurrentUserId(), order.get("userId").getAsString());
        // The order has the type the server gives the second package, a price in cents of 98.0
        // yuan as 9800, and paid set to false.
        assertEquals("2", order.get("type").getAsString());
        assertEquals("9800", order.get("totalFee").getAsString());
        assertFalse(order.get("paid").getAsBoolean());

        // Fetching the user info straight from the server checks the non-member status there as
        // well as in the app's cached user.
        final UserInfo[] fromServer = new UserInfo[1];
        ServerApi.getUserInfo(MyApplication.getCurrentUserId(), new OnResponseListener() {
            @Override
            public void onSuccess(Object data) {
                fromServer[0] = (UserInfo) data;
            }

            @Override
            public void onError(String code, String message, String description) {
            }
        });
        AppTestSupport.idleUntil("the user info", () -> fromServer[0] != null);
        assertEquals("0", fromServer[0].getMemberStatus());
        assertEquals("0", MyApplication.getUserInfo().getMemberStatus());
    }

    private View item(int position) {
        return page.recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private void assertItem(int position, String title, String price, String original, String discount) {
        View item = item(position);
        assertEquals(title, text(item, R.id.tv_title));
        assertEquals(price, text(item, R.id.tv_price));
        assertEquals(original, text(item, R.id.tv_original));
        assertEquals(View.VISIBLE, item.findViewById(R.id.tv_discount).getVisibility());
        assertEquals(discount, text(item, R.id.tv_discount));
    }

    private void assertSelected(int position) {
        // Checks both the adapter's index and that only the chosen item's chooseView is visible.
        assertEquals(position, page.adapter.getSelectIndex());
        for (int i = 0; i < 3; i++) {
            assertEquals(i == position, item(i).findViewById(R.id.chooseView).getVisibility() == View.VISIBLE);
        }
    }

    private static String text(View item, int id) {
        return ((TextView) item.findViewById(id)).getText().toString();
    }

    /** The server keeps its orders to itself; read them for the check. */
    @SuppressWarnings("unchecked")
    private List<JsonObject> serverOrders() throws Exception {
        // The orders list is private to StubServer, so it is opened by reflection on the running
        // test's server.
        Field field = StubServer.class.getDeclaredField("orders");
        field.setAccessible(true);
        return (List<JsonObject>) field.get(server);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
