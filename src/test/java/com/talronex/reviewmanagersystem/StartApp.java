package com.talronex.reviewmanagersystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (see README): runs the app as its users start it, against the stand-ins,
 * saves the screen shown as target/screen.png and prints its texts. Not a test: surefire's
 * default names leave it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        AppHost host = new AppHost();
        host.launch();
        // This is a fixed two-second wait, since nothing here is asserted or awaited, so the first
        // screen can load before the screenshot.
        host.settle(2000);
        host.screenshot("target/screen.png");
        System.out.println("Screen: " + host.top().getClass().getSimpleName() + " (target/screen.png)");
        host.texts().forEach(text -> System.out.println("  " + text));
        host.stop();
    }
}
