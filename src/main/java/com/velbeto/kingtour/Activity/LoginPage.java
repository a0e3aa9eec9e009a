/*
 * Signs a user in. A tap on the login button validates the two fields, posts username and password
 * as JSON through a LoginRequest on the shared Volley queue, and routes the reply to
 * onLoginResponse or onLoginError. A successful reply stores user_id and the typed password in
 * "MyAppPrefs", stores or removes the token according to the remember-me box, and opens
 * MainActivity as a fresh task. An error reply shows a dialog, and the banned-account message gets
 * one whose OK closes this screen. The progress dialog is shown only once a request is about to be
 * queued, and is dismissed on the response path, the error path and the build-failure path.
 */
package com.velbeto.kingtour.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.velbeto.kingtour.R;
import com.velbeto.kingtour.VolleySingleton;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.graphics.Insets;
import unnamed.NavigationClickListener;
import unnamed.ApiUrls;
import unnamed.LoginRequest;

public class LoginPage extends AppCompatActivity {
    TextView signup_user,tvForgotPassword;
    /**
     * Set once navigation to MainActivity starts, so repeated success callbacks start it only
     * once.
     */
    private boolean isNavigating = false;
    ProgressDialog progressDialog;
    private SharedPreferences sharedPreferences;
    EditText login_email, login_password;
    CheckBox rememberMeCheckBox;
    Button login_user;

    @SuppressLint("MissingInflatedId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_login_page);

        signup_user=findViewById(R.id.signup_user);

        tvForgotPassword = findViewById(R.id.tvForgotPassword);

        tvForgotPassword.setOnClickListener(new NavigationClickListener(this, 0));

        signup_user.setOnClickListener(new NavigationClickListener(this, 1));

        // Initialize SharedPreferences
        sharedPreferences = getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);


