/*
 * onCreate binds the three password fields and the button, and reads the target user id once. Each
 * click then runs changePassword, which checks the fields locally, blocks the screen with a dialog
 * and posts one JSON request through the shared Volley queue. On success the callback stores the
 * new password in preferences and closes the screen. Otherwise the screen stays open with a toast
 * so the user can retry. Both the success and error callbacks dismiss the dialog.
 */
package com.velbeto.kingtour.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.velbeto.kingtour.R;
import com.velbeto.kingtour.VolleySingleton;

import org.json.JSONObject;

/**
 * Changes the password of the user given by the "user_id" extra: the old password and the new one
 * twice, sent as the "change_password" action of /fetch_user_update.php.
 */
public class ChangePassword extends AppCompatActivity {

    public TextInputEditText oldPasswordInput;
    public TextInputEditText newPasswordInput;
    public TextInputEditText confirmPasswordInput;
    public Button changeButton;
    /**
     * Stays -1 when the launching intent has no "user_id" extra, and that value is then sent
     * unchanged.
     */
    public int userId;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_change_password);

        oldPasswordInput = findViewById(R.id.old_password);
        newPasswordInput = findViewById(R.id.new_password);
        confirmPasswordInput = findViewById(R.id.confirm_password);
        changeButton = findViewById(R.id.change_password_button);
        userId = getIntent().getIntExtra("user_id", -1);

        changeButton.setOnClickListener(v -> changePassword());
    }

    private void changePassword() {
        // Because of trimming, a field holding only spaces counts as empty, and leading or
        // trailing spaces are never part of the password that is sent or stored.
        String oldPassword = oldPasswordInput.getText().toString().trim();
        String newPassword = newPasswordInput.getText().toString().trim();
        String confirmPassword = confirmPasswordInput.getText().toString().trim();

        if (oldPassword.isEmpty() || newPassword.isEmpty() || confirmPassword.isEmpty()) {
            Toast.makeText(this, "Please fill all fields", Toast.LENGTH_SHORT).show();
            return;
        }
        // The confirmation is only compared here and is not sent to the server.
        if (!newPassword.equals(confirmPassword)) {
            Toast.makeText(this, "New passwords do not match", Toast.LENGTH_SHORT).show();
            return;
        }

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Changing password...");
        // Not cancelable, so the user cannot dismiss it or press the button again while the
        // request is in flight.
        progressDialog.setCancelable(false);
        progressDialog.show();

        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("api_key", MyProfileSection.apiKey);
            requestBody.put("action", "change_password");
            requestBody.put("user_id", userId);
            requestBody.put("old_password", oldPassword);
            requestBody.put("new_password", newPassword);
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, MyProfileSection.fetchUserUpdateUrl,
                requestBody,
                response -> {
                    progressDialog.dismiss();
                    // A missing "success" counts as failure. The server's "message" is shown when
                    // present, otherwise the default text.
                    if (response.optBoolean("success", false)) {
                        // Money and join requests re-send the stored password.
                        getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE).edit()
                                .putString("password", newPassword).apply();
                        Toast.makeText(this, response.optString("message", "Password changed successfully"),
                                Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(this, response.optString("message", "Failed to change password"),
                                Toast.LENGTH_LONG).show();
                    }
                },
                error -> {
                    // Volley routes timeouts and non-2xx statuses here as well, and the screen
                    // stays open for another try.
                    progressDialog.dismiss();
                    Toast.makeText(this, "Network error. Please try again.", Toast.LENGTH_LONG).show();
                });
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }
}
