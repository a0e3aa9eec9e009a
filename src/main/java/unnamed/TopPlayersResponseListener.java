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
 * reported as a short toast (0 is Toast.LENGTH_SHORT).
 */
public final class TopPlayersResponseListener implements Response.Listener, Response.ErrorListener {
    public final TopPlayers activity;

    public TopPlayersResponseListener(TopPlayers topPlayers) {
        this.activity = topPlayers;
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        TopPlayers topPlayers = this.activity;
        topPlayers.getClass();
        volleyError.getMessage();
        Toast.makeText(topPlayers, "Network error: " + volleyError.getMessage(), 0).show();
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object obj) {
        JSONArray optJSONArray;
        JSONObject jSONObject = (JSONObject) obj;
        TopPlayers topPlayers = this.activity;
        topPlayers.getClass();
        try {
            jSONObject.toString();
            // When success is missing or false, the server's message is shown, or a default text,
            // and the current list is left untouched.
            if (!jSONObject.optBoolean("success", false)) {
                Toast.makeText(topPlayers, jSONObject.optString("message", "Failed to fetch data"), 0).show();
                return;
            }
            // A missing or empty top_users array also leaves the previous list on screen.
            if ((optJSONArray = jSONObject.optJSONArray("top_users")) == null || optJSONArray.length() <= 0) {
                Toast.makeText(topPlayers, "No users found", 0).show();
                return;
            }
            ArrayList arrayList = topPlayers.players;
            try {
                // The list is cleared before the refill. A missing username or amount_won becomes
                // "Unknown" or 0, and an entry that is not an object ends the loop with an error
                // toast.
                arrayList.clear();
                for (int i = 0; i < optJSONArray.length(); i++) {
                    JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                    arrayList.add(new TopUsers(jSONObject2.optString("username", "Unknown"), jSONObject2.optInt("amount_won", 0)));
                }
                arrayList.size();
                topPlayers.playersAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.getMessage();
                topPlayers.playersAdapter.notifyDataSetChanged();
                Toast.makeText(topPlayers, "Error parsing response: " + e.getMessage(), 0).show();
            }
        } catch (Exception e2) {
            e2.getMessage();
            Toast.makeText(topPlayers, "Error parsing response: " + e2.getMessage(), 0).show();
        }
    }
}
