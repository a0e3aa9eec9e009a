/*
 * Handles taps on the registration screen, choosing behaviour by the mode given at construction.
 * Mode 0 opens the Google account chooser, whose result returns to the activity under request code
 * 100. Any other mode checks the form fields, then posts a JSON registration body with generated
 * headers through the shared Volley queue, with a RegistrationCallback receiving both the success
 * and the error outcome.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.AccountPicker;
import com.velbeto.encryptlib.StringEncryptionUtil;
import com.velbeto.kingtour.Activity.RegistrationActivity;
import com.velbeto.kingtour.Model.NativeUtils;
import com.velbeto.kingtour.Utils.HMACUtil;
import com.velbeto.kingtour.VolleySingleton;

import java.util.Map;

import org.json.JSONObject;

public final class RegistrationClickListener implements View.OnClickListener {
    public final int mode;
    public final RegistrationActivity activity;

    public RegistrationClickListener(RegistrationActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 picks an account; every other value, negative ones included, takes the form
        // submission path.
        switch (mode) {
            case 0:
                activity.startActivityForResult(AccountPicker.newChooseAccountIntent(null, null, new String[]{"com.google"}, false, null, null, null, null), 100);
                return;
            default:
                // Fields are checked in a fixed order and only the first empty one gets an error
                // and focus, so a form missing both email and phone reports email alone. Emptiness
                // is tested before trimming, so input of only spaces passes here and is sent as an
                // empty string.
                if (activity.emailInput.getText().toString().isEmpty()) {
                    activity.emailInput.setError("Email is required");
                    activity.emailInput.requestFocus();
                } else if (activity.usernameInput.getText().toString().isEmpty()) {
                    activity.usernameInput.setError("Username is required");
                    activity.usernameInput.requestFocus();
                } else if (activity.passwordInput.getText().toString().isEmpty()) {
                    activity.passwordInput.setError("Password is required");
                    activity.passwordInput.requestFocus();
                } else if (activity.phoneInput.getText().toString().isEmpty()) {
                    activity.phoneInput.setError("Mobile Number is Required");
                    activity.phoneInput.requestFocus();
                } else {
                    // The dialog is shown before the request is built; the catch below dismisses
                    // it if building fails, otherwise closing it is left to the callbacks.
                    activity.progressDialog.show();
                    String url = ApiUrls.buildUrl(new StringBuilder(), "/register.php");
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("username", activity.usernameInput.getText().toString().trim());
                        jsonObject.put("password", activity.passwordInput.getText().toString().trim());
                        jsonObject.put("email", activity.emailInput.getText().toString().trim());
                        jsonObject.put("phone", activity.phoneInput.getText().toString().trim());
                        jsonObject.put("deviceid", activity.deviceId);
                        // The referrer is added only when typed and is sent untrimmed, unlike the
                        // other fields; referstatus is sent as "0" in every case.
                        if (!activity.referInput.getText().toString().isEmpty()) {
                            jsonObject.put("referedperson", activity.referInput.getText().toString());
                        }
                        jsonObject.put("referstatus", "0");
                        String apiKey = StringEncryptionUtil.decrypt(NativeUtils.getApiKey());
                        // Header generation takes the same path, this exact serialized body and
                        // the decrypted key, so the body is complete before this call.
                        Map<String, String> headers = HMACUtil.generateSecureHeaders("/register.php", jsonObject.toString(), apiKey);
                        JsonRequestWithHeaders request = new JsonRequestWithHeaders(url, jsonObject, new RegistrationCallback(activity), new RegistrationCallback(activity), headers);
                        VolleySingleton.getInstance(activity).addToRequestQueue(request);
                    } catch (Exception e) {
                        activity.progressDialog.dismiss();
                        e.printStackTrace();
                        Toast.makeText(activity, "Request creation error", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
        }
    }
}
