/*
 * Checks the 学习 tab. Tapping the first video opens PlayActivity with its PlayEntity, and rows 3
 * and 4 carry the VIP badge. A VIP video tapped while logged out shows the login dialog, and the
 * banner opens VipActivity.
 */
package com.kx.calligraphy.ui.fragment;

import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowDialog.getLatestDialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kx.calligraphy.AppCase;
import com.kx.calligraphy.R;
import com.kx.calligraphy.dialog.LoginDialog;
import com.kx.calligraphy.entity.PlayEntity;
import com.kx.calligraphy.ui.*;
import com.yc.basis.widget.ViewPagerFixed;

import org.junit.Test;
import org.robolectric.Robolectric;

public class TwoFragmentTest extends AppCase {

    @Test
    public void videoGridBannerAndTaps() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPagerFixed) a.findViewById(R.id.vp_main)).setCurrentItem(2);
        View v = a.getSupportFragmentManager().getFragments().get(2).getView();
        RecyclerView rlv = v.findViewById(R.id.rlv_two);
        clickItem(rlv, 0);
        var i = nextStarted();
        assertEquals(PlayActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("基本笔画·横", ((PlayEntity) i.getSerializableExtra("PlayEntity")).name);
        String badges = "";
        for (int n = 0; n < 5; n++) {
            // Builds one digit per row, 1 when the badge is visible: "00011" means only rows 3 and
            // 4 are badged, matching the VIP flags JsonUtilTest pins on playEntities.
            badges += item(rlv, n).findViewById(R.id.vip_jb).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals("00011", badges);
        clickItem(rlv, 3);
        assertTrue(getLatestDialog() instanceof LoginDialog);
        v.findViewById(R.id.iv_two_banner).performClick();
        // The banner opens VipActivity even for this logged-out user, whereas a VIP video tap only
        // offered login.
        assertEquals(VipActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
