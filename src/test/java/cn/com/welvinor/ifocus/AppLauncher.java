/*
 * Walks the app's chain of screens under Robolectric with native graphics, starting from
 * SplashActivity. Each round advances the main looper 1.5 s, prints the screen's texts, then
 * builds the activity named by the intent the screen started. The walk ends when a screen starts
 * nothing or after ten rounds, and the last screen built is then drawn to a PNG. The server runs
 * once for the whole class, between the @BeforeClass and @AfterClass hooks.
 */
package cn.com.welvinor.ifocus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.welvinor.ifocus.modules.login.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example: does the host's part and no more. It starts the stand-in server, lets
 * Robolectric create the Application and the launcher activity, runs the main looper so the app's
 * own timers fire, follows the screens that the app opens, prints each one with its visible texts
 * and writes a screenshot of the last one to target/app-launcher.png.
 * Run: mvn -q test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void launch() throws IOException {
        // setup() drives create, start and resume, so the window has a decor view by the time
        // print reads it.
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The ten-round cap ends the walk even when screens keep starting each other; at 1500 ms a
        // round, that is at most 15 s of looper time.
        for (int i = 0; i < 10; i++) {
            // idleFor moves the paused looper's clock forward, so delayed posts due within the 1.5
            // s window, such as a splash timer, run now.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
            print(screen);
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // followed once. Null means the screen stayed put.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next == null) {
                break;
            }
            // Building with the started intent keeps its extras, so the next screen sees what the
            // previous one passed.
            screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        }
        screenshot(screen, new File("target", "app-launcher.png"));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + activity.getClass().getSimpleName() + " " + texts);
    }

    /**
     * Depth-first walk that appends texts in drawing order. A view that is not shown, or that has
     * a hidden ancestor, is skipped together with its whole subtree.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        // TextViews with empty text are left out, so blank labels do not pad the printed list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }

    private static void screenshot(Activity activity, File file) throws IOException {
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so it matches the screen as resumed.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // Creates the target directory if it is missing, so the stream below can open the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
