/*
 * Collects the registration form. onCreate binds the five inputs and the register button, reads
 * the device's ANDROID_ID, and prepares a progress dialog the user cannot cancel. Clicks on the
 * email field and on the register button go to one listener class, told apart by its numeric
 * argument. onActivityResult copies an account name returned under request code 100 into the email
 * field.
 */
package com.velbeto.kingtour.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.velbeto.kingtour.R;

import java.util.WeakHashMap;

import unnamed.InsetsPaddingListener;
import unnamed.RegistrationClickListener;
import androidx.core.view.ViewCompat;

public class RegistrationActivity extends AppCompatActivity {

    public EditText emailInput, usernameInput, passwordInput, referInput, phoneInput;
    public Button registerButton;
    /**
     * Starts empty and is replaced in onCreate with the Settings.Secure ANDROID_ID value.
     */
    public String deviceId = "";
    public ProgressDialog progressDialog;

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks must hold; a cancelled result, a null intent or a different request
        // code leaves the field untouched.
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            // "authAccount" is the key AccountManager uses for an account name (KEY_ACCOUNT_NAME).
            String email = data.getStringExtra("authAccount");
            if (email != null) {
                emailInput.setText(email);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_registration);

        View mainView = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, new InsetsPaddingListener(24));

        deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Only configured here, not shown. setCancelable(false) keeps the back key from dismissing
        // it, and setCanceledOnTouchOutside(false) ignores taps outside it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Checking Details....");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        // UI ID
        emailInput = findViewById(R.id.reg_email);
        usernameInput = findViewById(R.id.reg_username);
        passwordInput = findViewById(R.id.reg_password);
        referInput = findViewById(R.id.reg_refer);
        phoneInput = findViewById(R.id.reg_phone);
        registerButton = findViewById(R.id.register_id);

        emailInput.setOnClickListener(new RegistrationClickListener(this, 0));
        registerButton.setOnClickListener(new RegistrationClickListener(this, 1));
    }
}
