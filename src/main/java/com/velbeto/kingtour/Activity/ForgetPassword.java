/*
 * Runs a password reset in steps, each shown as its own layout: entering an email, verifying a
 * four-digit code, setting a new password, and a success view. Button clicks go to
 * ForgetPasswordClickListener instances told apart by codes 0 to 3, which get this activity with
 * the three endpoint URLs and the views as public fields. The continue button is held back by a
 * five-minute cooldown stored in shared preferences and counted down by an OtpTimerRunnable posted
 * on timerHandler. The four code boxes are chained, so each one is wired to its neighbour.
 */
package com.velbeto.kingtour.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.material.textfield.TextInputEditText;
import com.velbeto.encryptlib.StringEncryptionUtil;
import com.velbeto.kingtour.Model.NativeUtils;
import com.velbeto.kingtour.R;

import java.util.WeakHashMap;

import unnamed.ApiUrls;
import unnamed.CodeKeyListener;
import unnamed.CodeTextWatcher;
import unnamed.ForgetPasswordClickListener;
import unnamed.InsetsPaddingListener;
import unnamed.OtpTimerRunnable;
import unnamed.SaveProfileClickListener;
import androidx.core.view.ViewCompat;

public class ForgetPassword extends AppCompatActivity {

    /**
     * Built for each instance when the activity is constructed, before onCreate runs.
     */
    public final String sendOtpUrl = ApiUrls.buildUrl(new StringBuilder(), "/send_otp.php");
    public final String verifyOtpUrl = ApiUrls.buildUrl(new StringBuilder(), "/verify_otp.php");
    public final String resetPasswordUrl = ApiUrls.buildUrl(new StringBuilder(), "/reset_password.php");
    public final String apiKey = StringEncryptionUtil.decrypt(NativeUtils.getApiKey());

    public AppCompatButton continueButton;
    public TextInputEditText emailInput;
    public AppCompatButton savePasswordButton;
    public TextInputEditText passwordInput;

    public LinearLayout emailLayout;
    public LinearLayout setPasswordLayout;
    public LinearLayout confirmSuccessLayout;
    public LinearLayout verifyEmailLayout;

    public ProgressBar progressInformation;
    public ProgressBar myInformation;
    public ProgressBar setInformation;
    public AppCompatButton verifyOtpButton;
    public AppCompatButton finishButton;
    public TextView usernameText;

    public TextInputEditText firstCodeInput;
    public TextInputEditText secondCodeInput;
    public TextInputEditText thirdCodeInput;
    public TextInputEditText fourthCodeInput;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, the
     * main thread, so runnables posted to it run there.
     */
    public final Handler timerHandler = new Handler();

    public int otpState;

    @SuppressLint("MissingInflatedId")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_forget_password);

        View mainView = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, new InsetsPaddingListener(13));

        // Initialize OTP input fields
        firstCodeInput = findViewById(R.id.first_code);
        secondCodeInput = findViewById(R.id.second_code);
        thirdCodeInput = findViewById(R.id.third_code);
        fourthCodeInput = findViewById(R.id.fourth_code);
        usernameText = findViewById(R.id.username_);

        // The links run 1 to 2, 2 to 3 and 3 to 4, so the first box gets no key listener from this
        // chain and the fourth gets no text watcher.
        linkCodeFields(firstCodeInput, secondCodeInput);
        linkCodeFields(secondCodeInput, thirdCodeInput);
        linkCodeFields(thirdCodeInput, fourthCodeInput);

        // Initialize layouts
        emailLayout = findViewById(R.id.email_enter_layout);
        setPasswordLayout = findViewById(R.id.set_password_layout);
        verifyEmailLayout = findViewById(R.id.verify_email);

        emailInput = findViewById(R.id.edt_email);
        continueButton = findViewById(R.id.btn_continue);
        verifyOtpButton = findViewById(R.id.verify_otp);
        savePasswordButton = findViewById(R.id.btn_save);
        passwordInput = findViewById(R.id.edt_password);
        confirmSuccessLayout = findViewById(R.id.confirm_success);
        progressInformation = findViewById(R.id.progress_information);
        myInformation = findViewById(R.id.my_information);
        setInformation = findViewById(R.id.set_information);
        finishButton = findViewById(R.id.finish);

        // Must run after continueButton is looked up above, because it enables or disables that
        // button.
        refreshOtpTimer();

        finishButton.setOnClickListener(new ForgetPasswordClickListener(this, 0));
        // The email field gets a SaveProfileClickListener with code 2, not a
        // ForgetPasswordClickListener.
        emailInput.setOnClickListener(new SaveProfileClickListener(this, 2));
        continueButton.setOnClickListener(new ForgetPasswordClickListener(this, 1));
        verifyOtpButton.setOnClickListener(new ForgetPasswordClickListener(this, 2));
        savePasswordButton.setOnClickListener(new ForgetPasswordClickListener(this, 3));
    }

    /**
     * Handles OTP refresh and resend timer logic.
     */
    public final void refreshOtpTimer() {
        SharedPreferences prefs = getSharedPreferences("MyPrefs", MODE_PRIVATE);
        // A missing "lastOtpTime" reads as 0, which makes the elapsed time far above the limit, so
        // the button is enabled.
        long lastOtpTime = prefs.getLong("lastOtpTime", 0);
        long currentTime = System.currentTimeMillis();
        long timeSinceLastOtp = currentTime - lastOtpTime;

        // The limit is 300000 ms. If the last code went out 100 s ago, 200000 ms remain, the
        // button shows "Wait 200s", and an OtpTimerRunnable carrying that remainder is posted one
        // second later. A stored time in the future gives a negative elapsed time and a wait
        // longer than five minutes.
        if (timeSinceLastOtp < 5 * 60 * 1000) {
            long waitTimeLeft = (5 * 60 * 1000) - timeSinceLastOtp;
            continueButton.setEnabled(false);
            continueButton.setText("Wait " + (waitTimeLeft / 1000) + "s");
            timerHandler.postDelayed(new OtpTimerRunnable(this, waitTimeLeft), 1000);
        } else {
            continueButton.setEnabled(true);
        }
    }

    /**
     * Fills the email field with the picked account.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK and non-null data is handled. "authAccount" is the
        // extra key that Android's account chooser uses for the chosen account name.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            String selectedEmail = data.getStringExtra("authAccount");
            if (selectedEmail != null) {
                emailInput.setText(selectedEmail);
            }
        }
    }


    /**
     * Gives the earlier box a CodeTextWatcher that holds the next box, and gives the next box a
     * CodeKeyListener that holds both. The method is static because it uses nothing from the
     * activity.
     */
    public static void linkCodeFields(EditText from, EditText to) {
        from.addTextChangedListener(new CodeTextWatcher(to));
        to.setOnKeyListener(new CodeKeyListener(from, to));
    }
}
