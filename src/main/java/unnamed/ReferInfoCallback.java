/*
 * Fills ReferandEarn's refMessage from a /referinformation.php answer. It shows a toast instead
 * when the request fails, the answer reports no success, or the answer has no entries.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velbeto.kingtour.Activity.ReferandEarn;

import org.json.JSONArray;
import org.json.JSONObject;

/** ReferandEarn's /referinformation.php callbacks: the first entry's refermessage fills refMessage. */
public final class ReferInfoCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final ReferandEarn activity;

    public ReferInfoCallback(ReferandEarn activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONArray data = response.optJSONArray("data");
        // A missing success flag counts as false. The server's message is shown when present,
        // otherwise a default. Success is checked before the data array is examined.
        if (!response.optBoolean("success", false)) {
            Toast.makeText(activity, response.optString("message", "Failed to fetch data"), Toast.LENGTH_SHORT).show();
        } else if (data == null || data.length() == 0) {
            Toast.makeText(activity, "No refer information found", Toast.LENGTH_SHORT).show();
        } else {
            // Only the first entry is read; a missing refermessage gives an empty string.
            activity.refMessage.setText(data.optJSONObject(0).optString("refermessage"));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Toast.makeText(activity, "Error fetching refer information", Toast.LENGTH_SHORT).show();
    }
}
