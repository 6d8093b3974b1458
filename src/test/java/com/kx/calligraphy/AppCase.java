package com.kx.calligraphy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yc.basis.entity.User;
import com.yc.basis.utils.SPUtils;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Shared set-up of the app's tests: one stub server per Robolectric sandbox, with the app pointed at it
 * before its classes load.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected static ApiServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("calligraphy.ip", server.apiBase());
            System.setProperty("calligraphy.img", server.fileBase());
        }
    }

    /**
     * Runs the main looper until the condition holds (work on other threads posts back to it).
     */
    protected static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("condition not reached");
    }

    /**
     * Stores a logged-in user, as a login would; only tests make a user VIP.
     */
    protected static User storeUser(boolean vip) {
        User user = new User();
        user.name = "书友";
        user.isVip = vip;
        user.time = vip ? System.currentTimeMillis() + 86_400_000L : 0;
        SPUtils.saveToken("token-of-test");
        SPUtils.saveUser(user);
        return user;
    }

    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The first shown view under root whose text equals text.
     */
    protected static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
