/*
 * Checks the "me" tab in three user states that storeUser sets before the activity opens: logged
 * out, logged in without VIP, and VIP. open() selects the tab, idles the looper so the fragment
 * transaction commits, and keeps MeFragment's view in me for text() and clicks. The VIP case
 * expects the expiry formatted yyyy-MM-dd from the user's time, and expects the ad switch to clear
 * both its selection and the stored flag.
 */
package com.kx.calligraphy.ui.fragment;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.kx.calligraphy.AppCase;
import com.kx.calligraphy.R;
import com.kx.calligraphy.dialog.LoginDialog;
import com.kx.calligraphy.ui.MainActivity;
import com.kx.calligraphy.ui.VipActivity;
import com.yc.basis.entity.User;
import com.yc.basis.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;

public class MeFragmentTest extends AppCase {
    private View me;

    private void open() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.findViewById(R.id.tv_main_three).performClick();
        // Without this idle the fragment may not be attached yet, leaving me null.
        shadowOf(getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) me = f.getView();
        }
    }

    private String text(int id) {
        return ((TextView) me.findViewById(id)).getText().toString();
    }

    @Test
    public void loggedOutOffersLogin() {
        open();
        assertEquals("未登录", text(R.id.tv_me_name));
        assertEquals("登录", text(R.id.tv_me_login));
        me.findViewById(R.id.tv_me_login).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
    }

    @Test
    public void loggedInShowsUserVipRowAndLogsOut() {
        storeUser(false);
        open();
        assertEquals("书友", text(R.id.tv_me_name));
        assertEquals("会员中心", text(R.id.tv_me_vip));
        // For a non-VIP user the ad switch starts unselected.
        assertFalse(me.findViewById(R.id.v_me_ad).isSelected());
        me.findViewById(R.id.tv_me_vip).performClick();
        assertEquals(VipActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("退出登录", text(R.id.tv_me_login));
        me.findViewById(R.id.tv_me_login).performClick();
        // Logging out updates the name in place, without reopening the tab.
        assertFalse(SPUtils.isLogin());
        assertEquals("未登录", text(R.id.tv_me_name));
    }

    @Test
    public void vipUserSeesExpiryAndAdSwitch() {
        User u = storeUser(true);
        open();
        assertEquals("会员中心   到期时间:" + new SimpleDateFormat("yyyy-MM-dd").format(u.time), text(R.id.tv_me_vip));
        View ad = me.findViewById(R.id.v_me_ad);
        assertTrue(ad.isSelected());
        ad.performClick();
        // Both the view's selection and the persisted SPUtils.getAd flag must be false after the
        // tap.
        assertFalse(ad.isSelected() || SPUtils.getAd());
    }
}
