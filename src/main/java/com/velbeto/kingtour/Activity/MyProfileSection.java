/*
 * Loads the stored user's username, email and number into editable fields and sends edited values
 * back. Both calls are JSON POSTs to the same endpoint, carrying the API key and user_id in the
 * body and told apart by the action field, fetch_user or update_user. Each call shows a
 * non-cancelable progress dialog that each callback and the build-failure catch dismiss first. A
 * failed fetch closes the screen, as does a successful update. The change-password button opens
 * ChangePassword with the user id read when the screen was created.
 */
package com.velbeto.kingtour.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.textfield.TextInputEditText;
import com.velbeto.encryptlib.StringEncryptionUtil;
import com.velbeto.kingtour.Model.NativeUtils;
import com.velbeto.kingtour.R;
import com.velbeto.kingtour.VolleySingleton;

import org.json.JSONObject;

public class MyProfileSection extends AppCompatActivity {


    public TextInputEditText usernameInput;
    public TextInputEditText numberInput;
    public TextInputEditText emailInput;
    public TextInputEditText oldPasswordInput;
    public TextInputEditText newPasswordInput;
    public TextInputEditText confirmPasswordInput;
    public Button saveButton;
    public Button changePasswordButton;

    /**
     * Decrypted once, when the class is initialised, and shared by the fetch and update requests.
     */
    public static final String fetchUserUpdateUrl = StringEncryptionUtil.decrypt(NativeUtils.getWebsiteURL()) + "/fetch_user_update.php";

