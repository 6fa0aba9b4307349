/*
 * Robolectric smoke test that boots the app the way a launcher would and saves a screenshot. It
 * starts a local ApiServer, points every entry of UrlConfig.urls at it, resolves the LAUNCHER
 * activity from the manifest through the package manager, and drives that activity through setup.
 * After the main looper has run for about a second, it draws the window, plus any dialog that is
 * showing, centred on top, into a PNG and prints what was launched. The server is stopped in
 * finally even when a step fails.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import app.common.UrlConfig;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/**
 * Starts the app as a launcher does: the local API server, then the manifest's LAUNCHER activity;
 * saves what is on screen to target/screenshots/launch.png. Run: mvn test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // the port that the app's built-in API URL names
        ApiServer server = new ApiServer(18080);
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Each URL slot is replaced with the local server's address, so the app's requests
            // reach the test server.
            for (int i = 0; i < UrlConfig.urls.length; i++) {
                UrlConfig.urls[i] = server.url();
            }
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The class name comes from the resolved launch intent, so the test follows whatever
            // the manifest declares.
            Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
            // Fifty rounds of idling with 20 ms sleeps let work posted during start-up run before
            // the screen is captured.
            for (int i = 0; i < 50; i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            View screen = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            screen.draw(canvas);
            if (dialog != null && dialog.isShowing()) {
                View window = dialog.getWindow().getDecorView();
                // A dialog has its own window, so it is drawn separately and shifted to sit
                // centred on the activity. On this 411dp xxhdpi screen, 1233 px wide, a 300 px
                // dialog moves right by 466.5 px.
                canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
                window.draw(canvas);
            }
            File out = new File("target/screenshots/launch.png");
            out.getParentFile().mkdirs();
            try (FileOutputStream fos = new FileOutputStream(out)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            // peek reports an activity that the launcher started, such as a following screen,
            // without consuming it.
            Intent next = shadowOf(activity).peekNextStartedActivity();
            System.out.println("Launched " + launcher.getSimpleName() + (dialog != null && dialog.isShowing() ? " with its agreement dialog" : "")
                    + (next != null ? ", then " + next.getComponent().getShortClassName() : "") + "; screen saved to " + out.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Lets the test run as a plain program that exits with 0 on success and 1 otherwise.
     */
    public static void main(String[] args) {
        System.exit(JUnitCore.runClasses(LaunchApp.class).wasSuccessful() ? 0 : 1);
    }
}
