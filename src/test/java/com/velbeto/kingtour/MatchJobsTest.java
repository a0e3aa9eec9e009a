/*
 * Exercises the match list, match details, join and booking confirmation screens under
 * Robolectric, each test signed in as the seeded demo player before it runs. Screens are built
 * from Intents carrying the extras they read, then awaited on their loading flags or layouts,
 * since server answers arrive through the main looper. The helpers chain: row finds and scrolls to
 * a match in a built list, openJoin waits for a join screen's data, and fillIn picks a chip, types
 * names and taps Join. The server lives for the whole class, so joins and wallet changes made by
 * one test stay on it for the tests that follow.
 */
package com.velbeto.kingtour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velbeto.kingtour.Activity.BottomPrizePool;
import com.velbeto.kingtour.Activity.ConfirmedBookingDisplay;
import com.velbeto.kingtour.Activity.JoinActivity;
import com.velbeto.kingtour.Activity.MatchActivity;
import com.velbeto.kingtour.Activity.MatchDetails;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.MatchItem;
import unnamed.MatchViewHolder;

/** Match list, match details, joining and the booking confirmation, as the signed-in demo player. */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest extends AppTestSupport {

    private int demo;

    @Before
    public void signInDemo() {
        demo = signIn("demo", "demo123");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ActivityController<MatchActivity> listScreen(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchActivity.class).putExtra("type", type);
        ActivityController<MatchActivity> screen = Robolectric.buildActivity(MatchActivity.class, intent).setup();
        // isLoading turns false once the first page is handled; the idle then lets the
        // RecyclerView lay out its rows so view holders exist.
        await(() -> !screen.get().isLoading);
        idle();
        return screen;
    }

    private static MatchActivity openList(String type) {
        return listScreen(type).get();
    }

    /** The row of a match, by its number, scrolled into view. */
    private static MatchViewHolder row(MatchActivity list, int matchNo) {
        // Searches the adapter's items by match number and scrolls there first, because
        // findViewHolderForAdapterPosition returns null for rows not laid out; fails the test when
        // no item has that number.
        for (int i = 0; i < list.matchAdapter.getItemCount(); i++) {
            if (((MatchItem) list.matchAdapter.matches.get(i)).matchNumber == matchNo) {
                list.matchesRecyclerView.scrollToPosition(i);
                idle();
                return (MatchViewHolder) list.matchesRecyclerView.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("no match #" + matchNo);
    }

    private static JoinActivity openJoin(int matchNo, int gameCode) {
        // id carries the match number and gametype a code; the list sends 0 for a freefire row,
        // and the tests pair 202 with 1, 301 and 302 with 2, and 401 with 3.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JoinActivity.class)
                .putExtra("id", matchNo).putExtra("gametype", gameCode);
        JoinActivity join = Robolectric.buildActivity(JoinActivity.class, intent).setup().get();
        // Waits until the loading layout is hidden, after which the tests read the match fields.
        await(() -> join.loadingLayout.getVisibility() == View.GONE);
        return join;
    }

    /** Picks the shown chip, fills the names and taps Join. */
    private static void fillIn(JoinActivity join, View chip, String... names) {
        // The chip is clicked before typing so its choice applies; names fill inputs in order and
        // fewer names leave the later inputs empty, which the required-field test relies on.
        chip.performClick();
        TextView[] inputs = {join.player1Input, join.player2Input, join.player3Input, join.player4Input};
        for (int i = 0; i < names.length; i++) inputs[i].setText(names[i]);
        join.joinButton.performClick();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    @Test
    public void matchListShowsEachMatchAndOpensItsScreens() {
        MatchActivity list = openList("freefire");
        assertEquals("Solo FullMap", list.toolbartitle.getText().toString());
        assertEquals(4, list.matchAdapter.getItemCount());
        MatchViewHolder open = row(list, 101);
        assertEquals("Solo FullMap Daily #101", open.titleText.getText().toString());
        assertEquals("300 TK", open.prizeText.getText().toString());
        assertEquals("20 TK", open.entryFeeText.getText().toString());
        assertEquals("10 TK", open.perKillText.getText().toString());
        assertEquals("Bermuda", open.mapTypeText.getText().toString());
        // Agrees with the player count below: 48 places minus 6 players leaves 42.
        assertEquals("Only 42 spots are left", open.spotsText.getText().toString());
        assertEquals("6/48", open.playerCountText.getText().toString());
        assertEquals("Join", open.joinButton.getText().toString());
        // The regex takes a day count of 1 or 2 and two-digit hours, minutes and seconds, so match
        // 101 must start between one day and just under three days from now.
        assertTrue(open.timerText.getText().toString().matches("[12]d \\d\\dh \\d\\dm \\d\\ds"));
        MatchViewHolder joined = row(list, 104);
        assertEquals("Joined", joined.joinButton.getText().toString());
        // Match 104 is one the demo player has joined, so its button reads Joined and is disabled.
        assertTrue(!joined.joinButton.isEnabled());

        open.joinButton.performClick();
        Intent join = shadowOf(list).getNextStartedActivity();
        assertEquals(JoinActivity.class.getName(), join.getComponent().getClassName());
        assertEquals(101, join.getIntExtra("id", -1));
        assertEquals(0, join.getIntExtra("gametype", -1));

        open.itemView.performClick();
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(MatchDetails.class.getName(), details.getComponent().getClassName());
        assertEquals(101, details.getIntExtra("matchno", -1));
        assertEquals("freefire", details.getStringExtra("type"));

        open.totalPrizeButton.performClick();
        idle();
        BottomPrizePool sheet = (BottomPrizePool) list.getSupportFragmentManager().findFragmentByTag("prizepool");
        // The places 150 + 90 + 60 add up to the 300 TK prize shown on the row.
        assertEquals("1st: 150 TK\n2nd: 90 TK\n3rd: 60 TK\nPer kill: 10 TK", sheet.prizePoolText.getText().toString());
        sheet.closeButton.performClick();
        idle();
        assertNull(list.getSupportFragmentManager().findFragmentByTag("prizepool"));

        // room details: published for the match the player joined, not yet for the other
        joined.roomDetailsButton.performClick();
        assertEquals("Room ID: 4471209  Password: king104", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));
        // Dismissed so only the next room dialog is left showing when getLatestDialog is read
        // again.
        ShadowDialog.getLatestDialog().dismiss();
        open.roomDetailsButton.performClick();
        assertEquals("Room details are not published yet", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.message)));

        list.findViewById(R.id.ivBack).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void listCountsDownInAnotherLanguageAndKeepsThePrizeSheetWhenTurned() {
        Locale previous = Locale.getDefault();
        // With the default locale set to Japanese the timer must still match the regex, and Java's
        // \d matches only ASCII digits, so locale-specific digits would fail it; finally restores
        // the locale for other tests.
        Locale.setDefault(Locale.JAPAN);
        try {
            ActivityController<MatchActivity> screen = listScreen("freefire");
            MatchViewHolder open = row(screen.get(), 101);
            assertTrue(open.timerText.getText().toString().matches("[12]d \\d\\dh \\d\\dm \\d\\ds"));

            open.totalPrizeButton.performClick();
            idle();
            // recreate rebuilds the activity as a configuration change does; the sheet is looked
            // up in the new activity and must still show match 101's prizes.
            screen.recreate();
            idle();
            BottomPrizePool sheet = (BottomPrizePool) screen.get().getSupportFragmentManager().findFragmentByTag("prizepool");
            assertEquals("1st: 150 TK\n2nd: 90 TK\n3rd: 60 TK\nPer kill: 10 TK", sheet.prizePoolText.getText().toString());
            assertEquals("Match #101", sheet.matchIdText.getText().toString());
        } finally {
            Locale.setDefault(previous);
        }
    }

    @Test
    public void listPagesToItsEndAndRefreshReloads() {
        MatchActivity list = openList("freefire");
        // Scrolling far past the end makes the list ask for more pages until the server has none;
        // the toast and the page counter at 2 record that end.
        list.matchesRecyclerView.scrollBy(0, 5000);
        await(() -> list.isLastPage);
        assertEquals("No More Matches to load", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.currentPage);

        // Refresh clears the last-page flag and reloads the first page, which holds 4 matches
        // again.
        list.findViewById(R.id.refresh).performClick();
        await(() -> !list.isLoading);
        idle();
        assertTrue(!list.isLastPage);
        assertEquals(4, list.matchAdapter.getItemCount());
    }

    @Test
    public void aRequestSignedWithAnotherKeyIsRefused() {
        MatchActivity list = openList("freefire");
        // The screen's key field is swapped so the refresh request carries a key the server
        // refuses; the app must show the unauthorized toast and hide its loading layout.
        list.apiKey = "not-the-key";
        list.findViewById(R.id.refresh).performClick();
        await(() -> !list.isLoading);
        assertEquals("Unauthorized: Invalid API Key", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, list.loadingLayout.getVisibility());
    }

    @Test
    public void countdownTurnsToMatchStartedAtTheStart() {
        MatchActivity list = openList("freefire");
        // a row whose match starts within two minutes
        Date soon = new Date(System.currentTimeMillis() + 120_000);
        MatchItem item = (MatchItem) list.matchAdapter.matches.get(0);
        // Written in US form so hh:mm a gives AM or PM; dropping the seconds leaves the start more
        // than 60 s and at most 120 s away, so the minutes field shows 01, or 00 after a slow run.
        item.date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(soon);
        item.time = new SimpleDateFormat("hh:mm a", Locale.US).format(soon);
        list.matchAdapter.notifyItemChanged(0);
        idle();
        MatchViewHolder holder = (MatchViewHolder) list.matchesRecyclerView.findViewHolderForAdapterPosition(0);
        assertTrue(holder.timerText.getText().toString(), holder.timerText.getText().toString().matches("0d 00h 0[01]m \\d\\ds"));
        // Three minutes of looper time carries the ticking countdown past the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertEquals("Match Started", holder.timerText.getText().toString());
    }

    @Test
    public void matchDetailsShowFieldsRoomParticipantsAndRules() {
        MatchActivity list = openList("freefire");
        row(list, 104).itemView.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        MatchDetails details = Robolectric.buildActivity(MatchDetails.class, intent).setup().get();
        // Details for joined match 104 open with the room dialog already showing; its positive
        // button must close it.
        AlertDialog room = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Room ID: 4471209  Password: king104", text(room.findViewById(android.R.id.message)));
        room.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(!room.isShowing());
        assertEquals("Solo FullMap Early #104", details.matchTitleView.getText().toString());
        assertEquals("Paid", details.typeView.getText().toString());
        assertEquals("Mobile", details.versionView.getText().toString());
        assertEquals("20 TK", details.entryFeeView.getText().toString());
        assertEquals("300 TK", details.winningPrizeView.getText().toString());

        // The participant list fills after the screen opens, so the wait needs both the 11 players
        // and the hidden loading layout.
        await(() -> details.participantList.size() == 11 && details.loadingLayout.getVisibility() == View.GONE);
        assertEquals("Registered Players (11)", details.regPartView.getText().toString());
        assertEquals(View.VISIBLE, details.infoLayout.getVisibility());
        assertTrue(details.htmlView.getText().toString().contains("Prizes and per-kill money"));

        // a game type without rules on the server gets the built-in rules
        intent.putExtra("type", "ludo").putExtra("roomid", "");
        MatchDetails other = Robolectric.buildActivity(MatchDetails.class, intent).setup().get();
        await(() -> other.loadingLayout.getVisibility() == View.GONE);
        assertTrue(other.htmlView.getText().toString().startsWith("General Match Rules:"));
    }

    @Test
    public void joiningPaysForThePlayersAndConfirmsTheBooking() {
        // The balance is read before joining so the 10 TK fee can be checked against it
        // afterwards.
        int balance = server.wallet(demo).optInt("balance");
        JoinActivity join = openJoin(103, 0);
        assertEquals("Solo Duel Last Slot #103", join.titleView.getText().toString());
        fillIn(join, join.soloChip, "DemoAce");
        assertEquals("Entry Fee: 10TK", join.entryFeeView.getText().toString());
        assertEquals(View.VISIBLE, join.confirmLayout.getVisibility());
        assertEquals("Player 1: DemoAce", join.confirmPlayer1View.getText().toString());
        join.confirmPayButton.performClick();
        await(() -> shadowOf(join).peekNextStartedActivity() != null);
        Intent booked = shadowOf(join).getNextStartedActivity();
        assertEquals(ConfirmedBookingDisplay.class.getName(), booked.getComponent().getClassName());
        assertEquals("Solo Duel Last Slot #103", booked.getStringExtra("title"));
        // The booking extras are strings: prize 15 and total entry 10 for one solo player.
        assertEquals("15", booked.getStringExtra("win"));
        assertEquals("10", booked.getStringExtra("totalentry"));
        assertEquals(new ArrayList<>(Arrays.asList("DemoAce")), booked.getStringArrayListExtra("playerList"));
        assertTrue(join.isFinishing());
        // The server's wallet drops by exactly the 10 TK fee, e.g. 200 would become 190.
        assertEquals(balance - 10, server.wallet(demo).optInt("balance"));

        // its last slot is taken now
        JoinActivity full = openJoin(103, 0);
        assertEquals("MATCH IS FULL", full.joinButton.getText().toString());
        assertEquals(View.GONE, full.soloChip.getVisibility());
    }

    @Test
    public void bookingConfirmationOpensTheGroupAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmedBookingDisplay.class)
                .putStringArrayListExtra("playerList", new ArrayList<>(Arrays.asList("DemoAce", "DemoMate")))
                .putExtra("title", "Duo FullMap #301").putExtra("win", "500").putExtra("time", "2030-01-01 at 09:30 PM")
                .putExtra("totalentry", "80").putExtra("group", "https://chat.whatsapp.com/example-kingtour");
        ConfirmedBookingDisplay done = Robolectric.buildActivity(ConfirmedBookingDisplay.class, intent).setup().get();
        // Text comes from the totalentry and win extras; with two names the third player line is
        // hidden.
        assertEquals("Paid: 80TK", done.entryFeeText.getText().toString());
        assertEquals("Total Win Prize: 500TK", done.winText.getText().toString());
        assertEquals("Player 2: DemoMate", done.player2Text.getText().toString());
        assertEquals(View.GONE, done.player3Text.getVisibility());
        done.joinGroupLayout.performClick();
        Intent group = shadowOf(done).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, group.getAction());
        assertEquals("https://chat.whatsapp.com/example-kingtour", group.getDataString());
        done.doneButton.performClick();
        assertTrue(done.isFinishing());
    }

    @Test
    public void eachMatchTypeOffersItsOwnChip() {
        // Each match and game code pair shows exactly one chip: 202 solo, 401 duo, 302 squad.
        JoinActivity solo = openJoin(202, 1);
        assertEquals(Arrays.asList(View.VISIBLE, View.GONE, View.GONE), Arrays.asList(solo.soloChip.getVisibility(),
                solo.duoChip.getVisibility(), solo.squadChip.getVisibility()));
        JoinActivity duo = openJoin(401, 3);
        assertEquals(Arrays.asList(View.GONE, View.VISIBLE, View.GONE), Arrays.asList(duo.soloChip.getVisibility(),
                duo.duoChip.getVisibility(), duo.squadChip.getVisibility()));
        JoinActivity squad = openJoin(302, 2);
        assertEquals(Arrays.asList(View.GONE, View.GONE, View.VISIBLE), Arrays.asList(squad.soloChip.getVisibility(),
                squad.duoChip.getVisibility(), squad.squadChip.getVisibility()));
    }

    @Test
    public void aChipAndEveryNameItNeedsAreRequired() {
        // A typed name without a picked chip is refused with a toast; the confirm layout stays
        // hidden and Join stays visible.
        JoinActivity none = openJoin(202, 1);
        none.player1Input.setText("DemoAce");
        none.joinButton.performClick();
        assertEquals("Please Choose a valid option", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, none.confirmLayout.getVisibility());
        assertEquals(View.VISIBLE, none.joinButton.getVisibility());

        JoinActivity duo = openJoin(401, 3);
        // Duo with one name: the 80TK fee is shown, but the empty second input gets the required
        // error, the third input is hidden and nothing goes to confirmation.
        fillIn(duo, duo.duoChip, "DemoAce");
        assertEquals("Entry Fee: 80TK", duo.entryFeeView.getText().toString());
        assertNull(duo.player1Input.getError());
        assertEquals("This field is required", duo.player2Input.getError().toString());
        assertEquals(View.GONE, duo.player3Input.getVisibility());
        assertEquals(View.GONE, duo.confirmLayout.getVisibility());

        JoinActivity squad = openJoin(302, 2);
        // With no names at all, every one of the four squad inputs gets the required error.
        fillIn(squad, squad.squadChip);
        for (TextView input : new TextView[]{squad.player1Input, squad.player2Input, squad.player3Input, squad.player4Input}) {
            assertEquals("This field is required", input.getError().toString());
        }
        assertEquals(View.GONE, squad.confirmLayout.getVisibility());
    }

    @Test
    public void serverRefusalsAreShownAsTheirText() {
        // This first join of match 301 succeeds, so the same join repeated below is refused by the
        // server.
        JoinActivity first = openJoin(301, 2);
        fillIn(first, first.duoChip, "DemoAce", "DemoMate");
        first.confirmPayButton.performClick();
        await(() -> shadowOf(first).peekNextStartedActivity() != null);

        JoinActivity again = openJoin(301, 2);
        fillIn(again, again.duoChip, "DemoAce", "DemoMate");
        again.confirmPayButton.performClick();
        // The refusal text appears as a toast while the screen stays open and its progress dialog
        // is closed.
        await(() -> "Already joined".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!again.isFinishing());
        assertTrue(!again.progressDialog.isShowing());

        JoinActivity wallet = openJoin(202, 1);
        int balance = server.wallet(demo).optInt("balance"), withdrawable = server.wallet(demo).optInt("withdrawableamount");
        // The wallet is cut to 40 balance and 0 withdrawable, too little for match 202 as the test
        // expects; finally puts both values back for later tests.
        server.setWallet(demo, 40, 0);
        try {
            fillIn(wallet, wallet.soloChip, "DemoAce");
            wallet.confirmPayButton.performClick();
            await(() -> "Insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            server.setWallet(demo, balance, withdrawable);
        }
    }
}
