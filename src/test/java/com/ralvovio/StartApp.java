/*
 * Starts PanelServer once for the class and publishes its base URL in the system property
 * ralvovio.configHost before Robolectric creates the application, so the app reads its config from
 * that URL. The single test builds the launcher activity, lets queued work run for a while, then
 * draws the window into a PNG and prints every visible non-empty text.
 */
package com.ralvovio;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.ralvovio.panel.PanelServer;
import java.io.FileOutputStream;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the panel stand-in on localhost, points the app's config host at it, then the real
 * MergeApplication and the launcher activity under Robolectric (Android's stand-in here); writes
 * target/start-screen.png and prints the texts on screen. Run with `mvn -B test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static PanelServer panel;

    @BeforeClass
    public static void startPanel() throws Exception {
        panel = new PanelServer().start(0);
        // Must be set in @BeforeClass, before the runner creates the application for the test.
        System.setProperty("ralvovio.configHost", panel.baseUrl());
        System.out.println("panel stand-in at " + panel.baseUrl());
    }

    @AfterClass
    public static void stopPanel() {
        panel.stop();
    }

    @Test
    public void start() throws Exception {
        // The launcher class comes from LaunchScreen, so the screen shown depends on its choice.
        Class<? extends Activity> launcher = LaunchScreen.INSTANCE.getLaunchActivity();
        Activity activity = Robolectric.buildActivity(launcher).setup().visible().get();
        // Thirty rounds of idling plus 100 ms sleeps, about 3 seconds, give background replies
        // time to post to the main looper before capture.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View root = activity.getWindow().getDecorView();
        // Needs a laid-out decor view; with zero width or height createBitmap throws
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, otherwise FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(launcher.getSimpleName() + " shows:");
        printTexts(root);
        System.out.println("screenshot: target/start-screen.png");
    }

    private static void printTexts(View view) {
        // Hidden views are skipped along with all of their children.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
