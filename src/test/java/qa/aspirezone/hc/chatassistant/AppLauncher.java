/*
 * A Robolectric test used as a launcher: it asserts nothing and passes unless a step throws. The
 * backend address goes into the system property named by RequestManagerApi.BACKEND_URL_PROPERTY.
 * The manifest's launcher activity is then driven through setup, and its decor view is walked for
 * texts and drawn to a PNG.
 */
package qa.aspirezone.hc.chatassistant;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import backend.BackendServer;
import qa.aspirezone.hc.chatassistant.data.RequestManagerApi;

/**
 * The start command's host (start.sh): starts the backend stand-in, then starts the manifest's
 * MAIN/LAUNCHER activity under Robolectric as a phone's launcher does, lets the main looper
 * settle, prints the texts the screen shows and writes its picture to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        // -Dbackend.port chooses the port; without it, 0 is passed to BackendServer.start.
        BackendServer backend = BackendServer.start(Integer.getInteger("backend.port", 0));
        // Set before the activity is built, so everything it does from onCreate on runs with the
        // address already in place.
        System.setProperty(RequestManagerApi.BACKEND_URL_PROPERTY, backend.url());
        System.out.println("backend stand-in at " + backend.url());
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                    .queryIntentActivities(launcher, 0);
            // The first match is used; with no launcher activity in the manifest, get(0) throws
            // IndexOutOfBoundsException.
            String name = found.get(0).activityInfo.name;
            System.out.println("launching " + name);
            launcher.setClassName(RuntimeEnvironment.getApplication(), name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(name);
            Activity activity = Robolectric.buildActivity(activityClass, launcher).setup().get();
            Backend.settle();
            // Robolectric's paused main looper holds posted tasks; idling runs them, e.g.
            // callbacks of finished requests, before the screen is read.
            shadowOf(Looper.getMainLooper()).idle();

            View screen = activity.getWindow().getDecorView();
            printTexts(screen);
            // The bitmap is sized to the laid-out decor view, so a width or height of 0 would make
            // createBitmap throw IllegalArgumentException. NATIVE graphics mode makes draw give
            // real pixels.
            Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(picture));
            File file = new File("target/screen.png");
            try (OutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen written to " + file.getAbsolutePath());
        } finally {
            // Runs even when launching or writing throws, so the backend is stopped on every path.
            backend.stop();
        }
    }

    private static void printTexts(View view) {
        // A hidden or gone view is skipped along with all its children, and a TextView with empty
        // text prints nothing.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
