/*
 * Shows the developers page: the reply's "html" string is rendered into htmlTextView, and a failed
 * request only raises a toast.
 */
package unnamed;

import android.text.Html;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velbeto.kingtour.Activity.DeveloperActivity;

import org.json.JSONObject;

/** DeveloperActivity's /developers.php callbacks: the "html" text is shown in htmlTextView. */
public final class DeveloperResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final DeveloperActivity activity;

    public DeveloperResponseListener(DeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A missing "html" key yields an empty string, which clears the view.
        activity.htmlTextView.setText(Html.fromHtml(response.optString("html"), Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // htmlTextView keeps its earlier content.
        Toast.makeText(activity, "Error loading developers page", Toast.LENGTH_SHORT).show();
    }
}
