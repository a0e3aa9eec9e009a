/*
 * Runs the password-reset flow, one request per step, with kind picking the step. Each click reads
 * the email, the four code boxes and the new password. It posts them with the API key through the
 * shared Volley queue and, on success, moves the screen from the email layout to the code,
 * password and confirmation layouts in turn.
 */
package unnamed;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.velbeto.kingtour.Activity.ForgetPassword;
import com.velbeto.kingtour.VolleySingleton;

import org.json.JSONException;
import org.json.JSONObject;

/** The password-reset steps: 0 finish, 1 send the code, 2 verify the code, 3 save the new password. */
public final class ForgetPasswordClickListener implements View.OnClickListener {
    public final int kind;
    public final ForgetPassword activity;

    public ForgetPasswordClickListener(ForgetPassword activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        String email = activity.emailInput.getText().toString().trim();
        // The four one-character boxes are joined in order, so boxes "1", "2", "3", "4" give the
        // code "1234".
        String otp = activity.firstCodeInput.getText().toString() + activity.secondCodeInput.getText()
                + activity.thirdCodeInput.getText() + activity.fourthCodeInput.getText();
        String password = activity.passwordInput.getText().toString().trim();
        try {
            switch (this.kind) {
                case 0:
                    activity.finish();
                    return;
                case 1:
                    // Step 1 sends only the email, step 2 adds the code, and step 3 adds the code
                    // and password. Each step shows its own progress bar.
                    send(activity.sendOtpUrl, new JSONObject().put("email", email), activity.progressInformation);
                    return;
                case 2:
                    send(activity.verifyOtpUrl, new JSONObject().put("email", email).put("otp", otp), activity.myInformation);
                    return;
                // Kind 3 and any other value outside 0 to 2 send the new password.
                default:
                    send(activity.resetPasswordUrl, new JSONObject().put("email", email).put("otp", otp).put("password", password), activity.setInformation);
                    return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void send(String url, JSONObject body, ProgressBar progress) throws JSONException {
        // Every step adds api_key to the body here, so the callers leave it out.
        body.put("api_key", this.activity.apiKey);
        progress.setVisibility(View.VISIBLE);
        VolleySingleton.getInstance(this.activity).addToRequestQueue(new JsonObjectRequest(Request.Method.POST, url, body,
                response -> {
                    // Both callbacks hide the progress bar first, so it never stays shown after a
                    // reply.
                    progress.setVisibility(View.GONE);
                    // A missing "success" key counts as false, and the server's "message" is
                    // shown.
                    if (response.optBoolean("success")) {
                        onSuccess(response);
                    } else {
                        Toast.makeText(this.activity, response.optString("message"), Toast.LENGTH_SHORT).show();
                    }
                },
                error -> {
                    progress.setVisibility(View.GONE);
                    Toast.makeText(this.activity, "Please check your network or try again.", Toast.LENGTH_SHORT).show();
                }));
    }

    private void onSuccess(JSONObject response) {
        switch (this.kind) {
            case 1:
                // The send time is saved in MyPrefs before refreshOtpTimer is called.
                activity.getSharedPreferences("MyPrefs", ForgetPassword.MODE_PRIVATE).edit()
                        .putLong("lastOtpTime", System.currentTimeMillis()).apply();
                activity.refreshOtpTimer();
                // The reply's "username" is shown and the code layout replaces the email layout,
                // with focus on the first box for typing.
                activity.usernameText.setText(response.optString("username"));
                activity.emailLayout.setVisibility(View.GONE);
                activity.verifyEmailLayout.setVisibility(View.VISIBLE);
                activity.firstCodeInput.requestFocus();
                return;
            case 2:
                activity.verifyEmailLayout.setVisibility(View.GONE);
                activity.setPasswordLayout.setVisibility(View.VISIBLE);
                return;
            // Only reached on step 3, since step 0 sends no request.
            default:
                activity.setPasswordLayout.setVisibility(View.GONE);
                activity.confirmSuccessLayout.setVisibility(View.VISIBLE);
                return;
        }
    }
}
