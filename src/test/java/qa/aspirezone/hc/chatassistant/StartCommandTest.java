/*
 * Runs AppLauncher.launch() with System.out captured. It checks that the launch reports starting
 * LoginActivity, prints the login screen's text, and writes a screenshot of more than 1000 bytes
 * to target/screen.png. Native graphics mode is what gives the rendered picture real pixels.
 */
package qa.aspirezone.hc.chatassistant;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartCommandTest {

    @Test
    public void theStartCommandShowsTheLoginScreenAndWritesItsPicture() throws Exception {
        File picture = new File("target/screen.png");
        // Deleted first, so a file left by an earlier run cannot pass the size check.
        picture.delete();
        PrintStream console = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            new AppLauncher().launch();
        } finally {
            // Restored in finally, so a launch that throws does not leave the rest of the run's
            // output captured.
            System.setOut(console);
        }
        String text = printed.toString();
        assertTrue(text, text.contains("launching qa.aspirezone.hc.chatassistant.activities.LoginActivity"));
        assertTrue(text, text.contains("Log in"));
        assertTrue(picture.length() > 1000);
    }
}
