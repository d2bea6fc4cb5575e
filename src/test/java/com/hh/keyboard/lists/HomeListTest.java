/*
 * Starts the app against the stub server and checks the home tab. It covers the list rows, the
 * first cell's text, taps on a skin, on the title row and on its more link, and the floating title
 * after scrolling. A second test stops that server and listens on the same port with one that
 * answers success and no content. It then triggers the pull-to-refresh listener directly and
 * checks that the grid empties.
 */
package com.hh.keyboard.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hh.keyboard.AppTestSupport;
import com.hh.keyboard.MainActivity;
import com.hh.keyboard.R;
import com.hh.keyboard.activity.SetKeyboardActivity;
import com.hh.keyboard.activity.SkinListActivity;
import com.hh.keyboard.base.recyclerviewbase.BaseViewHolder;
import com.hh.keyboard.bean.SkinInfo;
import com.hh.keyboard.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/** The home tab from the app's start: the stub server's hot and new skins, opened by a tap. */
@RunWith(RobolectricTestRunner.class)
public class HomeListTest extends AppTestSupport {

    @Test
    public void homeTabShowsServersHotAndNewSkinsAndOpensThem() {
        MainActivity main = AppTestSupport.startApp();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        // The fragment is found by tag "tab0", and the wait lasts until its skin list holds data.
        AppTestSupport.idleUntil("the home list", () -> !home.skinInfos.isEmpty());

        // seed: 14 skins; the four most downloaded, the ad row, the title, the ten newest
        List<SkinInfo> rows = home.skinListAdapter.getData();
        // Sixteen rows: four hot skins at 0 to 3, the ad row at 4, the new-skins title at 5, and
        // ten new skins from 6.
        assertEquals(4 + 1 + 1 + 10, rows.size());
        String[] hotAuthors = {"阿酷", "夜航星", "山野", "玩家一号"};
        for (int i = 0; i < 4; i++) {
            assertEquals(hotAuthors[i], rows.get(i).getAuthorName());
        }
        assertEquals("新品上架", rows.get(5).getTypeTitle());
        assertEquals("观星者", rows.get(6).getAuthorName()); // newest (2024-07-03)

        // the first cell is on screen with author and download count (20100 -> 2.0w)
        RecyclerView rv = home.recyclerView;
        BaseViewHolder first = (BaseViewHolder) rv.findViewHolderForAdapterPosition(0);
        assertEquals("阿酷", ((TextView) first.getView(R.id.tv_name)).getText().toString());
        // 20100 downloads divided by 10000 is 2.01, shown with one decimal as 2.0w.
        assertEquals("2.0w", ((TextView) first.getView(R.id.tv_downloadCount)).getText().toString());
        assertEquals("热门皮肤", home.tv_title.getText().toString());

        // a tap on a skin opens its detail page with that skin
        first.itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(SetKeyboardActivity.class.getName(), detail.getComponent().getClassName());
        // The first cell's skin has id "4" in the stub data.
        assertEquals("4", ((SkinInfo) detail.getSerializableExtra("data")).getId());

        // the title row: a tap on it opens nothing, its "more" opens the new skins' list
        rv.scrollToPosition(5);
        // Idling lets the scroll bind a holder for position 5 before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        BaseViewHolder title = (BaseViewHolder) rv.findViewHolderForAdapterPosition(5);
        assertEquals("新品上架", ((TextView) title.getView(R.id.tv_title)).getText().toString());
        title.itemView.performClick();
        // The title row itself starts nothing; only its more view opens the list.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        title.getView(R.id.tv_more).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        assertEquals(SkinListActivity.class.getName(), more.getComponent().getClassName());
        // The more link passes type "-2" and marks the list as opened from home.
        assertEquals("-2", more.getStringExtra("type"));
        assertTrue(more.getBooleanExtra("isFromHome", false));

        // scrolled past the first six rows the floating title follows
        rv.scrollToPosition(rows.size() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // At the last row the floating title has switched from 热门皮肤 to 新品上架, and no refresh
        // spinner is left running.
        assertEquals("新品上架", home.tv_title.getText().toString());
        assertFalse(home.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void refreshAnsweredWithoutContentEmptiesTheGrid() throws Exception {
        MainActivity main = AppTestSupport.startApp();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        AppTestSupport.idleUntil("the home list", () -> home.recyclerView.getChildCount() > 0);

        // the server now answers success with no content
        AppTestSupport.stopServer();
        // The stub server is stopped first so that its port, read from server_url, is free for the
        // empty one.
        int port = Uri.parse(main.getString(R.string.server_url)).getPort();
        HttpServer empty = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // The "/" context catches every path, and each reply is code 100 with a message and no
        // data.
        empty.createContext("/", ex -> {
            byte[] reply = "{\"code\":100,\"message\":\"成功\"}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, reply.length);
            ex.getResponseBody().write(reply);
            ex.close();
        });
        empty.start();
        try {
            // pull to refresh
            SwipeRefreshLayout.OnRefreshListener pull = ReflectionHelpers.getField(home.swipeRefreshLayout, "mListener");
            // The listener is read from the mListener field of SwipeRefreshLayout and called
            // directly instead of simulating a pull gesture.
            pull.onRefresh();
            AppTestSupport.idleUntil("the refresh", home.skinInfos::isEmpty);
            // An extra 100 ms of looper time lets the list drop its old children after the data is
            // cleared.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(0, home.recyclerView.getChildCount());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            empty.stop(0);
        }
    }
}
