/*
 * Tests the 字帖 tab and the screens it opens. A boutique list is shown first; a latest list is
 * added on the first tap of its tab and afterwards only shown or hidden. The tests also cover the
 * banner gate, the writer picker that opens PenmanActivity, the VIP gate on book taps, and that
 * recreating MainActivity or PenmanActivity restores the child list fragments without duplicating
 * them. texts() binds every adapter row and joins one TextView's text with spaces. Expected titles
 * follow JsonUtil's data as pinned in JsonUtilTest.
 */
package com.kx.calligraphy.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.*;
import androidx.recyclerview.widget.RecyclerView;

import com.kx.calligraphy.AppCase;
import com.kx.calligraphy.R;
import com.kx.calligraphy.dialog.LoginDialog;
import com.kx.calligraphy.entity.*;
import com.kx.calligraphy.ui.*;
import com.kx.calligraphy.util.JsonUtil;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.widget.ViewPagerFixed;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

public class OneFragmentTest extends AppCase {

    private static OneFragment open() {
        var a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPagerFixed) a.findViewById(R.id.vp_main)).setCurrentItem(1);
        // Index 1 among the activity's fragments is the page at pager position 1, selected just
        // above.
        return (OneFragment) a.getSupportFragmentManager().getFragments().get(1);
    }

    private static String texts(RecyclerView rlv, int id) {
        // Each row appends its text plus a space, e.g. "a b ", and trim drops the final space.
        String s = "";
        for (int i = 0; i < rlv.getAdapter().getItemCount(); i++) {
            s += ((TextView) item(rlv, i).findViewById(id)).getText() + " ";
        }
        return s.trim();
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.rlv_refresh);
    }

    private static void assertTabs(TextView on, TextView off) {
        // The selected tab is drawn in main_color and the other in color_999999.
        assertEquals(on.getContext().getColor(R.color.main_color), on.getCurrentTextColor());
        assertEquals(on.getContext().getColor(R.color.color_999999), off.getCurrentTextColor());
    }

    @Test
    public void listsBannerAndWriters() {
        OneFragment one = open();
        View v = one.getView();
        FragmentManager fm = one.getChildFragmentManager();
        Fragment boutique = fm.getFragments().get(0);
        TextView jp = v.findViewById(R.id.tv_one_jp), zx = v.findViewById(R.id.tv_one_zx);
        // Only the boutique fragment exists until the latest tab is first used.
        assertEquals(1, fm.getFragments().size());
        assertEquals("玄秘塔碑 九成宫醴泉铭 兰亭序 快雪时晴帖 多宝塔碑 胆巴碑", texts(list(boutique), R.id.tv_one_item_title));
        zx.performClick();
        // The latest fragment is added asynchronously, so the test waits for a second child
        // fragment.
        idleUntil(() -> fm.getFragments().size() == 2);
        Fragment latest = fm.getFragments().get(1);
        assertTrue(boutique.isHidden());
        assertTrue(texts(list(latest), R.id.tv_one_item_title).startsWith("祭侄文稿 黄州寒食帖"));
        assertTabs(zx, jp);
        jp.performClick();
        idleUntil(() -> latest.isHidden());
        assertTabs(jp, zx);
        zx.performClick();
        idleUntil(() -> !latest.isHidden());
        // Toggling back and forth keeps the same two instances in the same order, so the tabs hide
        // and show rather than replace.
        assertEquals(List.of(boutique, latest), fm.getFragments());

        v.findViewById(R.id.iv_one_banner).performClick();
        assertTrue(getLatestDialog() instanceof LoginDialog);
        // A logged-out banner tap opens the login dialog and starts no activity.
        assertNull(nextStarted());
        storeUser(false);
        v.findViewById(R.id.iv_one_banner).performClick();
        assertEquals(VipActivity.class.getName(), nextStarted().getComponent().getClassName());

        v.findViewById(R.id.tv_one_sfj).performClick();
        RecyclerView writers = getLatestDialog().findViewById(R.id.rlv_penman);
        assertEquals("柳公权 欧阳询 苏轼 王羲之 颜真卿 赵孟頫", texts(writers, R.id.tv_penman_item_name));
        // Row 3 in the writer order asserted above is 王羲之.
        clickItem(writers, 3);
        var intent = nextStarted();
        assertEquals(PenmanActivity.class.getName(), intent.getComponent().getClassName());
        var p = Robolectric.buildActivity(PenmanActivity.class, intent).setup().get();
        assertEquals("王羲之", ((TextView) p.findViewById(R.id.tv_title_text)).getText().toString());
        // PenmanActivity lists only that writer's works: three titles, matching the count of 3
        // JsonUtil gives 王羲之.
        assertEquals("兰亭序 快雪时晴帖 丧乱帖", texts(p.findViewById(R.id.rlv_refresh), R.id.tv_one_item_title));
    }

    @Test
    public void bookTapOpensFreeAndGatesVip() {
        RecyclerView rlv = list(open().getChildFragmentManager().getFragments().get(0));
        clickItem(rlv, 0);
        assertEquals("玄秘塔碑", ((BookEntity) nextStarted().getSerializableExtra("BookEntity")).title);
        // Row 3 of the boutique list is 快雪时晴帖, one of the VIP books, while row 0 opened with no
        // gate.
        clickItem(rlv, 3);
        assertTrue(getLatestDialog() instanceof LoginDialog);
        storeUser(false);
        clickItem(rlv, 3);
        // A logged-in non-VIP user gets a CommonDialog prompt, and no activity starts.
        assertTrue(getLatestDialog() instanceof CommonDialog && getLatestDialog().isShowing());
        assertNull(nextStarted());
        storeUser(true);
        clickItem(rlv, 3);
        var i = nextStarted();
        assertEquals(DetailsActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("快雪时晴帖", ((BookEntity) i.getSerializableExtra("BookEntity")).title);
    }

    @Test
    public void recreatedScreensKeepOneListEach() {
        var c = Robolectric.buildActivity(MainActivity.class).setup();
        ((ViewPagerFixed) c.get().findViewById(R.id.vp_main)).setCurrentItem(1);
        c.get().findViewById(R.id.tv_one_zx).performClick();
        // recreate rebuilds the activity; the fragment manager must bring back the two child
        // fragments it held.
        c.recreate();
        FragmentManager fm = c.get().getSupportFragmentManager().getFragments().get(1).getChildFragmentManager();
        assertEquals(2, fm.getFragments().size());
        assertEquals("玄秘塔碑 九成宫醴泉铭 兰亭序 快雪时晴帖 多宝塔碑 胆巴碑", texts(list(fm.getFragments().get(0)), R.id.tv_one_item_title));
        assertTrue(texts(list(fm.getFragments().get(1)), R.id.tv_one_item_title).startsWith("祭侄文稿 黄州寒食帖"));
        // Tapping the latest tab after the restore must reuse the restored fragment, not add a
        // third.
        c.get().findViewById(R.id.tv_one_zx).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, fm.getFragments().size());

        var p = Robolectric.buildActivity(PenmanActivity.class, new Intent().putExtra("PenmanEntity", JsonUtil.penmanEntities.get(3))).setup();
        p.recreate();
        // Exactly one OneDataFragment after recreate shows the restored fragment is not joined by
        // a newly created one.
        assertEquals(1, p.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof OneDataFragment).count());
        assertEquals("兰亭序 快雪时晴帖 丧乱帖", texts(p.get().findViewById(R.id.rlv_refresh), R.id.tv_one_item_title));
    }
}
