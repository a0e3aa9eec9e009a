/*
 * Robolectric tests for the My Matches tab, the Results tab and the match result screen, run
 * against the server from the shared support class with a player signed in. openTab builds the
 * main screen, selects a bottom navigation item and returns whatever fragment then fills the
 * container. column reads one text view from each row the list has laid out. Data arrives from
 * network replies off the main thread, so each test waits on a fragment's loading flag or on the
 * latest dialog before it reads a view. Tests that start the result screen from the Results tab
 * only check the outgoing intent; openResult builds that screen directly from a hand-made intent.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velbeto.kingtour.Activity.MainActivity;
import com.velbeto.kingtour.Activity.SeeResultView;
import com.velbeto.kingtour.HOME.MyMatchesFragment;
import com.velbeto.kingtour.HOME.ResultFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** My Matches tab, Results tab and the match result screen, reached as a signed-in player. */
@RunWith(RobolectricTestRunner.class)
public class ResultJobsTest extends AppTestSupport {

    /**
     * Set by each openTab call and kept so a test can read the intents this activity started, as
     * the Results test does after tapping a row.
     */
    private MainActivity main;

    /** Opens the main screen and taps a bottom navigation tab; returns the fragment it shows. */
    private Fragment openTab(int itemId) {
        // Builds a fresh activity each time, replacing main; setup drives it through create, start
        // and resume before the tab is chosen.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom)).setSelectedItemId(itemId);
        // Runs the queued main-thread work, including the fragment transaction the tab selection
        // posts, so the container holds the new tab when it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /** The text of one view in every row the list shows. */
    private static List<String> column(RecyclerView list, int id) {
        // Lets pending layout run so rows for data that has just arrived exist as children;
        // getChildCount counts laid-out rows, not adapter items, so rows never laid out are not
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row is expected to hold a TextView with this id; the cast and getText fail on
            // a row that lacks it.
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    public void myMatchesTabShowsTheJoinedMatches() {
        signIn("demo", "demo123");
        MyMatchesFragment tab = (MyMatchesFragment) openTab(R.id.navigation_my_matches);
        // Waits for the fragment to clear its loading flag; reading the list earlier would see no
        // rows.
        await(() -> !tab.loading);
        List<String> titles = column(tab.recyclerView, R.id.m_title);
        // containsAll keeps the check independent of row order and of any other joined matches;
        // the message prints the titles actually found.
        assertTrue(titles.toString(), titles.containsAll(Arrays.asList("Solo FullMap Daily #901", "Lone Wolf 1v1 #903")));
        // The row is found by title position, which relies on child index matching the order
        // column read them in.
        View row = tab.recyclerView.getChildAt(titles.indexOf("Solo FullMap Daily #901"));
        assertEquals("#901", ((TextView) row.findViewById(R.id.m_matchno)).getText().toString());
        assertEquals("TK 20", ((TextView) row.findViewById(R.id.m_amountpaid)).getText().toString());
        // The won amount is shown with a label and a currency suffix, not as a bare number.
        assertEquals("Won Amount: 130 TK", ((TextView) row.findViewById(R.id.m_wonamount)).getText().toString());
        assertEquals(View.GONE, tab.noMatchesText.getVisibility());
    }

    @Test
    public void myMatchesTabWithoutJoinsSaysSo() {
        // An account that has joined no match, so the tab must take its empty branch.
        signIn("nobody-joined", "x");
        MyMatchesFragment tab = (MyMatchesFragment) openTab(R.id.navigation_my_matches);
        await(() -> !tab.loading);
        // The empty state shows the message and hides both the list and the loading layout, so
        // only one of the three is visible.
        assertEquals(View.VISIBLE, tab.noMatchesText.getVisibility());
        assertEquals(View.GONE, tab.recyclerView.getVisibility());
        assertEquals(View.GONE, tab.loadingLayout.getVisibility());
    }

    @Test
    public void resultsTabListsFinishedMatchesAndOpensOne() {
        signIn("demo", "demo123");
        ResultFragment tab = (ResultFragment) openTab(R.id.navigation_results);
        await(() -> !tab.loading);
        // Two finished matches come back for the default game type; get(0) below is the first
        // laid-out row.
        assertEquals(2, tab.recyclerView.getAdapter().getItemCount());
        assertEquals("Solo FullMap Daily #901", column(tab.recyclerView, R.id.match_title).get(0));
        assertEquals("300 TK", column(tab.recyclerView, R.id.win_prize).get(0));

        // Tapping a row starts the result screen; the match number travels as an int extra and the
        // title as a string extra.
        tab.recyclerView.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SeeResultView.class.getName(), next.getComponent().getClassName());
        // The -1 default would show that the match number extra was missing or not an int.
        assertEquals(901, next.getIntExtra("matchno", -1));
        assertEquals("Solo FullMap Daily #901", next.getStringExtra("matchtitle"));
    }

    @Test
    public void choosingAGameTypeReplacesTheList() {
        signIn("demo", "demo123");
        ResultFragment tab = (ResultFragment) openTab(R.id.navigation_results);
        await(() -> !tab.loading);
        // Choosing a game type sets gameType and starts a new load, which the following await
        // waits out before the list is read.
        tab.rootView.findViewById(R.id.lone1v1Result).performClick();
        await(() -> !tab.loading);
        assertEquals("pubg", tab.gameType);
        assertEquals(1, tab.recyclerView.getAdapter().getItemCount());
        assertEquals(Arrays.asList("Lone Wolf 1v1 #903"), column(tab.recyclerView, R.id.match_title));

        // no finished Valorant match yet: an empty first page
        tab.rootView.findViewById(R.id.valorantResult).performClick();
        await(() -> !tab.loading);
        // An empty page both shows a toast and empties the adapter, so the previous game type's
        // single row is not left on screen.
        assertEquals("No Matches to load", ShadowToast.getTextOfLatestToast());
        assertEquals(0, tab.recyclerView.getAdapter().getItemCount());
    }

    /**
     * Builds the result screen from an intent carrying the match number, title, schedule and the
     * three amounts that fill its header.
     */
    private SeeResultView openResult(int matchNo, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeResultView.class).putExtra("matchno", matchNo)
                .putExtra("matchtitle", title).putExtra("date", "2025-01-10").putExtra("time", "09:30 PM")
                .putExtra("winprize", 300).putExtra("perkill", 10).putExtra("entryfee", 20);
        SeeResultView screen = Robolectric.buildActivity(SeeResultView.class, intent).setup().get();
        // Waits until the most recent dialog, which the screen shows during setup, is no longer
        // showing, so both lists have their data.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return screen;
    }

