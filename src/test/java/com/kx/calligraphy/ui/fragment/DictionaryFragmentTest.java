/*
 * Checks the dictionary tab: a default grid of 40 entries in three columns, search by one
 * character, clearing back to the default, and the search gate. Searches are counted in SPUtils
 * under "搜索". Once the stored count is two, the next search asks a logged-out user to log in and a
 * non-VIP user to buy VIP; only a VIP user gets results.
 */
package com.kx.calligraphy.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kx.calligraphy.AppCase;
import com.kx.calligraphy.R;
import com.kx.calligraphy.dialog.LoginDialog;
import com.kx.calligraphy.ui.MainActivity;
import com.kx.calligraphy.ui.VipActivity;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DictionaryFragmentTest extends AppCase {

    /**
     * JUnit makes a new test instance per test method, so these initialisers give every test its
     * own activity and list.
     */
    private MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private RecyclerView rlv = activity.findViewById(R.id.rlv_dictionary);

    private void search(String text) {
        ((EditText) activity.findViewById(R.id.et_dictionary_msg)).setText(text);
        activity.findViewById(R.id.tv_dictionary_ss).performClick();
    }

    private void shows(String... labels) {
        // item(rlv, 0) is called to lay out and bind the rows so findText can see their labels.
        item(rlv, 0);
        for (String label : labels) {
            assertNotNull(label, findText(rlv, label));
        }
    }

    @Test
    public void defaultGridSearchAndBack() {
        idleUntil(() -> rlv.getAdapter().getItemCount() == 40);
        assertEquals(3, ((GridLayoutManager) rlv.getLayoutManager()).getSpanCount());
        shows("碑刻 元怀墓志", "行书 集王羲之圣教序");
        search("永");
        idleUntil(() -> rlv.getAdapter().getItemCount() == 4);
        shows("楷书 九成宫醴泉铭", "隶书 张迁碑");
        // One successful search leaves the stored count at 1.
        assertEquals(1, SPUtils.getNumber("搜索"));
        search("");
        // Clearing the text restores the 40 default entries synchronously, with no wait needed.
        assertEquals(40, rlv.getAdapter().getItemCount());
        ViewGroup root = (ViewGroup) rlv.getParent().getParent();
        // Every root child after index 0 is an overlay that must be hidden once the default grid
        // is back.
        for (int i = 1; i < root.getChildCount(); i++) {
            assertFalse(root.getChildAt(i).isShown());
        }
    }

    @Test
    public void searchesPastOneAskForLoginThenVip() {
        // Two saves put the count at 2, so the next search goes past the free allowance.
        SPUtils.saveNumber("搜索");
        SPUtils.saveNumber("搜索");
        search("永");
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        storeUser(false);
        search("永");
        CommonDialog dialog = (CommonDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_common_ok).performClick();
        assertEquals(VipActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Leaving for the VIP page keeps the grid at its default 40 entries.
        assertEquals(40, rlv.getAdapter().getItemCount());
        storeUser(true);
        search("永");
        idleUntil(() -> rlv.getAdapter().getItemCount() == 4);
    }
}
