/*
 * Follows the collect tab's grid as CollectData changes. The grid starts empty with the "暂无数据"
 * view, shows a saved photo once the fragment is paused and resumed, and empties again when the
 * photo is uncollected from its preview dialog. Saving from outside does not refresh the grid by
 * itself, so the test forces the pause/resume cycle.
 */
package com.kx.calligraphy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.kx.calligraphy.AppCase;
import com.kx.calligraphy.R;
import com.kx.calligraphy.entity.PhotoEntity;
import com.kx.calligraphy.ui.MainActivity;
import com.kx.calligraphy.util.CollectData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class CollectFragmentTest extends AppCase {

    @Test
    public void gridFollowsCollectData() {
        // CollectData.list is static and outlives each test; clearing it makes the empty start
        // certain.
        CollectData.list.clear();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.findViewById(R.id.tv_main_collect).performClick();
        RecyclerView rlv = activity.findViewById(R.id.rlv_collect);
        // The list's grandparent holds both the list and the empty view that findText searches
        // for.
        View root = (View) rlv.getParent().getParent();
        assertEquals(0, rlv.getAdapter().getItemCount());
        assertNotNull(findText(root, "暂无数据"));

        PhotoEntity entity = new PhotoEntity();
        entity.url = server.fileBase() + "glyph/a.png";
        CollectData.saveData(entity);
        controller.pause().resume();
        assertEquals(1, rlv.getAdapter().getItemCount());
        assertNull(findText(root, "暂无数据"));

        clickItem(rlv, 0);
        TextView collect = ShadowDialog.getLatestDialog().findViewById(R.id.tv_photo_collect);
        assertEquals("已收藏", collect.getText().toString());
        // Tapping "已收藏" removes the entry, and the grid updates at once without another resume.
        collect.performClick();
        assertEquals(0, rlv.getAdapter().getItemCount());
        assertNotNull(findText(root, "暂无数据"));
    }
}
