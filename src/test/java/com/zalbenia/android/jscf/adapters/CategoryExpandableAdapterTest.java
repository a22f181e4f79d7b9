/*
 * Tests CategoryExpandableAdapter over two first-level categories parsed by Gson. A group view
 * shows the category name and an arrow drawable chosen by the expanded flag; each group has one
 * child view whose inner ListView lists all its sub-categories. Clicking an item in that inner
 * list writes the static ProductSearchDetialActivity.categoryId and lastSearchWord, which are
 * reset after each test so the next one starts with no category.
 */
package com.zalbenia.android.jscf.adapters;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalbenia.android.jscf.R;
import com.zalbenia.android.jscf.activity.ProductSearchDetialActivity;
import com.zalbenia.android.jscf.adapter.CategoryExpandableAdapter;
import com.zalbenia.android.jscf.response.CateListVo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The category filter of the search results: one group per first-level category, each holding one
 * row that lists all its sub-categories; picking one sets the search's category and marks it.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryExpandableAdapterTest {

    /**
     * Fuel has one sub-category and Food two, so a pick read from the wrong group gives a
     * different id or no item at index 1.
     */
    private static final String CATEGORIES = "["
            + "{\"name\":\"Fuel\",\"cateSonList\":[{\"categoryId\":11,\"name\":\"Diesel\"}]},"
            + "{\"name\":\"Food\",\"cateSonList\":[{\"categoryId\":21,\"name\":\"Rice\"},{\"categoryId\":22,\"name\":\"Oil\"}]}]";

    @After
    public void clearSearch() {
        ProductSearchDetialActivity.categoryId = 0;
        ProductSearchDetialActivity.lastSearchWord = "";
    }

    @Test
    public void groupsHoldTheirSubCategoriesAndAPickSetsTheSearchCategory() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<CateListVo> data = new Gson().fromJson(CATEGORIES, new TypeToken<ArrayList<CateListVo>>() {}.getType());
        CategoryExpandableAdapter adapter = new CategoryExpandableAdapter(activity, data);
        ExpandableListView parent = new ExpandableListView(activity);

        assertEquals(2, adapter.getGroupCount());
        // Food has two sub-categories but a single child row, which lists them all.
        assertEquals(1, adapter.getChildrenCount(1));
        View open = adapter.getGroupView(1, true, null, parent);
        assertEquals("Food", ((TextView) open.findViewById(R.id.tv_group)).getText().toString());
        // Compares the resource the arrow's background came from: the bottom arrow when expanded,
        // the right arrow when shut.
        assertEquals(R.drawable.product_arrow_bottom_icon,
                shadowOf(open.findViewById(R.id.iv_arrow).getBackground()).getCreatedFromResId());
        View shut = adapter.getGroupView(0, false, null, parent);
        assertEquals(R.drawable.product_arrow_right_icon,
                shadowOf(shut.findViewById(R.id.iv_arrow).getBackground()).getCreatedFromResId());

        ListView subs = adapter.getChildView(1, 0, true, null, parent).findViewById(R.id.listView);
        assertEquals(2, subs.getAdapter().getCount());

        // Position 1 of Food's list is Oil, id 22; the search category becomes 22 and
        // lastSearchWord its string form "22".
        subs.performItemClick(null, 1, 1);
        assertEquals(22, ProductSearchDetialActivity.categoryId);
        assertEquals("22", ProductSearchDetialActivity.lastSearchWord);
        // Items bound after the pick show the picked one in #FF4E00 and the others in black.
        TextView picked = subs.getAdapter().getView(1, null, subs).findViewById(R.id.tv_second_cate);
        assertEquals(Color.parseColor("#FF4E00"), picked.getCurrentTextColor());
        TextView other = subs.getAdapter().getView(0, null, subs).findViewById(R.id.tv_second_cate);
        assertEquals(Color.BLACK, other.getCurrentTextColor());
    }

    @Test
    public void aPickReadsTheTappedGroupEvenWhenAnotherWasBoundLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<CateListVo> data = new Gson().fromJson(CATEGORIES, new TypeToken<ArrayList<CateListVo>>() {}.getType());
        CategoryExpandableAdapter adapter = new CategoryExpandableAdapter(activity, data);
        ExpandableListView parent = new ExpandableListView(activity);
        // Binds Food's child first and Fuel's last; a click in Food's list must still read Food's
        // items and give 22.
        ListView food = adapter.getChildView(1, 0, true, null, parent).findViewById(R.id.listView);
        adapter.getChildView(0, 0, true, null, parent);

        food.performItemClick(null, 1, 1);
        assertEquals(22, ProductSearchDetialActivity.categoryId);
    }
}
