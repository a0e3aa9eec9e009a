/*
 * Parses a results response into the activity's winners and results lists, refreshing each adapter
 * after its list is rebuilt. Winners always get 1 as the last constructor argument; participants
 * take it from their "winner" field.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.velbeto.kingtour.Activity.SeeResultView;
import com.velbeto.kingtour.Model.PartcipantsForResult;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResultsResponseListener implements Response.Listener {

    public final SeeResultView activity;

    public ResultsResponseListener(SeeResultView seeResultView) {
        this.activity = seeResultView;
    }

    @Override
    public final void onResponse(Object rawResponse) {
        JSONObject response = (JSONObject) rawResponse;
        // A missing key or bad field among the winners stops parsing; entries added before the
        // failure stay in the list, the adapter is not notified, and a toast is shown.
        try {
            JSONArray winnersArray = response.getJSONArray("winners");
            activity.winners.clear();
            // The dialog closes as soon as "winners" is found, before any entry is parsed.
            activity.progressDialog.dismiss();
            for (int i = 0; i < winnersArray.length(); i++) {
                JSONObject winner = winnersArray.getJSONObject(i);
                activity.winners.add(new PartcipantsForResult(winner.getInt("user_id"), winner.getString("player_name"), winner.getInt("wonamount"), winner.getInt("totalkill"), winner.getString("status"), 1));
            }
            activity.winnerAdapter.notifyDataSetChanged();
            // Read outside the inner try, so a missing "allParticipants" is handled by the outer
            // catch after the winners are already shown.
            JSONArray participantsArray = response.getJSONArray("allParticipants");
            try {
                activity.results.clear();
                for (int i = 0; i < participantsArray.length(); i++) {
                    JSONObject participant = participantsArray.getJSONObject(i);
                    activity.results.add(new PartcipantsForResult(participant.getInt("user_id"), participant.getString("player_name"), participant.getInt("wonamount"), participant.getInt("totalkill"), participant.getString("status"), participant.getInt("winner")));
                }
                activity.resultAdapter.notifyDataSetChanged();
            } catch (Exception participantsError) {
                activity.progressDialog.dismiss();
                Toast.makeText(activity, "Error parsing data", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception winnersError) {
            activity.progressDialog.dismiss();
            Toast.makeText(activity, "Error parsing data", Toast.LENGTH_SHORT).show();
        }
    }
}
