/*
 * Drives LoginActivity's phone, code, send, agreement and login views and reads the toasts they
 * raise. Fields are built per test instance, so each test gets a new activity. One test walks
 * through the SMS countdown, the agreement toggle, a wrong code and then the right one. The other
 * checks that login validates phone, then code, then agreement, and stores no login.
 */
package com.kx.calligraphy.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.kx.calligraphy.AppCase;
import com.kx.calligraphy.R;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppCase {
    private final LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
    private final TextView send = a.findViewById(R.id.tv_login_send), xy = a.findViewById(R.id.tv_login_xy);

    private String tap(int id) {
        a.findViewById(id).performClick();
        // The latest toast overall, which can be an earlier one when this tap shows none.
        return ShadowToast.getTextOfLatestToast();
    }

    private void type(int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private int tick() {
        // The resource the left compound drawable was made from, which tells the two agreement
        // icons apart.
        return shadowOf(xy.getCompoundDrawables()[0]).getCreatedFromResId();
    }

    @Test
    public void smsCountdownAgreementAndLogin() {
        listen();
        // Ten digits is rejected; the eleven-digit number below is accepted.
        type(R.id.et_login_phone, "1380000000");
        assertEquals("请输入正确的手机号", tap(R.id.tv_login_send));
        String p = "13800000001";
        type(R.id.et_login_phone, p);
        tap(R.id.tv_login_send);
        // The send view is disabled once the countdown starts, and its first tick reads 59S.
        idleUntil(() -> !send.isEnabled());
        assertEquals("59S", send.getText().toString());
        String code = server.smsCode(p);
        assertEquals(R.drawable.login_n, tick());
        tap(R.id.tv_login_xy);
        assertTrue(SPUtils.getAgree());
        assertEquals(R.drawable.login_y, tick());
        // A code that must differ from the real one: code plus one, wrapped to six digits, e.g.
        // 999999 becomes 000000.
        type(R.id.et_login_yzm, String.format("%06d", (Integer.parseInt(code) + 1) % 1_000_000));
        tap(R.id.tv_login_dl);
        idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code must neither finish the activity nor store a token.
        assertFalse(a.isFinishing() || SPUtils.isLogin());
        type(R.id.et_login_yzm, code);
        tap(R.id.tv_login_dl);
        idleUntil(a::isFinishing);
        assertEquals("书友0001", SPUtils.getUser().name);
        assertFalse(SPUtils.getToken().isEmpty());
        // The last event is the one the successful login posted.
        assertEquals("1", ((LoginEventEntity) events.get(events.size() - 1)).flag);
        // Tapping the agreement again unticks it and clears the stored flag.
        tap(R.id.tv_login_xy);
        assertFalse(SPUtils.getAgree());
        assertEquals(R.drawable.login_n, tick());
    }

    @Test
    public void checksPhoneThenCodeThenAgreement() {
        assertEquals("请输入正确的手机号", tap(R.id.tv_login_dl));
        type(R.id.et_login_phone, "13800000002");
        assertEquals("请输入正确的验证码", tap(R.id.tv_login_dl));
        type(R.id.et_login_yzm, "123456");
        assertEquals("请先阅读和同意协议", tap(R.id.tv_login_dl));
        // Lets any posted work run before checking that no login was stored.
        shadowOf(getMainLooper()).idle();
        assertFalse(SPUtils.isLogin());
    }
}
