/*
 * Checks HttpData against the stub server through one listener that stores either the data or the
 * error text in result. One test reads the default list and its labels. The other logs in by SMS
 * twice, before and after the server marks the number VIP, and checks what gets stored.
 */
package com.kx.calligraphy.http.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kx.calligraphy.AppCase;
import com.kx.calligraphy.entity.PhotoEntity;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.utils.SPUtils;

import org.junit.Test;

import java.util.List;

public class HttpDataTest extends AppCase {

    private Object result;

    private final BaseHttpListener listener = new BaseHttpListener() {
        @Override
        public void success(Object data) {
            result = data;
        }

        @Override
        public void error(String error) {
            result = error;
        }
    };

    @Test
    public void labelIsSecondEntrySpaceLast() {
        // Asserted without idling, so loadDefault is expected to answer synchronously.
        HttpData.loadDefault(listener);
        List<PhotoEntity> list = (List<PhotoEntity>) result;
        assertEquals("碑刻 元怀墓志", list.get(0).file);
        assertEquals("行书 集王羲之圣教序", list.get(3).file);
        assertEquals("草书 书谱", list.get(5).file);
        // Expected with a trailing space and nothing after it.
        assertEquals("楷书 ", list.get(1).file);
    }

    private User login(String mobile) {
        // result is reset before each call so idleUntil waits for this call's answer, not the
        // previous one.
        result = null;
        HttpData.sms(mobile, listener);
        idleUntil(() -> result != null);
        result = null;
        // Cleared so the login's event is the only one counted.
        events.clear();
        HttpData.mobileLogin(mobile, server.smsCode(mobile), listener);
        idleUntil(() -> result != null);
        // The listener receives the same token that was stored.
        assertEquals(SPUtils.getToken(), result);
        assertFalse(SPUtils.getToken().isEmpty());
        assertEquals(1, events.size());
        assertEquals("1", ((LoginEventEntity) events.get(0)).flag);
        User user = SPUtils.getUser();
        // Expected name is the fixed prefix plus the number's last four digits: 13912345678 gives
        // 书友5678.
        assertEquals("书友5678", user.name);
        return user;
    }

    @Test
    public void mobileLoginStoresClient() {
        listen();
        User user = login("13912345678");
        assertFalse(user.isVip);
        assertEquals("", user.vipId + user.timeText);
        assertEquals(0, user.time);
        // The server takes seconds; the stored time is the same instant in milliseconds,
        // 1_893_456_000 × 1000 = 1_893_456_000_000.
        server.setVip("13912345678", "3", 1_893_456_000L);
        user = login("13912345678");
        assertTrue(SPUtils.isVip());
        assertEquals("3", user.vipId);
        assertEquals("2030-01-01", user.timeText);
        assertEquals(1_893_456_000_000L, user.time);
    }
}
