/*
 * Checks the login dialog that WeChatPay.weChatLogin opens: its iv_login_wx view must be hidden,
 * and each of the three tapped views must close it. The QQ view must post a login event whose flag
 * is not "1", the phone view must start LoginActivity, and cancel must start nothing.
 */
package com.kx.calligraphy.dialog;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.kx.calligraphy.AppCase;
import com.kx.calligraphy.R;
import com.kx.calligraphy.pay.WeChatPay;
import com.kx.calligraphy.ui.LoginActivity;
import com.yc.basis.entity.LoginEventEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LoginDialogTest extends AppCase {
    private Dialog d;

    private void tap(int id) {
        // A fresh bare Activity for every tap, so each tap gets its own dialog.
        WeChatPay.weChatLogin(Robolectric.buildActivity(Activity.class).setup().get());
        d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof LoginDialog && d.isShowing());
        assertEquals(View.GONE, d.findViewById(R.id.iv_login_wx).getVisibility());
        d.findViewById(id).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void qqRefusesPhoneOpensLoginCancelCloses() {
        listen();
        tap(R.id.iv_login_qq);
        assertNotEquals("1", ((LoginEventEntity) events.get(0)).flag);
        tap(R.id.iv_login_sj);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        tap(R.id.iv_dialog_cancel);
        // getNextStartedActivity removes what it returns, so null here means cancel started no
        // activity.
        assertNull(nextStarted());
    }
}
