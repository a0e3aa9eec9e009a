/*
 * Launches the app from SplashScreen under Robolectric and follows the chain of started
 * activities, building each next screen from the intent its predecessor started and printing its
 * simple name. The single test makes no assertions; it only reports which screens a start-up
 * reaches. Polling continues until no new screen has started within the current time window.
 */
package com.velbeto.kingtour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velbeto.kingtour.Activity.SplashScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app from its launcher, SplashScreen, against a running stand-in server and prints each
 * screen it reaches (README: not part of the test suite; run with -Dtest=StartApp).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        System.out.println("Started: " + screen.getClass().getSimpleName());
        // The first window is 15 seconds so the splash check has time to finish; each newly
        // reached screen shortens it to 5 seconds from that moment.
        long end = System.currentTimeMillis() + 15_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                // The target class is loaded by name through the test's class loader; asSubclass
                // throws if the started component is not an Activity.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName(), true,
                        getClass().getClassLoader()).asSubclass(Activity.class);
                screen = Robolectric.buildActivity(type, next).setup().get();
                System.out.println("Reached: " + type.getSimpleName());
                end = System.currentTimeMillis() + 5_000;
            }
            // Sleeps between polls so the app's background network threads can deliver replies
            // before the main looper is idled again.
            Thread.sleep(20);
        }
    }
}
