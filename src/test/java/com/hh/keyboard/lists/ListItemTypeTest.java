/*
 * Checks under Robolectric that the category and home tabs pick each row's layout and grid span
 * from the item's view type. A type 0 row takes one column, any other type takes the whole row,
 * and only type 0 cells on the category grid start the skin list screen. The row helper scrolls a
 * RecyclerView to a position and drains the main looper, so the holder there is bound before its
 * views are read. The one test drives MainActivity's tab bar, finds each fragment by its tag and
 * checks the intent a click leaves behind.
 */
package com.hh.keyboard.lists;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hh.keyboard.AppTestSupport;
import com.hh.keyboard.MainActivity;
import com.hh.keyboard.R;
import com.hh.keyboard.activity.SkinListActivity;
import com.hh.keyboard.base.recyclerviewbase.BaseViewHolder;
import com.hh.keyboard.bean.CategoryInfo;
import com.hh.keyboard.fragment.CategoryFragment;
import com.hh.keyboard.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Item types pick the row layouts and the grid spans on the category and home tabs. */
@RunWith(RobolectricTestRunner.class)
public class ListItemTypeTest extends AppTestSupport {

    /**
     * Scrolls the position to the top and idles the main looper so a layout pass binds it. Without
     * the scroll, a row outside the laid-out area has no holder and
     * findViewHolderForAdapterPosition returns null.
     */
    private static BaseViewHolder row(RecyclerView rv, int position) {
        ((GridLayoutManager) rv.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        shadowOf(Looper.getMainLooper()).idle();
        return (BaseViewHolder) rv.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void rowTypesPickLayoutsAndSpansAndOnlyCellsOpenLists() {
        // a named category is a cell whatever type it was given
        CategoryInfo named = new CategoryInfo("1", 0, "明星", "Star");
        named.setItemType(1);
        assertEquals(0, named.getItemType());

        MainActivity main = AppTestSupport.startApp();
        main.findViewById(R.id.tv_tabCategory).performClick();
        // The category tab's fragment is looked up by the tag "tab1"; the home tab below uses
        // "tab0".
        CategoryFragment category = (CategoryFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        RecyclerView rv = category.recyclerView;
        // The grid fills only after the data arrives, so the test waits for laid-out children
        // before it reads the adapter.
        AppTestSupport.idleUntil("the category grid", () -> rv.getChildCount() > 0);

        // five cells, the ad row, the second section's title, five cells; 3 columns
        int[] types = {0, 0, 0, 0, 0, 2, 1, 0, 0, 0, 0, 0};
        GridLayoutManager.SpanSizeLookup spans = category.gridLayoutManager.getSpanSizeLookup();
        assertEquals(types.length, category.categoryListAdapter.getItemCount());
        for (int i = 0; i < types.length; i++) {
            assertEquals("row " + i, types[i], category.categoryListAdapter.getItemViewType(i));
            // On the 3-column grid a cell (type 0) spans 1, while the ad row (type 2) and the
            // title row (type 1) span all 3. For example, row 5 gives 3 and row 7 gives 1.
            assertEquals("row " + i, types[i] == 0 ? 1 : 3, spans.getSpanSize(i));
        }
        BaseViewHolder cell = row(rv, 0);
        assertEquals("明星", ((TextView) cell.getView(R.id.tv_name)).getText().toString());
        assertEquals("Star", ((TextView) cell.getView(R.id.tv_english)).getText().toString());
        assertNotNull(((ImageView) cell.getView(R.id.imageView)).getDrawable());
        // Row 5 is the ad row, and its holder carries the frame layout.
        assertNotNull(row(rv, 5).getView(R.id.frameLayout));
        BaseViewHolder title = row(rv, 6);
        assertEquals("二次元", ((TextView) title.getView(R.id.tv_title)).getText().toString());

        // the title row opens nothing; a cell opens its own category's list
        title.itemView.performClick();
        // getNextStartedActivity returns null when no activity was started, so this proves the
        // title click opened nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        row(rv, 7).itemView.performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(SkinListActivity.class.getName(), list.getComponent().getClassName());
        // Row 7 is the first cell after the second section's title. Its intent carries that
        // category's id and name, and isFromHome is false.
        assertEquals("6", list.getStringExtra("type"));
        assertEquals("动漫", list.getStringExtra("title"));
        assertFalse(list.getBooleanExtra("isFromHome", true));

        // home: skins one of 2 columns, the ad row and the title the whole row
        main.findViewById(R.id.tv_tabHome).performClick();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().findFragmentByTag("tab0");
        // 16 rows: the ad row at 4, the title at 5 and 14 skins.
        AppTestSupport.idleUntil("the home list", () -> home.skinListAdapter.getItemCount() == 16);
        GridLayoutManager.SpanSizeLookup homeSpans = home.gridLayoutManager.getSpanSizeLookup();
        for (int i = 0; i < 16; i++) {
            int type = home.skinListAdapter.getItemViewType(i);
            assertEquals("row " + i, i == 4 ? 2 : i == 5 ? 1 : 0, type);
            // Worked case: row 4 (type 2) spans 2, and row 6 (type 0) spans 1.
            assertEquals("row " + i, type == 0 ? 1 : 2, homeSpans.getSpanSize(i));
        }
        assertNotNull(row(home.recyclerView, 4).getView(R.id.frameLayout));
        // Each holder's view proves that the layout matches the type: the title layout has the
        // more button, and a skin row at 6 has the head image.
        assertNotNull(row(home.recyclerView, 5).getView(R.id.tv_more));
        assertNotNull(row(home.recyclerView, 6).getView(R.id.img_head));
    }
}
