/*
 * Handles the two buttons of the join screen, chosen by actionType. Type 0 checks the player-name
 * fields that the checked team-size chip requires and marks each empty one. If all pass, it fills
 * the confirm labels and swaps the edit views for the confirm layout. Any other type shows the
 * progress dialog and posts the match-join JSON body through the Volley queue, with signed headers
 * and two response listeners. Every value it reads or shows lives on the passed JoinActivity, so
 * both paths share that screen's state.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.velbeto.encryptlib.StringEncryptionUtil;
import com.velbeto.kingtour.Activity.JoinActivity;
import com.velbeto.kingtour.Model.NativeUtils;
import com.velbeto.kingtour.Utils.HMACUtil;
import com.velbeto.kingtour.VolleySingleton;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JoinClickListener implements View.OnClickListener {

    /**
     * 0 selects validation and confirmation; every other value, not only 1, takes the submit path.
     */
    public final int actionType;
    public final JoinActivity activity;

    public JoinClickListener(JoinActivity joinActivity, int actionType) {
        this.actionType = actionType;
        this.activity = joinActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                JoinActivity joinActivity = this.activity;
                // Starts true and is only ever cleared, so each required field is checked and
                // marked even after an earlier one has failed.
                boolean valid = true;
                // Chips are tested in the order solo, duo, squad, and the first checked one wins;
                // it decides how many confirm labels are visible (1, 2 or 4) and which inputs are
                // required.
                if (joinActivity.soloChip.isChecked()) {
                    joinActivity.confirmPlayer1View.setVisibility(View.VISIBLE);
                    joinActivity.confirmPlayer2View.setVisibility(View.GONE);
                    joinActivity.confirmPlayer3View.setVisibility(View.GONE);
                    joinActivity.confirmPlayer4View.setVisibility(View.GONE);
                    if (JoinActivity.isFieldEmpty(joinActivity, joinActivity.player1Input)) {
                        joinActivity.player1Input.setError("This field is required");
                        valid = false;
                    }
                } else if (joinActivity.duoChip.isChecked()) {
                    joinActivity.confirmPlayer1View.setVisibility(View.VISIBLE);
                    joinActivity.confirmPlayer2View.setVisibility(View.VISIBLE);
                    joinActivity.confirmPlayer3View.setVisibility(View.GONE);
                    joinActivity.confirmPlayer4View.setVisibility(View.GONE);
                    if (JoinActivity.isFieldEmpty(joinActivity, joinActivity.player1Input)) {
                        joinActivity.player1Input.setError("This field is required");
                        valid = false;
                    }
                    if (JoinActivity.isFieldEmpty(joinActivity, joinActivity.player2Input)) {
                        joinActivity.player2Input.setError("This field is required");
                        valid = false;
                    }
                } else if (joinActivity.squadChip.isChecked()) {
                    joinActivity.confirmPlayer1View.setVisibility(View.VISIBLE);
                    joinActivity.confirmPlayer2View.setVisibility(View.VISIBLE);
                    joinActivity.confirmPlayer3View.setVisibility(View.VISIBLE);
                    joinActivity.confirmPlayer4View.setVisibility(View.VISIBLE);
                    if (JoinActivity.isFieldEmpty(joinActivity, joinActivity.player1Input)) {
                        joinActivity.player1Input.setError("This field is required");
                        valid = false;
                    }
                    if (JoinActivity.isFieldEmpty(joinActivity, joinActivity.player2Input)) {
                        joinActivity.player2Input.setError("This field is required");
                        valid = false;
                    }
                    if (JoinActivity.isFieldEmpty(joinActivity, joinActivity.player3Input)) {
                        joinActivity.player3Input.setError("This field is required");
                        valid = false;
                    }
                    if (JoinActivity.isFieldEmpty(joinActivity, joinActivity.player4Input)) {
                        joinActivity.player4Input.setError("This field is required");
                        valid = false;
                    }
                } else {
                    // With no chip checked nothing is validated; only this toast appears and the
                    // edit views stay.
                    Toast.makeText(joinActivity, "Please Choose a valid option", Toast.LENGTH_SHORT).show();
                    valid = false;
                }
                // All four confirm labels get text here, but only those made visible above are
                // seen, so a duo shows Player 1 and Player 2 only.
                if (valid) {
                    joinActivity.confirmPlayer1View.setText("Player 1: " + joinActivity.player1Input.getText().toString().trim());
                    joinActivity.confirmPlayer2View.setText("Player 2: " + joinActivity.player2Input.getText().toString().trim());
                    joinActivity.confirmPlayer3View.setText("Player 3: " + joinActivity.player3Input.getText().toString().trim());
                    joinActivity.confirmPlayer4View.setText("Player 4: " + joinActivity.player4Input.getText().toString().trim());
                    joinActivity.confirmLayout.setVisibility(View.VISIBLE);
                    joinActivity.editLayout.setVisibility(View.GONE);
                    joinActivity.gameTypeGroup.setVisibility(View.GONE);
                    joinActivity.joinButton.setVisibility(View.GONE);
                    return;
                }
                // On failure the edit views stay shown, with errors on the empty fields.
                return;
            default:
                JoinActivity submitActivity = this.activity;
                // Shown before any work, so the user sees progress while the body is built and
                // sent.
                submitActivity.progressDialog.show();
                // User id, count and match id are read from the activity at click time, not when
                // the listener was created.
                int userId = submitActivity.userId;
                // count is not put in the body; it is only handed to the first listener built
                // below, along with the activity.
                int count = submitActivity.count;
                int matchId = submitActivity.matchId;
                String url = ApiUrls.buildUrl(new StringBuilder(), "/new_match_join.php");
                JSONArray playerNames = new JSONArray();
                // Only trimmed, non-empty names are added, in field order, whatever chip is
                // checked; with fields "A", "", " B " and "" the array is ["A","B"].
                if (!submitActivity.player1Input.getText().toString().trim().isEmpty()) {
                    playerNames.put(submitActivity.player1Input.getText().toString().trim());
                }
                if (!submitActivity.player2Input.getText().toString().trim().isEmpty()) {
                    playerNames.put(submitActivity.player2Input.getText().toString().trim());
                }
                if (!submitActivity.player3Input.getText().toString().trim().isEmpty()) {
                    playerNames.put(submitActivity.player3Input.getText().toString().trim());
                }
                if (!submitActivity.player4Input.getText().toString().trim().isEmpty()) {
                    playerNames.put(submitActivity.player4Input.getText().toString().trim());
                }
                JSONObject body = new JSONObject();
                // If any put fails, the stack trace is printed and the method returns without
                // queueing a request.
                try {
                    body.put("user_id", userId);
                    body.put("matchno", matchId);
                    body.put("player_names", playerNames);
                    body.put("password", submitActivity.password);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // The headers are derived from the same path as the URL and from the body as
                // serialized here. The body must be complete before this call, and the path must
                // stay identical to the one given to buildUrl.
                JsonRequestWithHeaders request = new JsonRequestWithHeaders(url, body, new WalletResponseListener(submitActivity, count, 1), new MatchRequestListener(submitActivity, 2), HMACUtil.generateSecureHeaders("/new_match_join.php", body.toString(), StringEncryptionUtil.decrypt(NativeUtils.getApiKey())));
                // Sent through the app's one Volley queue.
                VolleySingleton.getInstance(submitActivity).addToRequestQueue(request);
                return;
        }
    }
}
