/*
 * Drives MainActivity and its Play tab under Robolectric against the server that AppTestSupport
 * starts for the class. Each test stores a seeded login with signIn, builds the activity, then
 * polls with await or moves the main looper's clock with later, because network answers and timers
 * only run through that looper. Results are read from views, started intents, shown dialogs,
 * toasts, prefs and the wallet table. The tests that stop or replace the server bring it back in
 * finally, since the rest of the class reuses it.
 */
package com.velbeto.kingtour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.onesignal.OneSignal;
import com.sun.net.httpserver.HttpServer;
import com.velbeto.kingtour.Activity.LoginPage;
import com.velbeto.kingtour.Activity.MainActivity;
import com.velbeto.kingtour.Activity.MatchActivity;
import com.velbeto.kingtour.Activity.MyProfileSection;
import com.velbeto.kingtour.HOME.MyMatchesFragment;
import com.velbeto.kingtour.HOME.PlayFragment;
import com.velbeto.kingtour.HOME.ProfileFragment;
import com.velbeto.kingtour.HOME.ResultFragment;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Main screen (wallet, notice, support, device, status, buttons, tabs, back, permission) and the Play tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends AppTestSupport {

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The next started activity that is not the system's permission request. */
    private static Intent next(Activity a) {
        // Each call takes one intent off the shadow queue; permission requests are skipped because
        // MainActivity asks for POST_NOTIFICATIONS when it opens, and null means the queue is
        // empty.
        Intent intent;
        do {
            intent = shadowOf(a).getNextStartedActivity();
        } while (intent != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    /** The last shown dialog with this title (the notice dialog may arrive at any time). */
    private static AlertDialog dialog(String title) {
        // Keeps the last match rather than the first, so when a title was shown twice, as the exit
        // dialog is, the newest dialog is returned; null if none matched.
        AlertDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle()))) found = (AlertDialog) d;
        }
        return found;
    }

    private static PlayFragment play(MainActivity a) {
        return (PlayFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    private static void later(long millis) {
        // idleFor moves the looper's fake clock forward and runs every task posted with a delay
        // inside that span, so 3 s timers fire without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void mainScreenShowsWalletNoticeAndSupport() throws Exception {
        int userId = signIn("demo", "demo123");
        JSONObject wallet = server.wallet(userId);
        MainActivity a = open();

        // The toolbar shows balance plus withdrawable amount: a wallet of 100 and 50 should read
        // "150 TK".
        String total = (wallet.getInt("balance") + wallet.getInt("withdrawableamount")) + " TK";
        await(() -> total.equals(text(a, R.id.toolwallet)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.toolwallet).getVisibility());
        // storedBalance is -1 while walletdb has no row, so this waits until the app has saved the
        // fetched balance.
        await(() -> storedBalance() == wallet.optInt("balance"));

        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("Daily tournaments are live. Add money with bKash, Nagad or Rocket and join before registration closes.",
                ((TextView) notice.findViewById(R.id.notice_text)).getText().toString());
        notice.findViewById(R.id.exit_notice).performClick();
        later(1000);
        assertFalse(notice.isShowing());

        // the support number arrives with the other answers; the button dials it
        await(() -> {
            // The click is repeated inside the wait because it may not start the dial intent until
            // the support answer has arrived; next consumes whatever each click queued.
            a.findViewById(R.id.support).performClick();
            Intent call = next(a);
            return call != null && Intent.ACTION_VIEW.equals(call.getAction())
                    && "tel:+8801700000000".equals(call.getDataString());
        });
    }

    @Test
    public void bannedAccountIsLoggedOut() {
        signIn("karim_pro", "karim123");
        // Set after signIn, which needs the user's id from the server, and before open so the
        // activity's first answers already report the ban.
        server.banUser("karim_pro");
        MainActivity a = open();

        await(() -> dialog("Account Banned") != null);
        assertEquals("Your account has been banned.", shadowOf(dialog("Account Banned")).getMessage());
        dialog("Account Banned").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoginPage.class.getName(), next(a).getComponent().getClassName());
        assertEquals(-1, prefs().getInt("user_id", -1));
        assertTrue(a.isFinishing());
    }

    @Test
    public void buttonsTabsAndBack() {
        signIn("shadow_rahim", "rahim123");
        MainActivity a = open();

        a.findViewById(R.id.id_game).performClick();
        assertEquals(MyProfileSection.class.getName(), next(a).getComponent().getClassName());

        BottomNavigationView bottom = a.findViewById(R.id.bottom);
        // tabs and shown are parallel arrays: tab i must show fragment class i; contest comes last
        // so the Play tab is back in the container at the end.
        int[] tabs = {R.id.navigation_my_matches, R.id.navigation_results, R.id.navigation_profile, R.id.navigation_contest};
        Class<?>[] shown = {MyMatchesFragment.class, ResultFragment.class, ProfileFragment.class, PlayFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            bottom.setSelectedItemId(tabs[i]);
            shadowOf(Looper.getMainLooper()).idle();
            Fragment f = a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
            assertEquals(shown[i], f.getClass());
        }

        // The first back press shows the exit dialog and its negative button keeps the activity;
        // the second press shows a fresh one, which dialog returns because it picks the last
        // match.
        a.onBackPressed();
        AlertDialog exit = dialog("Exit App");
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertFalse(a.isFinishing());
        a.onBackPressed();
        dialog("Exit App").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());

        MainActivity b = open();
        b.findViewById(R.id.logout_btn).performClick();
        assertEquals(LoginPage.class.getName(), next(b).getComponent().getClassName());
        assertEquals(-1, prefs().getInt("user_id", -1));
    }

    @Test
    public void notificationPermissionIsAskedAndAnswered() {
        signIn("shadow_rahim", "rahim123");
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = screen.get();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);

        String[] asked = {Manifest.permission.POST_NOTIFICATIONS};
        // Calls the result callback directly with request code 102, the code this activity answers
        // with these toasts.
        a.onRequestPermissionsResult(102, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Notification Permission Granted", ShadowToast.getTextOfLatestToast());

        a.onRequestPermissionsResult(102, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Notifications are required! Please enable them.", ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, next(a).getAction());
        // back from the settings, the player is not asked again
        shadowOf(a).clearNextStartedActivities();
        // After the queue is cleared, a pause and resume must start nothing, so resuming neither
        // asks again nor reopens the settings.
        screen.pause().resume();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void playTabShowsBannersCountsAndOpensGames() {
        signIn("demo", "demo123");
        MainActivity a = open();
        PlayFragment p = play(a);

        await(() -> p.sliderItems.size() == 2);
        await(() -> "Welcome to KingTour! New Free Fire and PUBG matches every day.".equals(p.marqueeText.getText().toString()));
        await(() -> "4 matches found".equals(p.ffMatchesText.getText().toString()));
        // These counts are read without waiting, so they must already be set once ffMatchesText
        // shows its count.
        assertEquals("2 matches found", p.clashSquadText.getText().toString());
        assertEquals("2 matches found", p.loneMatchesText.getText().toString());
        assertEquals("1 matches found", p.freeMatchText.getText().toString());

        // a tap on the first banner opens its link
        shadowOf(Looper.getMainLooper()).idle();
        // The slider's first child is the RecyclerView that holds its pages; the page must be laid
        // out, hence the idle just above, or its view holder is null.
        RecyclerView pages = (RecyclerView) p.imageSlider.getChildAt(0);
        pages.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("https://example.com/kingtour/weekly-cup", next(a).getDataString());

        // the slider moves on every 3 s; the counts are asked again every 5 s
        p.ffMatchesText.setText("");
        // The count text was blanked above so the later wait can only pass on a new count answer;
        // 3 s moves the slider from page 0 to page 1.
        later(3000);
        assertEquals(1, p.imageSlider.getCurrentItem());
        later(2000);
        await(() -> "4 matches found".equals(p.ffMatchesText.getText().toString()));

        int[] cards = {R.id.fullmap_home, R.id.game_one_home, R.id.valorant, R.id.pubg_fullmap, R.id.tdm_match, R.id.e_football, R.id.tournament};
        String[] types = {"freefire", "freefirecs", "valorant", "pubg", "pubgtdm", "efootball", "tournament"};
        for (int i = 0; i < cards.length; i++) {
            p.rootView.findViewById(cards[i]).performClick();
            Intent match = next(a);
            assertEquals(MatchActivity.class.getName(), match.getComponent().getClassName());
            assertEquals(types[i], match.getStringExtra("type"));
        }
    }

    @Test
    public void playTabWithoutBannersKeepsRunning() {
        signIn("demo", "demo123");
        // With the server stopped the banner request fails, and after 3 s the slider must still be
        // on page 0; finally restarts the server for the rest of the class.
        server.stop();
        try {
            PlayFragment p = play(open());
            later(3000);
            assertEquals(0, p.imageSlider.getCurrentItem());
        } finally {
            startServer();
        }
    }

    /** A backend whose notice has only the marquee text, whose support call fails and whose counts are empty. */
    @Test
    public void noNoticeSupportErrorAndNoMatches() throws Exception {
        int userId = signIn("demo", "demo123");
        // ConcurrentHashMap because the handler runs on the HTTP server's threads while the test
        // thread reads the map.
        Map<String, String> bodies = new ConcurrentHashMap<>();
        HttpServer bare = serveInstead(ex -> {
            // Keeps only the last path segment, so a path ending in /get_notice.php gives
            // get_notice.php; each body is stored under that name, the latest request winning.
            String name = ex.getRequestURI().getPath().replaceAll(".*/", "");
            bodies.put(name, new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // The notice answer carries text and nothing more, the count answer is an empty object
            // and every other endpoint reports failure.
            String body = name.equals("get_notice.php") ? "{\"success\":true,\"notice_text\":\"Marquee only\"}"
                    : name.equals("get_total_match_count.php") ? "{}" : "{\"success\":false}";
            byte[] out = body.getBytes(StandardCharsets.UTF_8);
            // The support endpoint also gets status 500, which drives the support error toast; the
            // body length is sent up front.
            ex.sendResponseHeaders(name.equals("get_support.php") ? 500 : 200, out.length);
            ex.getResponseBody().write(out);
            ex.close();
        });
        try {
            MainActivity a = open();
            PlayFragment p = play(a);
            // A notice answer with only notice_text still yields the No Notice Found toast, while
            // its text reaches the marquee and no dialog is shown, as checked below.
            await(() -> ShadowToast.showedToast("No Notice Found"));
            await(() -> ShadowToast.showedToast("Failed to fetch support number"));
            await(() -> "No Matches Found".equals(p.freeMatchText.getText().toString()));
            for (TextView count : new TextView[]{p.ffMatchesText, p.clashSquadText, p.loneMatchesText, p.cs2v2Text, p.eFootballMatchesText}) {
                assertEquals("No Matches Found", count.getText().toString());
            }
            await(() -> "Marquee only".equals(p.marqueeText.getText().toString()));
            assertNull(ShadowDialog.getLatestDialog());

            // the device was registered with the push stand-in's id
            await(() -> bodies.containsKey("register_device.php"));
            JSONObject device = new JSONObject(bodies.get("register_device.php"));
            assertEquals(userId, device.getInt("user_id"));
            assertEquals(OneSignal.getUser().getPushSubscription().getId(), device.getString("one_signal_id"));
        } finally {
            restoreServer(bare);
        }
    }
}
