/*
 * Robolectric tests that drive the real account screens through their views and check what they
 * start, show and store: the splash start checks, login, registration and password reset. Helpers
 * wait for asynchronous results with await, read the latest dialog by its title, and build the
 * splash screen to see where it leads. The tests use the server, prefs(), type and await members
 * of AppTestSupport, and change server state such as bans and issued codes between steps.
 */
package com.velbeto.kingtour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velbeto.kingtour.Activity.ForgetPassword;
import com.velbeto.kingtour.Activity.LoginPage;
import com.velbeto.kingtour.Activity.MainActivity;
import com.velbeto.kingtour.Activity.RegistrationActivity;
import com.velbeto.kingtour.Activity.SplashScreen;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start checks, login, registration and password reset against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestSupport {
    private static void click(Activity a, int id) {
        // performClick runs the view's listener at once on the test thread, just as a tap would.
        a.findViewById(id).performClick();
    }

    /** Waits for the screen's next started activity and checks its class. */
    private static Intent next(Activity a, Class<?> expected) {
        // The peek waits without consuming the intent; the get that follows removes it, so the
        // next call sees the next started activity.
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for a showing dialog with this title and returns its message. */
    private static String dialog(String title) {
        // Matches only a showing AlertDialog whose title equals the given text, so an earlier
        // dialog with another title does not end the wait.
        await(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof AlertDialog && d.isShowing()
                    && title.equals(((TextView) d.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        });
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent startApp(Class<?> expected) {
        // setup takes the splash through create, start and resume, so its start checks begin
        // immediately.
        return next(Robolectric.buildActivity(SplashScreen.class).setup().get(), expected);
    }

    private static LoginPage login(String username, String password) {
        // Each call builds a new LoginPage, so no earlier page or its state is reused.
        LoginPage page = Robolectric.buildActivity(LoginPage.class).setup().get();
        type(page, R.id.login_email, username);
        type(page, R.id.login_pass, password);
        click(page, R.id.login_user);
        return page;
    }

    @Test
    public void aBannedDeviceIsStoppedAtTheStart() {
        // A first start with the default device id leads to LoginPage, establishing the unbanned
        // path before the ban.
        startApp(LoginPage.class);

        // The id is changed before the new splash is built so that the ban applies to this start.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "banned-phone");
        server.banDevice("banned-phone");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals("Your device is banned from using this app.", dialog("Banned"));
        pressOk();
        assertTrue(splash.isFinishing());
        // Pressing OK only finishes the screen; no activity is started.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Restores an unbanned id for the rest of the run.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "good-phone");
    }

    @Test
    public void loginStoresTheLoginAndTheStartSignsInWithTheToken() {
        // A successful login starts MainActivity with FRESH_LOGIN true and saves the id, password,
        // remember flag and a token.
        assertTrue(next(login("demo", "demo123"), MainActivity.class).getBooleanExtra("FRESH_LOGIN", false));
        assertEquals(server.userId("demo"), prefs().getInt("user_id", -1));
        assertEquals("demo123", prefs().getString("password", null));
        assertTrue(prefs().getBoolean("remember_me", false));
        assertNotNull(prefs().getString("token", null));

        // With a stored token, the start goes straight to MainActivity.
        startApp(MainActivity.class);

        // a start without the server keeps the login for the next one
        String token = prefs().getString("token", null);
        // The finally block restarts the server even if the assertion fails, so later tests still
        // have it.
        server.stop();
        try {
            startApp(LoginPage.class);
            assertEquals(token, prefs().getString("token", null));
        } finally {
            startServer();
        }

        // A token the server does not accept sends the start to LoginPage and clears every stored
        // preference.
        prefs().edit().putString("token", "forged-token").apply();
        startApp(LoginPage.class);
        assertTrue(prefs().getAll().isEmpty());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPasswordAndLinksOpenScreens() {
        // The toast is checked at once, without await, so the empty-field check happens before any
        // request is sent.
        LoginPage page = login("demo", "");
        assertEquals("Please fill in all fields", ShadowToast.getTextOfLatestToast());

        login("demo", "wrong-password");
        // A wrong password brings up the Login Failed dialog and saves no user id.
        assertEquals("Invalid username or password", dialog("Login Failed"));
        assertFalse(prefs().contains("user_id"));

        // Uses the first page built in this test; its links open the reset and sign-up screens.
        click(page, R.id.tvForgotPassword);
        next(page, ForgetPassword.class);
        click(page, R.id.signup_user);
        next(page, RegistrationActivity.class);
    }

    @Test
    public void bannedAccountIsStoppedAtStartAndAtLogin() {
        // Logs in first so that a stored login exists when the splash checks the account.
        next(login("karim_pro", "karim123"), MainActivity.class);
        server.banUser("karim_pro");

        // The account is banned after login, so the next start shows the Banned dialog with the
        // account message rather than the device message.
        Robolectric.buildActivity(SplashScreen.class).setup();
        assertEquals("Your account has been banned.", dialog("Banned"));

        LoginPage page = login("karim_pro", "karim123");
        // Login also checks the ban, under a different dialog title, and pressing OK finishes the
        // page.
        assertEquals("Your account has been banned.", dialog("Account Banned"));
        pressOk();
        assertTrue(page.isFinishing());
    }

    @Test
    public void registrationChecksFieldsCreatesTheAccountAndRefusesADuplicate() {
        RegistrationActivity reg = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        click(reg, R.id.reg_email);
        // Clicking the email field opens the account picker, and the authAccount extra of its
        // result fills the field.
        Intent picker = shadowOf(reg).getNextStartedActivity();
        assertEquals("com.google.android.gms", picker.getPackage());
        shadowOf(reg).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("authAccount", "nadia@example.com"));
        assertEquals("nadia@example.com", reg.emailInput.getText().toString());

        // Each round clicks register with one more field still missing. The error lands on that
        // field, which is then filled, so the fields are checked in the order username, password,
        // mobile.
        String[][] fields = {{"nadia", "Username is required"}, {"nadia123", "Password is required"},
                {"01744444444", "Mobile Number is Required"}};
        EditText[] inputs = {reg.usernameInput, reg.passwordInput, reg.phoneInput};
        for (int i = 0; i < inputs.length; i++) {
            click(reg, R.id.register_id);
            assertEquals(fields[i][1], inputs[i].getError().toString());
            inputs[i].setText(fields[i][0]);
        }
        // A referral code that names an existing user is accepted.
        reg.referInput.setText("demo");
        click(reg, R.id.register_id);
        next(reg, LoginPage.class);
        assertEquals("Registration successful", ShadowToast.getTextOfLatestToast());
        assertTrue(reg.isFinishing());
        // The new account can sign in with the password it registered with.
        next(login("nadia", "nadia123"), MainActivity.class);

        RegistrationActivity again = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        click(again, R.id.register_id);
        // On a blank form, the email field is checked first.
        assertEquals("Email is required", again.emailInput.getError().toString());
        again.emailInput.setText("other@example.com");
        again.usernameInput.setText("nadia");
        again.passwordInput.setText("x");
        again.phoneInput.setText("01755555555");
        click(again, R.id.register_id);
        // The server refuses a username that is already taken, and the screen stays open.
        await(() -> "Username already taken".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void passwordResetWithEmailCode() {
        ForgetPassword fp = Robolectric.buildActivity(ForgetPassword.class).setup().get();
        fp.emailInput.setText("nobody@example.com");
        click(fp, R.id.btn_continue);
        // An unknown email produces a toast.
        await(() -> "No account with this email".equals(ShadowToast.getTextOfLatestToast()));

        fp.emailInput.setText("rahim@example.com");
        click(fp, R.id.btn_continue);
        await(() -> fp.verifyEmailLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, fp.emailLayout.getVisibility());
        // The username of the account found is shown, and the continue button is disabled with a
        // wait counting down from 300 s. A value of 299 is also accepted because the first tick
        // may already have run.
        assertEquals("shadow_rahim", fp.usernameText.getText().toString());
        assertFalse(fp.continueButton.isEnabled());
        assertTrue(fp.continueButton.getText().toString().matches("Wait (300|299)s"));

        // Focus moves on as digits are typed and back on delete in an empty box.
        EditText[] boxes = {fp.firstCodeInput, fp.secondCodeInput, fp.thirdCodeInput, fp.fourthCodeInput};
        boxes[0].setText("1");
        assertTrue(boxes[1].isFocused());
        boxes[1].dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertTrue(boxes[0].isFocused());

        String code = server.lastOtp("rahim@example.com");
        // Chooses a code that is certain to differ from the real one.
        String wrong = code.equals("1234") ? "4321" : "1234";
        // One digit goes in each box; the code is read only when verify is clicked.
        for (int i = 0; i < 4; i++) boxes[i].setText(wrong.substring(i, i + 1));
        click(fp, R.id.verify_otp);
        await(() -> "Invalid or expired OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.VISIBLE, fp.verifyEmailLayout.getVisibility());

        for (int i = 0; i < 4; i++) boxes[i].setText(code.substring(i, i + 1));
        click(fp, R.id.verify_otp);
        await(() -> fp.setPasswordLayout.getVisibility() == View.VISIBLE);
        fp.passwordInput.setText("rahim-new");
        click(fp, R.id.btn_save);
        await(() -> fp.confirmSuccessLayout.getVisibility() == View.VISIBLE);
        // The new password works for sign-in.
        next(login("shadow_rahim", "rahim-new"), MainActivity.class);

        // The resend wait holds for five minutes, also on a fresh screen, then frees the button.
        ForgetPassword reopened = Robolectric.buildActivity(ForgetPassword.class).setup().get();
        // A newly opened screen also applies the wait, so it lasts beyond the activity that
        // started it.
        assertFalse(reopened.continueButton.isEnabled());
        // Advancing the main looper by five minutes runs every pending tick, which ends both
        // countdowns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertTrue(fp.continueButton.isEnabled());
        assertTrue(reopened.continueButton.isEnabled());
        assertEquals("Continue", reopened.continueButton.getText().toString());
        // The finish button closes the screen after a successful reset.
        click(fp, R.id.finish);
        assertTrue(fp.isFinishing());
    }
}
