/*
 * Receives the Volley results of JoinActivity's match requests and updates that screen. A match
 * answer reveals the main layout and hands the JSON to bindMatchDetails. An error either closes
 * the join dialog or hides the spinner, chosen by kind, and then shows a toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velbeto.kingtour.Activity.JoinActivity;

import org.json.JSONObject;

/** JoinActivity answers: 0 the match (/get_single_match.php), 1 its error, 2 the join request's error. */
public final class MatchRequestListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final JoinActivity activity;
    public final int kind;

    public MatchRequestListener(JoinActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // The response path never reads kind, so any instance used as a listener binds its answer
        // as match details.
        activity.loadingLayout.setVisibility(View.GONE);
        activity.mainLayout.setVisibility(View.VISIBLE);
        activity.bindMatchDetails(response);
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Only kind 2 closes the progress dialog. Kinds 0 and 1 take the else branch, which hides
        // the spinner but leaves mainLayout as it was.
        if (kind == 2) {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "Joining failed, please try again", Toast.LENGTH_SHORT).show();
        } else {
            activity.loadingLayout.setVisibility(View.GONE);
            Toast.makeText(activity, "Failed to load match details", Toast.LENGTH_SHORT).show();
        }
    }
}
