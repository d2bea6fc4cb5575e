package com.hh.keyboard.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hh.keyboard.AppTestSupport;
import com.hh.keyboard.activity.SkinListActivity;
import com.hh.keyboard.base.recyclerviewbase.BaseQuickAdapter;
import com.hh.keyboard.bean.SkinInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.Set;

/**
 * The skin list screen loads page after page as its footer shows, until the server's last page;
 * a pull to refresh starts again at page 1.
 */
@RunWith(RobolectricTestRunner.class)
public class SkinListPagingTest extends AppTestSupport {

    private static SkinListActivity open(String type, String title, boolean isFromHome) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SkinListActivity.goResourceListActivity(from, type, title, isFromHome);
        return AppTestSupport.startNext(from);
    }

    private static void scrollToEnd(SkinListActivity list) {
        list.recyclerView.scrollToPosition(list.skinListAdapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the widget does once a pull passes its threshold. */
    private static void pullToRefresh(SkinListActivity list) throws Exception {
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        list.swipeRefreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list.swipeRefreshLayout)).onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void hotListLoadsPageTwoWhenFooterShowsAndStopsAtLastPage() throws Exception {
        // seed: 14 skins, pages of 10
        SkinListActivity list = open("-1", "热门皮肤", true);
        BaseQuickAdapter<SkinInfo, ?> adapter = list.skinListAdapter;
        AppTestSupport.idleUntil("page 1", () -> adapter.getData().size() == 10);
        assertEquals("热门皮肤", list.tv_title.getText().toString());
        assertEquals(1, list.page);
        assertFalse(list.isLastPage);
        // the footer row after the ten skins spans both columns
        assertEquals(11, adapter.getItemCount());
        GridLayoutManager grid = (GridLayoutManager) list.recyclerView.getLayoutManager();
        assertEquals(2, grid.getSpanSizeLookup().getSpanSize(10));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(9));

        scrollToEnd(list);
        AppTestSupport.idleUntil("page 2", () -> adapter.getData().size() == 14);
        assertEquals(2, list.page);
        assertTrue(list.isLastPage);
        assertEquals("no footer after the last page", 14, adapter.getItemCount());
        Set<String> ids = new HashSet<>();
        for (SkinInfo s : adapter.getData()) {
            ids.add(s.getId());
        }
        assertEquals(14, ids.size());

        // scrolled to the end again: no page 3 is asked for
        scrollToEnd(list);
        assertEquals(2, list.page);
        assertEquals(14, adapter.getItemCount());

        // a tap on the last skin reports its position
        list.recyclerView.findViewHolderForAdapterPosition(13).itemView.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(adapter.getData().get(13).getId(), ((SkinInfo) detail.getSerializableExtra("data")).getId());

        // pull to refresh after the last page: page 1 again with its footer, then paging goes on
        pullToRefresh(list);
        AppTestSupport.idleUntil("page 1 again", () -> !list.swipeRefreshLayout.isRefreshing());
        assertEquals(1, list.page);
        assertFalse(list.isLastPage);
        assertEquals(11, adapter.getItemCount());
        scrollToEnd(list);
        AppTestSupport.idleUntil("page 2 again", () -> adapter.getData().size() == 14);
        assertEquals(14, adapter.getItemCount());
    }

    @Test
    public void categoryListWithOnePageShowsNoFooter() {
        // category 3 (风景) holds two skins: the first page is the last
        SkinListActivity list = open("3", "风景", false);
        AppTestSupport.idleUntil("the category list", () -> list.isLastPage);
        assertEquals(2, list.skinListAdapter.getItemCount());
        for (SkinInfo s : list.skinListAdapter.getData()) {
            assertEquals(3, s.getType());
        }
        scrollToEnd(list);
        assertEquals(1, list.page);
    }

    @Test
    public void aPageThatFailedToLoadIsAskedForAgain() throws Exception {
        SkinListActivity list = open("-1", "热门皮肤", true);
        BaseQuickAdapter<SkinInfo, ?> adapter = list.skinListAdapter;
        AppTestSupport.idleUntil("page 1", () -> adapter.getData().size() == 10);
        // offline while the footer shows: page 2 fails
        AppTestSupport.stopServer();
        scrollToEnd(list);
        AppTestSupport.idleAWhile();
        assertEquals(10, adapter.getData().size());
        // back online: the next try brings page 2, none skipped
        AppTestSupport.startServer();
        scrollToEnd(list);
        AppTestSupport.idleUntil("page 2", () -> list.isLastPage);
        assertEquals(2, list.page);
        assertEquals(14, adapter.getData().size());
    }
}
