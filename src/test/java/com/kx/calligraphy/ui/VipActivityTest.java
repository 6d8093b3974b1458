/*
 * Tests VipActivity's plan grid, expiry text and payment flows against AppCase's test server.
 * start() builds the activity and waits until its three plans load. login() gets a real session by
 * requesting an SMS code, then logging in with the code the server reports. Alipay outcomes come
 * from PayTask.setResultStatus, which payV2 reads on every call, so the last test restores "6001"
 * in a finally block to leave later tests on the default.
 */
package com.kx.calligraphy.ui;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.kx.calligraphy.AppCase;
import com.kx.calligraphy.R;
import com.kx.calligraphy.dialog.LoginDialog;
import com.kx.calligraphy.http.response.HttpData;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.entity.User;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class VipActivityTest extends AppCase {
    private VipActivity a;

    private void start() {
        a = Robolectric.buildActivity(VipActivity.class).setup().get();
        // Reading the grid before all three plans arrive would see an empty or partial adapter.
        idleUntil(() -> a.mData.size() == 3);
    }

    private String time() {
        return ((TextView) a.findViewById(R.id.tv_vip_time)).getText().toString();
    }

    private View cell(int i, int id) {
        GridView gv = a.findViewById(R.id.gv_vip);
        // Inflates a fresh cell from the adapter instead of reading an on-screen child, so the
        // result reflects the adapter's current selection state.
        return gv.getAdapter().getView(i, null, gv).findViewById(id);
    }

    private static void login(String p) {
        HttpData.sms(p, new BaseHttpListener() {
            public void success(Object r) {
                // Login runs only after the SMS send succeeds; server.smsCode(p) returns the code
                // issued for p. Its result goes to a null listener, so the wait below polls
                // SPUtils.isLogin instead.
                HttpData.mobileLogin(p, server.smsCode(p), null);
            }

            public void error(String m) {
            }
        });
        idleUntil(SPUtils::isLogin);
    }

    @Test
    public void plansSelectAndLoginGate() {
        start();
        // A logged-out user is offered a login dialog as soon as the activity starts.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("季度会员", ((TextView) cell(1, R.id.tv_vip_item_name)).getText().toString());
        ((GridView) a.findViewById(R.id.gv_vip)).performItemClick(null, 1, 1);
        assertTrue(cell(1, R.id.ll_vip_item).isSelected());
        assertFalse(cell(0, R.id.ll_vip_item).isSelected());
        // Paying while logged out shows a dialog again instead of starting a payment.
        a.zfbZf.performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void vipUserSeesExpiry() {
        User u = storeUser(true);
        u.timeText = "2030-01-01";
        SPUtils.saveUser(u);
        start();
        assertEquals("到期时间:2030-01-01", time());
    }

    @Test
    public void weChatOrderGoesToWeChat() {
        login("13900000001");
        start();
        assertTrue(time().startsWith("会员服务协议"));
        // Child 1 of the content frame is the loading overlay laid over the activity's own layout.
        View load = ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(1);
        int toasts = ShadowToast.shownToastCount();
        a.wxZf.performClick();
        assertTrue(load.isShown());
        idleUntil(() -> !load.isShown());
        // An unchanged toast count shows the WeChat order reached the handoff without any error
        // toast.
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void alipayFailsUnlessPaidThenRefreshesUser() {
        login("13900000002");
        start();
        // listen() starts collecting posted events into events, which are read back as PayEntity
        // below.
        listen();
        a.zfbZf.performClick();
        idleUntil(() -> !events.isEmpty());
        assertEquals("支付失败", ((PayEntity) events.get(0)).msg);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        User u = SPUtils.getUser();
        // Renaming the stored user to "旧" makes the refresh observable: after a paid result the
        // user is fetched again and the server's name replaces it.
        u.name = "旧";
        SPUtils.saveUser(u);
        PayTask.setResultStatus("9000");
        try {
            a.zfbZf.performClick();
            // A paid result closes the activity, so waiting for isFinishing marks the end of that
            // flow.
            idleUntil(a::isFinishing);
        } finally {
            PayTask.setResultStatus("6001");
        }
        assertEquals("支付成功", ((PayEntity) events.get(1)).msg);
        assertEquals("书友0002", SPUtils.getUser().name);
    }
}
