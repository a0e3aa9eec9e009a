/*
 * One listener class serves both request types of MatchDetails. kind decides whether a response
 * fills the participant list or the rules section, and whether an error shows a toast or falls
 * back to the default rules. It writes directly into the activity's public fields and calls its
 * methods, so those fields must be set before any callback arrives.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velbeto.kingtour.Activity.MatchDetails;
import com.velbeto.kingtour.Model.Participants;

import org.json.JSONArray;
import org.json.JSONObject;

/** MatchDetails answers: 0/1 participants response/error, 2/3 rules response/error. */
public final class ActivityRequestListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final MatchDetails activity;
    public final int matchNo;
    public final int kind;

    public ActivityRequestListener(MatchDetails activity, int matchNo, int kind) {
        this.activity = activity;
        this.matchNo = matchNo;
        this.kind = kind;
    }

    public ActivityRequestListener(MatchDetails activity, int kind) {
        // Takes the match number from the activity at construction time.
        this(activity, activity.matchNo, kind);
    }

    @Override
    public final void onResponse(JSONObject response) {
        // Kind 0 is a participants response, and every other kind is handled as a rules response.
        if (kind == 0) {
            JSONArray list = response.optJSONArray("participants");
            // A missing "participants" array adds nothing, and missing fields read as empty text
            // or 0. Rows are appended without clearing the list, and the header count shows the
            // list size afterwards.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject participant = list.optJSONObject(i);
                activity.participantList.add(new Participants(participant.optString("player_name"), participant.optInt("user_id"),
                        participant.optString("status"), participant.optInt("wonamount"), participant.optInt("totalkill")));
            }
            activity.participantAdapter.notifyDataSetChanged();
            activity.regPartView.setText("Registered Players (" + activity.participantList.size() + ")");
            return;
        }
        // The loading layout is hidden before parsing, so it also disappears when the default
        // rules are used.
        activity.loadingLayout.setVisibility(View.GONE);
        JSONArray rules = response.optJSONArray("rules");
        if (rules != null && rules.length() > 0) {
            activity.parseRules(rules);
        } else {
            activity.showDefaultRules();
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Kind 1 is a participants error, and any other kind falls back to the default rules.
        if (kind == 1) {
            Toast.makeText(activity, "Failed to load participants", Toast.LENGTH_SHORT).show();
        } else {
            activity.showDefaultRules();
        }
    }
}
