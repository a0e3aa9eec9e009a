/*
 * A single object is both the success and the error listener of the top-players request. A success
 * response must report success and carry a non-empty "top_users" array; its entries then replace
 * the activity's players list, and the adapter is told to redraw.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velbeto.kingtour.Activity.TopPlayers;
import com.velbeto.kingtour.Model.TopUsers;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles both the result and the network error of the top-players request. Every failure is
 * reported as a short toast.
 */
public final class TopPlayersResponseListener implements Response.Listener, Response.ErrorListener {
    public final TopPlayers activity;

    public TopPlayersResponseListener(TopPlayers topPlayers) {
        this.activity = topPlayers;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        // A VolleyError with no message shows the text "Network error: null".
        Toast.makeText(activity, "Network error: " + volleyError.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object rawResponse) {
        JSONArray topUsers;
        // The response must be a JSONObject; this cast is outside the try, so any other type is
        // not caught here.
        JSONObject response = (JSONObject) rawResponse;
        try {
            // A missing "success" key counts as false. The toast shows the server's message, or
            // the default text when there is none.
            if (!response.optBoolean("success", false)) {
                Toast.makeText(activity, response.optString("message", "Failed to fetch data"), Toast.LENGTH_SHORT).show();
                return;
            }
            // A missing or empty array leaves the current players list untouched.
            if ((topUsers = response.optJSONArray("top_users")) == null || topUsers.length() <= 0) {
                Toast.makeText(activity, "No users found", Toast.LENGTH_SHORT).show();
                return;
            }
            ArrayList players = activity.players;
            try {
                // Clearing first makes the new entries replace the old ones rather than add to
                // them.
                players.clear();
                for (int i = 0; i < topUsers.length(); i++) {
                    // Throws if an element isn't an object, which lands in the inner catch.
                    JSONObject user = topUsers.getJSONObject(i);
                    // A missing username becomes "Unknown", and a missing amount becomes 0.
                    players.add(new TopUsers(user.optString("username", "Unknown"), user.optInt("amount_won", 0)));
                }
                activity.playersAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                // A failure partway keeps the entries added so far, so the adapter is still
                // notified and the list on screen matches the data.
                activity.playersAdapter.notifyDataSetChanged();
                Toast.makeText(activity, "Error parsing response: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity, "Error parsing response: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
