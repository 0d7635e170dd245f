/*
 * Stands in for a device: starts the stub news server and the app under Robolectric from its
 * launcher, WelcomeActivity, pointed at that server through the app's own test setting
 * (TestPrefs.setCustomIp + DomainManager.switchGroup(3)). It prints each screen it reaches with
 * its visible texts and saves a picture of the main screen as target/main-screen.png.
 * Not a test (no assertions); run it alone:
 *   mvn -B test -Dtest=StartHost -Dsurefire.failIfNoSpecifiedTests=false
 */
package com.teldalin.stubserver;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldalin.athena.prefs.TestPrefs;
import com.teldalin.athena.remote.DomainManager;
import com.teldalin.vulcan.R;
import com.teldalin.vulcan.ui.splash.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartHost {

    @Test
    public void start() throws Exception {
        NewsServer server = new NewsServer().start();
        try {
            System.out.println("Stub news server on port " + server.port());
            ServiceHosts.answerWith(server);
            TestPrefs.setCustomIp(RuntimeEnvironment.getApplication(), "127.0.0.1:" + server.port());
            DomainManager.switchGroup(3);

            Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            printScreen(screen);
            // Follows each screen to the one it starts, until one starts nothing more.
            while (true) {
                Intent next = null;
                for (int i = 0; i < 300 && next == null; i++) {
                    idle();
                    next = shadowOf(screen).getNextStartedActivity();
                }
                if (next == null) {
                    break;
                }
                screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                        .setup().get();
                // Until the server's news rows are on screen.
                for (int i = 0; i < 300 && !showsRows(screen.getWindow().getDecorView()); i++) {
                    idle();
                }
                printScreen(screen);
                if (showsRows(screen.getWindow().getDecorView())) {
                    savePicture(screen, new File("target", "main-screen.png"));
                    break;
                }
            }
        } finally {
            server.stop();
        }
    }

    private static void printScreen(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName() + " ==");
        List<String> texts = new ArrayList<>();
        visibleTexts(screen.getWindow().getDecorView(), texts);
        for (String text : texts) {
            System.out.println("  " + text);
        }
        if (texts.isEmpty()) {
            System.out.println("  (no text shown)");
        }
    }

    /** The texts of the TextViews that are shown and lie at least partly on screen, in tree order. */
    private static void visibleTexts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().trim();
            if (!text.isEmpty()) {
                texts.add(text.replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                visibleTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static boolean showsRows(View view) {
        if (view.getId() == R.id.txt_news_item_title && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsRows(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void savePicture(Activity screen, File file) {
        try {
            View root = screen.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the main screen: " + file.getAbsolutePath());
        } catch (Throwable e) {
            System.out.println("No picture of the main screen: " + e);
        }
    }

    /** Lets the server answer, then runs what Volley and the app posted to the main looper. */
    private static void idle() throws InterruptedException {
        Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
