package com.kx.calligraphy;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.entity.User;
import com.yc.basis.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Shared set-up of the app's tests: one stub server per Robolectric sandbox, with the app pointed at it
 * before its classes load.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

    protected static ApiServer server;
    /** Events posted on EventBus since listen(). */
    protected final List<Object> events = new ArrayList<>();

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

    /**
     * The view of item i of a list, laid out first so that every item has one.
     */
    protected static View item(RecyclerView rlv, int i) {
        rlv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rlv.layout(0, 0, 1080, 4000);
        return rlv.findViewHolderForAdapterPosition(i).itemView;
    }

    protected static void clickItem(RecyclerView rlv, int i) {
        item(rlv, i).performClick();
    }

    /**
     * Collects what is posted on EventBus into events until the test ends.
     */
    protected void listen() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @After
    public void unlisten() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
