/*
 * Runs the app without a device for a manual look. It starts the stub server, points the app at it
 * through system properties and builds MainActivity through its full lifecycle. It then pumps the
 * main looper and redraws the window into a bitmap for about three seconds so that network results
 * can arrive. The visible texts are printed depth-first, and the last frame is saved as PNG.
 */
package com.kx.calligraphy;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kx.calligraphy.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.ApiServer;

/**
 * Starts the app here: the stub server on port -Dport (8090), then MainActivity as Android creates it; prints
 * the texts on its screen and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start(Integer.getInteger("port", 8090));
        // Set before the activity is built so the app starts against this server.
        System.setProperty("calligraphy.ip", server.apiBase());
        System.setProperty("calligraphy.img", server.fileBase());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        // Sized from the decor after setup() has laid it out; with the xhdpi 360x640dp qualifiers
        // that is 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // 30 rounds of 100 ms: each idles the looper to run posted callbacks and then redraws, so
        // the bitmap ends with the latest state.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            decor.draw(new Canvas(bitmap));
            Thread.sleep(100);
        }
        print(decor);
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screenshot.png");
        server.stop();
    }

    private static void print(View view) {
        // A hidden or fully off-screen view is skipped together with its whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
