/*
 * Tests the start-up update check: SplashScreen asks the server for the update record and starts
 * the download screen, the maintenance screen or the login page. startWith writes an update record
 * to the static server, waits for splash to start its next screen, checks that screen's class and
 * builds it from the same intent. Its finally block puts back the default record, so later tests
 * start with no update and no maintenance. Other tests swap in a server that answers without
 * update fields, point a download at a file the server lacks, or trap System.exit.
 */
package com.velbeto.kingtour;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.velbeto.kingtour.Activity.AppMaintenance;
import com.velbeto.kingtour.Activity.DownloadNewActivity;
import com.velbeto.kingtour.Activity.LoginPage;
import com.velbeto.kingtour.Activity.SplashScreen;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The update download screen and the maintenance screen, reached from the start. */
@RunWith(RobolectricTestRunner.class)
public class UpdateJobsTest extends AppTestSupport {
    /**
     * The default maintenance text, written back with version 1.0 and maintenance off after every
     * startWith call.
     */
    private static final String SEED_MESSAGE = "KingTour is under maintenance. Please come back in a little while.";

    /** Starts the app with this update state and opens the screen the start check sends it to. */
    private static <T extends Activity> T startWith(Class<T> screen, String version, boolean maintenance, String message) {
        // The server is static and shared by every test, so this record stays in force until the
        // finally block resets it.
        server.setAppUpdate(version, maintenance, message);
        try {
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            // peek leaves the intent queued so getNextStartedActivity can take it on the next
            // line.
            await(() -> shadowOf(splash).peekNextStartedActivity() != null);
            Intent intent = shadowOf(splash).getNextStartedActivity();
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } finally {
            // Runs even when the class check fails, so a failing test does not leave maintenance
            // or a new version set for the next one.
            server.setAppUpdate("1.0", false, SEED_MESSAGE);
        }
    }

    @Test
    public void updateDownloadsTheApkAndHandsItToTheInstaller() throws Exception {
        DownloadNewActivity update = startWith(DownloadNewActivity.class, "2.0", false, SEED_MESSAGE);
        // The screen shows the served version with a V prefix, the update date and the release
        // notes.
        assertEquals("New Version: V2.0", text(update, R.id.version));
        assertEquals("Updated on: 2025-01-15 10:00 AM", text(update, R.id.u_date));
        assertTrue(text(update, R.id.whatsnew).startsWith("First stand-in release"));

        // Tapping update shows a ProgressDialog for the length of the download.
        update.findViewById(R.id.updateButton).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog && progress.isShowing());
        // The installer intent is started only after the download ends, so the test waits for it.
        await(() -> shadowOf(update).peekNextStartedActivity() != null);
        Intent install = shadowOf(update).getNextStartedActivity();
        // The dialog is dismissed before the installer is started.
        assertFalse(progress.isShowing());
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is handed over as a content URI under the app's provider authority, with a read
        // grant so the installer can open it.
        assertEquals("content", install.getData().getScheme());
        assertEquals("com.velbeto.kingtour.provider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        assertTrue(install.getData().getPath().endsWith("/downloaded_app.apk"));
        // The saved file in the app's external files directory must match, byte for byte, a fresh
        // fetch of the screen's link, which shows the whole file was written.
        File apk = new File(update.getExternalFilesDir(null), "downloaded_app.apk");
        try (InputStream served = new URL(update.link).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(apk.toPath()));
        }
    }

    @Test
    public void anUpdateAnswerWithoutItsInfoGoesOnToTheLogin() throws Exception {
        // Replaces the server with one that answers every request with success but no update
        // fields; splash must then carry on to the login page.
        HttpServer bare = serveInstead(exchange -> {
            byte[] out = "{\"success\":true}".getBytes(StandardCharsets.UTF_8);
            // The body length is sent in the headers before the body is written, and close ends
            // the exchange.
            exchange.sendResponseHeaders(200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        try {
            SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
            await(() -> shadowOf(splash).peekNextStartedActivity() != null);
            assertEquals(LoginPage.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // Puts the shared server back even when the check fails.
            restoreServer(bare);
        }
    }

    @Test
    public void failedDownloadSaysSo() {
        // The download screen is built directly, without splash, with a link to a file the server
        // does not have; the port comes from the kingtour.port system property, defaulting to
        // 8765.
        Intent intent = new Intent().putExtra("version", "2.0")
                .putExtra("link", "http://127.0.0.1:" + Integer.getInteger("kingtour.port", 8765) + "/files/missing.apk");
        DownloadNewActivity update = Robolectric.buildActivity(DownloadNewActivity.class, intent).setup().get();
        update.findViewById(R.id.updateButton).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // The failure toast follows a network reply, so the test polls for it.
        await(() -> "Download failed. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the dialog is dismissed and the screen stays open so the user can try again.
        assertFalse(progress.isShowing());
        assertFalse(update.isFinishing());
    }

    @Test
    @SuppressWarnings("removal")
    public void maintenanceShowsTheMessageAndClosesTheApp() {
        // Maintenance on, with a custom message that the screen must show unchanged.
        AppMaintenance maintenance = startWith(AppMaintenance.class, "1.0", true, "Back at 6 PM");
        assertEquals("Back at 6 PM", text(maintenance, R.id.message_app_man));
        // The thank-you button finishes the screen.
        maintenance.findViewById(R.id.thankyou).performClick();
        assertTrue(maintenance.isFinishing());

        // Back closes every screen and ends the process: System.exit is caught here.
        AppMaintenance again = startWith(AppMaintenance.class, "1.0", true, "Back at 6 PM");
        // The current manager is kept so it can be put back in the finally block.
        SecurityManager previous = System.getSecurityManager();
        int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Allows every permission, including putting the old manager back, so that only exit
            // is intercepted.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                // Records the exit code and throws so the test JVM keeps running; the exception
                // propagates out of onBackPressed.
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        try {
            again.onBackPressed();
        } catch (SecurityException expected) {
        } finally {
            // Restored whether or not exit was reached, so later tests run under the previous
            // manager.
            System.setSecurityManager(previous);
        }
        // Status stays -1 unless System.exit was called; 0 shows it was called with code 0.
        assertEquals(0, status[0]);
        assertTrue(again.isFinishing());
    }
}