        rememberMeCheckBox=findViewById(R.id.rememberme);
        // Remember-me defaults to on, so a token is kept unless the user unticks the box.
        rememberMeCheckBox.setChecked(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Sign in....");
        // Back cannot dismiss the dialog; only the response, error or catch paths close it.
        progressDialog.setCancelable(false);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), LoginPage::applyWindowInsets);

        login_email=findViewById(R.id.login_email);
        login_password=findViewById(R.id.login_pass);

        login_user=findViewById(R.id.login_user);
        login_user.setOnClickListener(this::onLoginClick);
    }

    /**
     * Pads the root view by the system bar insets. The insets are returned unchanged, so they keep
     * dispatching to child views.
     */
    private static WindowInsetsCompat applyWindowInsets(View view, WindowInsetsCompat insets) {
        // 7 selects the system bars insets
        Insets systemBarsInsets = insets.getInsets(7);
        view.setPadding(systemBarsInsets.left, systemBarsInsets.top, systemBarsInsets.right, systemBarsInsets.bottom);
        return insets;
    }

    private void onLoginClick(View view) {
        loginuser();
    }

    /**
     * Signs data with HMAC-SHA256, using the key's and data's bytes in the platform default
     * charset, and Base64-encodes the result without line breaks. It returns null on any failure,
     * such as an unavailable algorithm.
     */
    public final String generateHMAC(String data, String key) {
        try {
            Mac shaHmac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes(), "HmacSHA256");
            shaHmac.init(secretKey);
            byte[] hmacBytes = shaHmac.doFinal(data.getBytes());
            return android.util.Base64.encodeToString(hmacBytes, android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void loginuser() {
        // The full login URL is assembled by ApiUrls from the "/login.php" path.
        String url = ApiUrls.buildUrl(new StringBuilder(), "/login.php");

        String email_user = login_email.getText().toString().trim();
        // Both values are trimmed, so leading or trailing spaces in the password are never sent or
        // stored.
        String pass_user = login_password.getText().toString().trim();

        if (email_user.isEmpty() || pass_user.isEmpty()) {
            Toast.makeText(this, "Please fill in all fields", Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // --- Create the JSON Body ---
            JSONObject requestBody = new JSONObject();
            requestBody.put("username", email_user);
            requestBody.put("password", pass_user);

            // Shown only after validation, so the early return above never leaves a dialog on
            // screen.
            progressDialog.show();

            LoginRequest jsonObjectRequest = new LoginRequest(
                    this,
                    url,
                    requestBody,
                    response -> onLoginResponse(pass_user, response),
                    error -> onLoginError(error),
                    requestBody
            );
            VolleySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);

        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
            Toast.makeText(this, "Request error", Toast.LENGTH_SHORT).show();
        }
    }

    private void onLoginResponse(String password, JSONObject responseJson) {
        try {
            // Check for an error message first
            if (responseJson.has("error")) {
                String errorMessage = responseJson.getString("error");
                // Check if the error is for a banned account
                if ("Your account has been banned.".equals(errorMessage)) {
                    showBannedDialog(errorMessage);
                } else {
                    showErrorDialog("Login Failed", errorMessage);
                }
            } else if (responseJson.has("message")) {
                // getString throws if "token" is absent. The catch block then shows the parse
                // toast before any preference is written or any navigation happens.
                String newToken = responseJson.getString("token");

                // user_id is optional. Without it, the values stored by an earlier login stay in
                // place.
                if (responseJson.has("user_id")) {
                    int userId = responseJson.getInt("user_id"); // Extract the user_id
                    SharedPreferences.Editor editor = sharedPreferences.edit(); // Get the SharedPreferences editor
                    editor.putInt("user_id", userId);
                    editor.putString("password", password);
                    editor.apply(); // Save the changes asynchronously
                }

                boolean rememberMe = rememberMeCheckBox.isChecked();

                // Always save or remove the token based on the 'rememberMe' state
                if (rememberMe) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("remember_me", true);
                    editor.putString("token", newToken);
                    editor.apply();
                } else {
                    // Explicitly save 'false' and remove any old token
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("remember_me", false);
                    editor.remove("token");
                    editor.apply();
                }

                navigateToMainActivity();
                Toast.makeText(this, "Login Successful", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Response parsing error", Toast.LENGTH_SHORT).show();
        } finally {
            progressDialog.dismiss();
        }
    }

    public void onLoginError(VolleyError error) {
        // Volley leaves networkResponse null when no HTTP response arrived, so only the generic
        // toast shows then. Otherwise the raw body, decoded in the default charset, is shown
        // first.
        NetworkResponse networkResponse = error.networkResponse;
        if (networkResponse != null) {
            Toast.makeText(this, new String(networkResponse.data),Toast.LENGTH_SHORT).show();
        }
        Toast.makeText(this, "Please check your network or try again.", Toast.LENGTH_SHORT).show();

        progressDialog.dismiss();
    }

    private void navigateToMainActivity() {
        // Safety check to prevent navigating twice if logic is called multiple times
        if (isNavigating) {
            return;
        }
        // Set our flag to true
        isNavigating = true;

        Intent intent = new Intent(LoginPage.this, MainActivity.class);
        intent.putExtra("FRESH_LOGIN", true);
        // Clear the activity stack so the user can't go back to the login screen
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Start main activity
        startActivity(intent);
        finish();
    }


    // Dialog after ban
    private void showBannedDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Account Banned");
        builder.setMessage(message);
        // Not cancelable, so the user can only leave through OK, which finishes this activity.
        builder.setCancelable(false); // Making it modal so the user must interact
        builder.setIcon(android.R.drawable.ic_dialog_alert); // Add an alert icon

        // Listener for the OK button
        DialogInterface.OnClickListener okListener = (dialog, which) -> {
            // When the user clicks OK, close the LoginPage activity completely.
            finish();
        };
        builder.setPositiveButton("OK", okListener);

        builder.create().show();
    }

    // Dialog if any error
    private void showErrorDialog(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(message);
        // A null listener still closes the dialog on tap and takes no other action.
        builder.setPositiveButton("OK", null); // Simple "OK" button that just closes the dialog
        builder.create().show();
    }

}