    @Test
    public void resultScreenShowsWinnersAndEveryParticipant() {
        SeeResultView screen = openResult(901, "Solo FullMap Daily #901");
        assertEquals("Solo FullMap Daily #901", screen.titleView.getText().toString());
        // The header joins the date and time extras into one sentence.
        assertEquals("Organised on 2025-01-10 at 09:30 PM", screen.timeView.getText().toString());
        // Each amount extra is shown with a TK suffix, as are per kill and entry fee below.
        assertEquals("300 TK", screen.winPrizeView.getText().toString());
        assertEquals("10 TK", screen.perKillView.getText().toString());
        assertEquals("20 TK", screen.entryFeeView.getText().toString());
        // The three winner rows keep the order the server gives, here by falling winnings of 240,
        // 130 and 90 with 9, 4 and 3 kills.
        assertEquals(Arrays.asList("RahimX", "DemoKing", "KarimPro"), column(screen.winnerRecycler, R.id.result_playername));
        assertEquals(Arrays.asList("240", "130", "90"), column(screen.winnerRecycler, R.id.result_winning));
        assertEquals(Arrays.asList("9", "4", "3"), column(screen.winnerRecycler, R.id.result_kill));
        // The second list shows every participant of match 901, five rows in all, including the
        // winners.
        assertEquals(5, column(screen.resultRecycler, R.id.result_playername).size());

        // The back icon finishes the screen.
        screen.findViewById(R.id.ivBack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void resultWithoutParticipantsShowsEmptyLists() {
        // Match 601 has no participants: both lists stay empty and no toast is shown.
        SeeResultView screen = openResult(601, "CS 4v4 Weekly Cup #601");
        assertEquals(0, column(screen.winnerRecycler, R.id.result_playername).size());
        assertEquals(0, column(screen.resultRecycler, R.id.result_playername).size());
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
