/*
 * Tests the profile tab and the wallet, money, history, profile, referral, ranking, rules and
 * developer screens, each against the shared server after signing in and often after setting that
 * player's wallet on the server. open builds an activity from an explicit intent; next takes the
 * next started intent off the queue and checks its target, so several taps can be checked in
 * order; awaitToast polls for a toast that follows a network reply. After a screen's request the
 * tests read the server's wallet back to confirm what changed. Checks asserted right after a
 * click, without waiting, are ones the screen makes before sending any request.
 */
package com.velbeto.kingtour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velbeto.kingtour.Activity.AddMoneyPage;
import com.velbeto.kingtour.Activity.AllRules;
import com.velbeto.kingtour.Activity.AllTransactionView;
import com.velbeto.kingtour.Activity.ChangePassword;
import com.velbeto.kingtour.Activity.DeveloperActivity;
import com.velbeto.kingtour.Activity.LoginPage;
import com.velbeto.kingtour.Activity.MainActivity;
import com.velbeto.kingtour.Activity.MyProfileSection;
import com.velbeto.kingtour.Activity.MyWithdraw;
import com.velbeto.kingtour.Activity.ReferandEarn;
import com.velbeto.kingtour.Activity.TopPlayers;
import com.velbeto.kingtour.Activity.WalletLandingView;
import com.velbeto.kingtour.HOME.ProfileFragment;
import com.velbeto.kingtour.Model.MyHistoryClass;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Profile tab, wallet, add money, withdraw, transactions, my profile, refer, top players, rules, developers. */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends AppTestSupport {

    /**
     * Builds and sets up the screen with the given intent, so tests can pass extras.
     */
    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // Without extras, an explicit intent for the screen itself is used.
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static void awaitToast(String text) {
        // Polls because the toast is shown only after a reply arrives on the main thread.
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so consecutive calls pair with
     * consecutive taps.
     */
    private static Intent next(Activity a, Class<?> expected) {
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void profileTabShowsTheWalletAndOpensEveryRow() {
        // The two amounts appear as deposited 500 and winning 200; the wallet then shows their
        // sum, 500 + 200 = BDT 700.
        server.setWallet(signIn("demo", "demo123"), 500, 200);
        MainActivity main = open(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.bottom)).setSelectedItemId(R.id.navigation_profile);
        // Commits the fragment transaction posted by the tab selection before the container is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        ProfileFragment tab = (ProfileFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Waits both for the total on screen and for the deposited balance of 500 to be stored
        // locally.
        await(() -> "BDT 700".contentEquals(tab.walletAmount.getText()) && storedBalance() == 500);
        assertEquals("demo", tab.myName.getText().toString());
        assertEquals("350", tab.amountWon.getText().toString());
        assertEquals("6", tab.matchesPlayed.getText().toString());

        // Drops any intents started during setup so next() sees only the row taps.
        shadowOf(main).clearNextStartedActivities();
        // rows and screens are parallel arrays: tapping rows[i] must start screens[i].
        int[] rows = {R.id.myrule, R.id.myprofile_topplayers, R.id.developer_profile, R.id.withdraw_profile,
                R.id.mywallet_profile, R.id.myprofile_profile};
        Class<?>[] screens = {AllRules.class, TopPlayers.class, DeveloperActivity.class, MyWithdraw.class,
                WalletLandingView.class, MyProfileSection.class};
        for (int i = 0; i < rows.length; i++) {
            tab.rootView.findViewById(rows[i]).performClick();
            next(main, screens[i]);
        }
        tab.shareLayout.performClick();
        // The share row passes the signed-in username as the name extra.
        assertEquals("demo", next(main, ReferandEarn.class).getStringExtra("name"));

        // Signing out opens the login page and removes the saved user id.
        tab.signOutButton.performClick();
        next(main, LoginPage.class);
        assertFalse(prefs().contains("user_id"));
    }

    @Test
    public void referAndEarnSharesTheInvitationWithThePromoCode() {
        ReferandEarn refer = open(ReferandEarn.class,
                new Intent(RuntimeEnvironment.getApplication(), ReferandEarn.class).putExtra("name", "demo"));
        // The referral text comes from the server, so the button is pressed only once it has
        // loaded.
        await(() -> refer.refMessage.getText().toString().startsWith("Share your username"));
        refer.referButton.performClick();
        // The button starts a chooser, and the share intent itself travels inside it as
        // EXTRA_INTENT.
        Intent share = shadowOf(refer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String body = share.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text names the app, carries the download link and ends with the name extra as
        // the promo code.
        assertTrue(body, body.contains("King Tour") && body.contains("https://example.com/kingtour.apk")
                && body.endsWith("Promo Code: demo"));
    }

    @Test
    public void walletShowsTheAmountsAndOpensItsScreensAndTutorials() {
        server.setWallet(signIn("demo", "demo123"), 500, 200);
        WalletLandingView wallet = open(WalletLandingView.class);
        // Waits for the total and for the payment details, which come from a separate request.
        await(() -> "BDT 700".equals(text(wallet, R.id.current_amount)) && wallet.payment != null);
        assertEquals("BDT 500", text(wallet, R.id.w_deposited));
        assertEquals("BDT 200", text(wallet, R.id.w_winning));
        assertEquals("01700000001", wallet.payment.bkash);
        // every request goes through the app's one queue and its four network threads
        assertEquals(4, Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count());

        // Parallel arrays again: each wallet button opens the screen at the same index.
        int[] rows = {R.id.add_more, R.id.check_transaction, R.id.withdraw_new_button};
        Class<?>[] screens = {AddMoneyPage.class, AllTransactionView.class, MyWithdraw.class};
        for (int i = 0; i < rows.length; i++) {
            wallet.findViewById(rows[i]).performClick();
            next(wallet, screens[i]);
        }
        // The tutorial buttons start intents whose data string is the tutorial's address.
        wallet.findViewById(R.id.add_watch_tutorial).performClick();
        assertEquals("https://example.com/kingtour/tutorial/add-money",
                shadowOf(wallet).getNextStartedActivity().getDataString());
        wallet.findViewById(R.id.room_watch_tutorial).performClick();
        assertEquals("https://example.com/kingtour/tutorial/room-id",
                shadowOf(wallet).getNextStartedActivity().getDataString());
    }

    @Test
    public void addMoneyCreditsATransactionOnceAndRefusesTheWrongOnes() {
        int demo = signIn("demo", "demo123");
        server.setWallet(demo, 500, 200);
        // Registers a received transaction of 120 that the server will credit only once.
        server.addReceivedPayment("BKTEST01", 120, "bKash");
        AddMoneyPage page = open(AddMoneyPage.class);
        // The payment numbers are loaded from the server, so the page is read only after they
        // arrive.
        await(() -> "01700000001".equals(text(page, R.id.bkash_payment_number)));
        assertEquals("01900000003", text(page, R.id.rocket_payment_Number));

        // Choosing the first card reveals its pay section.
        page.findViewById(R.id.add_card_1).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.bkash_pay).getVisibility());
        // The copy button puts that method's number on the clipboard.
        page.findViewById(R.id.copy_bkash).performClick();
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("01700000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // an unknown transaction is refused, the received one is credited, and only once
        String refused = "ভুল ট্রানজেকশন নাম্বার অথবা আপনার আপনার টাকা পাঠানো সফল হইনি";
        // An id the server has not received is refused with the screen's refusal message.
        type(page, R.id.bkash_txn_id, "BKNOPE99");
        page.findViewById(R.id.verify_bkash).performClick();
        awaitToast(refused);
        type(page, R.id.bkash_txn_id, "BKTEST01");
        page.findViewById(R.id.verify_bkash).performClick();
        awaitToast("Successfully Added Your Money");
        // A credited payment closes the page.
        assertTrue(page.isFinishing());
        // 500 deposited plus the 120 received gives 620.
        assertEquals(620, server.wallet(demo).optInt("balance"));

        // A fresh page with the same id is refused, stays open and leaves the balance at 620, so a
        // transaction is never credited twice.
        AddMoneyPage again = open(AddMoneyPage.class);
        again.findViewById(R.id.add_card_1).performClick();
        type(again, R.id.bkash_txn_id, "BKTEST01");
        again.findViewById(R.id.verify_bkash).performClick();
        awaitToast(refused);
        assertFalse(again.isFinishing());
        assertEquals(620, server.wallet(demo).optInt("balance"));
    }

    @Test
    public void addMoneyRefusesAMethodThatIsNotTheSelectedOne() {
        signIn("demo", "demo123");
        AddMoneyPage page = open(AddMoneyPage.class);
        // Verifying with no method chosen is refused at once, before any request.
        page.findViewById(R.id.verify_bkash).performClick();
        assertEquals("Please select a payment method.", ShadowToast.getTextOfLatestToast());
        // The third card is selected, but the first method's verify button is pressed, so the
        // mismatch is refused locally.
        page.findViewById(R.id.add_card_3).performClick();
        assertEquals(View.VISIBLE, page.findViewById(R.id.nagad_pay).getVisibility());
        type(page, R.id.bkash_txn_id, "BK1000001");
        page.findViewById(R.id.verify_bkash).performClick();
        assertEquals("Selected method does not match. Please select the correct payment method.",
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withdrawSendsTheRequestAndRefusesMoreThanTheWithdrawableAmount() {
        int demo = signIn("demo", "demo123");
        server.setWallet(demo, 500, 200);
        MyWithdraw withdraw = open(MyWithdraw.class);
        // Waits for the withdrawable 200 and for the amount field to become visible before filling
        // the form.
        await(() -> "BDT 200".equals(text(withdraw, R.id.withdrawbale_amount))
                && withdraw.findViewById(R.id.withdraw_amount).getVisibility() == View.VISIBLE);
        withdraw.findViewById(R.id.withdraw_button).performClick();
        // These three refusals are asserted without waiting, so the screen makes them before any
        // request.
        assertEquals("Please select a payment method", ShadowToast.getTextOfLatestToast());
        withdraw.findViewById(R.id.card_1).performClick();
        withdraw.findViewById(R.id.withdraw_button).performClick();
        assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast());

        type(withdraw, R.id.w_bkashMobile, "01711111111");
        // The amount is larger than an int can hold and is refused as invalid.
        type(withdraw, R.id.w_amount, "99999999999");
        withdraw.findViewById(R.id.withdraw_button).performClick();
        assertEquals("Please enter a valid amount", ShadowToast.getTextOfLatestToast());
        // 500 is within range but above the 200 withdrawable, so the server refuses and the amount
        // stays 200.
        type(withdraw, R.id.w_amount, "500");
        withdraw.findViewById(R.id.withdraw_button).performClick();
        awaitToast("Insufficient withdrawable balance");
        assertEquals(200, server.wallet(demo).optInt("withdrawableamount"));

        // 50 succeeds with a transaction id starting with W; 200 - 50 leaves 150, both on screen
        // and on the server.
        type(withdraw, R.id.w_amount, "50");
        withdraw.findViewById(R.id.withdraw_button).performClick();
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("Withdrawal successful. TXNID: W"));
        await(() -> "BDT 150".equals(text(withdraw, R.id.withdrawbale_amount)));
        assertEquals(150, server.wallet(demo).optInt("withdrawableamount"));
    }

    @Test
    public void transactionsArePagedOnScrollAndFilteredByTheChips() {
        // eleven withdrawals of 1 TK make a second page for this player
        server.setWallet(signIn("shadow_rahim", "rahim123"), 0, 300);
        // Eleven withdrawals of 1 from 300 are made so the history spans more than one page.
        MyWithdraw withdraw = open(MyWithdraw.class);
        withdraw.findViewById(R.id.card_2).performClick();
        type(withdraw, R.id.w_bkashMobile, "01722222222");
        type(withdraw, R.id.w_amount, "1");
        for (int i = 0; i < 11; i++) {
            // Clearing the latest toast makes each await wait for this click's own reply.
            ShadowToast.reset();
            withdraw.findViewById(R.id.withdraw_button).performClick();
            await(() -> ShadowToast.getTextOfLatestToast() != null);
        }
        // One added payment brings the history to 12 entries.
        server.addReceivedPayment("NGTEST01", 40, "Nagad");
        AddMoneyPage add = open(AddMoneyPage.class);
        add.findViewById(R.id.add_card_3).performClick();
        type(add, R.id.nagad_txn_id, "NGTEST01");
        add.findViewById(R.id.verify_nagad).performClick();
        awaitToast("Successfully Added Your Money");

        AllTransactionView history = open(AllTransactionView.class);
        // The first page holds 10 entries.
        await(() -> !history.isRequestInFlight);
        assertEquals(10, history.historyItems.size());
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling far past the end triggers the next page, bringing the list to 10 + 2 = 12.
        history.recyclerView.scrollBy(0, 100_000);
        await(() -> !history.isRequestInFlight && history.historyItems.size() == 12);
        // The add money entry, made last, is listed first.
        assertEquals("AddMoney", ((MyHistoryClass) history.historyItems.get(0)).getType());
        history.recyclerView.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder first = history.recyclerView.findViewHolderForAdapterPosition(0);
        TextView status = first.itemView.findViewById(R.id.m_status);
        // A credit row shows a plus label in green.
        assertEquals(" + credited", status.getText().toString());
        assertEquals(ContextCompat.getColor(history, R.color.green_600), status.getCurrentTextColor());

        // The withdraw chip reloads with only withdrawals, again one page of 10 of the 11.
        history.findViewById(R.id.history_withdraw).performClick();
        await(() -> !history.isRequestInFlight);
        assertEquals("Withdraw", history.transactionType);
        assertEquals(10, history.historyItems.size());
        for (Object item : history.historyItems) assertEquals("Withdraw", ((MyHistoryClass) item).getType());
        // The add money chip shows the single credit.
        history.findViewById(R.id.history_addmoney).performClick();
        await(() -> !history.isRequestInFlight);
        assertEquals(1, history.historyItems.size());
    }

    @Test
    public void transactionsOfANewPlayerSayNoHistoryFound() {
        // An account with no transactions gets the empty message and a toast.
        signIn("karim_pro", "karim123");
        AllTransactionView history = open(AllTransactionView.class);
        awaitToast("No History Found");
        assertEquals(View.VISIBLE, history.noMatchesText.getVisibility());
    }

    @Test
    public void myProfileIsFetchedAndSavedAndOpensChangePassword() {
        int demo = signIn("demo", "demo123");
        MyProfileSection profile = open(MyProfileSection.class);
        // The profile fields are fetched from the server, so the screen is read only once the
        // username has arrived.
        await(() -> "demo".equals(text(profile, R.id._profile_username)));
        assertEquals("demo@example.com", text(profile, R.id._profile_email));
        assertEquals("01711111111", text(profile, R.id._profile_number));

        profile.changePasswordButton.performClick();
        // The change password screen receives the same user id that signIn returned.
        assertEquals(demo, next(profile, ChangePassword.class).getIntExtra("user_id", -1));
        // Saving the unchanged fields succeeds and closes the screen.
        profile.saveButton.performClick();
        awaitToast("Profile updated successfully");
        assertTrue(profile.isFinishing());
    }

    @Test
    public void changePasswordRefusesAMismatchAndAWrongOldPassword() {
        int karim = signIn("karim_pro", "karim123");
        ChangePassword screen = open(ChangePassword.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePassword.class).putExtra("user_id", karim));
        type(screen, R.id.old_password, "karim123");
        type(screen, R.id.new_password, "karim456");
        type(screen, R.id.confirm_password, "karim457");
        screen.changeButton.performClick();
        // A mismatched confirmation is refused before any request is sent.
        assertEquals("New passwords do not match", ShadowToast.getTextOfLatestToast());

        type(screen, R.id.confirm_password, "karim456");
        // With matching new passwords, a wrong old password is refused by the server.
        type(screen, R.id.old_password, "wrong");
        screen.changeButton.performClick();
        awaitToast("Old password is wrong");

        type(screen, R.id.old_password, "karim123");
        screen.changeButton.performClick();
        awaitToast("Password changed successfully");
        assertTrue(screen.isFinishing());
        // After success the new password is stored in preferences.
        assertEquals("karim456", prefs().getString("password", ""));
    }

    @Test
    public void topPlayersRulesAndDevelopersShowTheServersContent() {
        TopPlayers top = open(TopPlayers.class);
        // Waits for three players, then idles so their rows are laid out.
        await(() -> top.players.size() == 3);
        shadowOf(Looper.getMainLooper()).idle();
        View firstRow = top.recyclerView.getChildAt(0);
        assertEquals("shadow_rahim", ((TextView) firstRow.findViewById(R.id.top_name)).getText().toString());

        AllRules rules = open(AllRules.class);
        // Rules for the default game load first; choosing another game replaces the text with that
        // game's rules.
        await(() -> rules.rulesText.getText().toString().startsWith("Solo FullMap rules"));
        rules.findViewById(R.id.rules_valorant).performClick();
        await(() -> rules.rulesText.getText().toString().startsWith("Valorant rules"));

        DeveloperActivity developers = open(DeveloperActivity.class);
        // The developer page text comes from the server, so the test polls until it contains the
        // expected line.
        await(() -> developers.htmlTextView.getText().toString().contains("Built by the KingTour team."));
    }
}
