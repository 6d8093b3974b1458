/*
 * Checks with Robolectric that the main screen's five tabs match its pager. It verifies the tab
 * labels in order, that tapping a tab moves the pager, and that changing the pager page, as a
 * swipe would, restyles the tabs. assertSelected reads MainActivity's colorY, colorN, drawablesY
 * and drawablesN fields directly, so those fields must stay reachable from this package.
 */
package com.kx.calligraphy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.TextView;

import com.kx.calligraphy.AppCase;
import com.kx.calligraphy.R;
import com.yc.basis.widget.ViewPagerFixed;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppCase {

    @Test
    public void fiveTabsFollowTapsAndSwipes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPagerFixed pager = activity.findViewById(R.id.vp_main);
        // ids and labels are parallel arrays: index i is both the tab's view and pager page i,
        // which is why a tap on tv_main_collect (index 3) must land on page 3.
        int[] ids = {R.id.tv_main_zd, R.id.tv_main_one, R.id.tv_main_two, R.id.tv_main_collect, R.id.tv_main_three};
        String[] labels = {"字典", "字帖", "学习", "收藏", "我的"};
        assertEquals(5, pager.getAdapter().getCount());
        for (int i = 0; i < ids.length; i++) {
            assertEquals(labels[i], ((TextView) activity.findViewById(ids[i])).getText().toString());
        }
        activity.findViewById(R.id.tv_main_collect).performClick();
        assertEquals(3, pager.getCurrentItem());
        assertSelected(activity, ids, 3);
        // Setting the page directly, with no click, shows that the pager's own listener restyles
        // the tabs.
        pager.setCurrentItem(1);
        assertSelected(activity, ids, 1);
    }

    private static void assertSelected(MainActivity activity, int[] ids, int selected) {
        for (int i = 0; i < ids.length; i++) {
            TextView tab = activity.findViewById(ids[i]);
            assertEquals(i == selected ? activity.colorY : activity.colorN, tab.getCurrentTextColor());
            // assertSame compares identity: the top compound drawable (index 1 of left, top,
            // right, bottom) must be the exact object at index i of the activity's list, not
            // merely an equal image.
            assertSame(i == selected ? activity.drawablesY.get(i) : activity.drawablesN.get(i), tab.getCompoundDrawables()[1]);
        }
    }
}