    /**
     * Sent inside each JSON body under api_key rather than as a request header.
     */
    public static final String apiKey = StringEncryptionUtil.decrypt(NativeUtils.getApiKey());


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_my_profile_section);


        usernameInput = findViewById(R.id._profile_username);
        numberInput = findViewById(R.id._profile_number);
        emailInput = findViewById(R.id._profile_email);
        oldPasswordInput = findViewById(R.id._profile_old_password);
        newPasswordInput = findViewById(R.id._profile_new_password);
        confirmPasswordInput = findViewById(R.id._profile_confirm_password);
        saveButton = findViewById(R.id._profile_save_button);
        changePasswordButton = findViewById(R.id._profile_change_password);


        // Get user ID from SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        // -1 when nothing is stored. The fetch still goes out with -1, and the change-password
        // listener captures this value.
        int userId = sharedPreferences.getInt("user_id", -1);

        // Show loading dialog
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading profile...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Fetch user data
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("api_key", apiKey);
            requestBody.put("action", "fetch_user");
            requestBody.put("user_id", userId);


            JsonObjectRequest request = new JsonObjectRequest(
                    Request.Method.POST,
                    fetchUserUpdateUrl,
                    requestBody,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            progressDialog.dismiss();
                            try {
                                // A missing or non-boolean success field counts as failure.
                                boolean success = response.optBoolean("success", false);

                                if (success) {
                                    // Extract data from response
                                    String username = response.optString("Username", "");
                                    String email = response.optString("Email", "");
                                    String number = response.optString("number", "");

                                    // Prefill the fields
                                    usernameInput.setText(username);
                                    emailInput.setText(email);
                                    numberInput.setText(number);

                                } else {
                                    String message = response.optString("message", "Failed to load profile");
                                    Toast.makeText(MyProfileSection.this, message, Toast.LENGTH_LONG).show();
                                    finish(); // Close activity if failed
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(MyProfileSection.this,
                                        "Error loading profile data", Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();

                            String errorMessage = "Error loading profile. Please try again.";

                            // Volley leaves networkResponse null when no HTTP reply arrived, as on
                            // a timeout or with no connection, so the generic text above is kept.
                            if (error.networkResponse != null) {
                                int statusCode = error.networkResponse.statusCode;

                                try {
                                    // If the body is not JSON the toast reads, for example,
                                    // "Network error: 500".
                                    String responseBody = new String(error.networkResponse.data, "UTF-8");
                                    JSONObject response = new JSONObject(responseBody);
                                    // A JSON body without a message key gives "Error loading
                                    // profile", not the longer default above.
                                    errorMessage = response.optString("message", "Error loading profile");
                                } catch (Exception ex) {
                                    errorMessage = "Network error: " + statusCode;
                                }
                            }

                            // The screen stays open with empty fields after an error.
                            Toast.makeText(MyProfileSection.this, errorMessage, Toast.LENGTH_LONG).show();
                        }
                    }
            );

            RequestQueue queue = VolleySingleton.getInstance(this).getRequestQueue();
            queue.add(request);

        } catch (Exception e) {
            progressDialog.dismiss();
            e.printStackTrace();
            Toast.makeText(this, "Error building request", Toast.LENGTH_SHORT).show();
        }

        // Change Password button click
        changePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyProfileSection.this, ChangePassword.class);
                intent.putExtra("user_id", userId);
                startActivity(intent);
            }
        });

        // Save button click
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Get user ID from SharedPreferences
                SharedPreferences sharedPreferences = getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
                // Read again on each click, so a user_id stored after the screen opened is the one
                // sent.
                int userId = sharedPreferences.getInt("user_id", -1);

                // Validate inputs
                String newUsername = usernameInput.getText().toString().trim();
                String newNumber = numberInput.getText().toString().trim();
                String newEmail = emailInput.getText().toString().trim();


                // Show loading dialog
                ProgressDialog progressDialog = new ProgressDialog(MyProfileSection.this);
                progressDialog.setMessage("Saving changes...");
                progressDialog.setCancelable(false);
                progressDialog.show();

                // Update user profile
                try {
                    JSONObject requestBody = new JSONObject();
                    requestBody.put("api_key", apiKey);
                    requestBody.put("action", "update_user");
                    requestBody.put("user_id", userId);
                    requestBody.put("username", newUsername);
                    requestBody.put("email", newEmail);
                    requestBody.put("number", newNumber);

                    JsonObjectRequest request = new JsonObjectRequest(
                            Request.Method.POST,
                            fetchUserUpdateUrl,
                            requestBody,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    progressDialog.dismiss();
                                    try {
                                        // As with the fetch, only an explicit true counts as
                                        // success.
                                        boolean success = response.optBoolean("success", false);

                                        if (success) {
                                            Toast.makeText(MyProfileSection.this,
                                                    "Profile updated successfully",
                                                    Toast.LENGTH_SHORT).show();

                                            finish(); // Close activity after successful update

                                        } else {
                                            // The server's message key is shown; the screen stays
                                            // open so the user can retry.
                                            String message = response.optString("message", "Failed to update profile");
                                            Toast.makeText(MyProfileSection.this, message, Toast.LENGTH_LONG).show();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Toast.makeText(MyProfileSection.this,
                                                "Error processing response", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    // Dismissed before any toast so the dialog never outlives the
                                    // request.
                                    progressDialog.dismiss();

                                    String errorMessage = "Error updating profile";

                                    if (error.networkResponse != null) {
                                        int statusCode = error.networkResponse.statusCode;

                                        try {
                                            String responseBody = new String(error.networkResponse.data, "UTF-8");
                                            JSONObject response = new JSONObject(responseBody);
                                            // Falls back to "Error updating profile" when the JSON
                                            // body has no message key.
                                            errorMessage = response.optString("message", errorMessage);
                                        } catch (Exception ex) {
                                            // A non-JSON body gives, for example, "Network error:
                                            // 404".
                                            errorMessage = "Network error: " + statusCode;
                                        }
                                    }

                                    Toast.makeText(MyProfileSection.this, errorMessage, Toast.LENGTH_LONG).show();
                                }
                            }
                    );

                    // Queued on the shared queue from VolleySingleton, with the activity as
                    // context.
                    RequestQueue queue = VolleySingleton.getInstance(MyProfileSection.this).getRequestQueue();
                    queue.add(request);

                } catch (Exception e) {
                    progressDialog.dismiss();
                    e.printStackTrace();
                    Toast.makeText(MyProfileSection.this, "Error building request", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    }
