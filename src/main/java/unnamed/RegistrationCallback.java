/*
 * Ends RegistrationActivity's sign-up request; both outcomes first dismiss the progress dialog. A
 * server answer shows its message. Only a true success starts LoginPage and finishes the
 * registration screen, so Back does not return to the form.
 */
package unnamed;

import android.content.Intent;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velbeto.kingtour.Activity.LoginPage;
import com.velbeto.kingtour.Activity.RegistrationActivity;

import org.json.JSONObject;

/** Answer of the /register.php POST: says how it went and opens the login page on success. */
public final class RegistrationCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final RegistrationActivity activity;

    public RegistrationCallback(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(JSONObject response) {
        this.activity.progressDialog.dismiss();
        // The server's message is shown even on failure; a missing message gives empty toast text.
        Toast.makeText(this.activity, response.optString("message"), Toast.LENGTH_SHORT).show();
        // optBoolean treats a missing success as false, which keeps the user on the form.
        if (response.optBoolean("success")) {
            this.activity.startActivity(new Intent(this.activity, LoginPage.class));
            this.activity.finish();
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        this.activity.progressDialog.dismiss();
        Toast.makeText(this.activity, "Registration failed. Please try again.", Toast.LENGTH_SHORT).show();
    }
}
