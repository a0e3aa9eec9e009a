/*
 * Shows one match and lets the signed-in user join it. onCreate reads the match id and game type
 * from the launching Intent and gives up on missing values. It then wires the chip group and the
 * three buttons to listener objects that each receive this activity and an integer selector, and
 * queues a signed GET for the match. bindMatchDetails turns the returned JSON into fields, labels
 * and chip or button states. Most state is public so those listener objects can read and change
 * it. userId and password come from the same "MyAppPrefs" store that LoginPage fills on a
 * successful login.
 */
package com.velbeto.kingtour.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.velbeto.encryptlib.StringEncryptionUtil;
import com.velbeto.kingtour.R;
import com.velbeto.kingtour.Model.NativeUtils;
import com.velbeto.kingtour.Utils.HMACUtil;
import com.velbeto.kingtour.VolleySingleton;

import java.util.Map;

import org.json.JSONObject;

import unnamed.SaveProfileClickListener;
import unnamed.MatchRequestListener;
import unnamed.JoinClickListener;
import unnamed.JsonRequestWithHeaders;
import androidx.core.view.ViewCompat;
import unnamed.InsetsPaddingListener;
import unnamed.RulesChipListener;

public class JoinActivity extends AppCompatActivity {

    //view objects
    public EditText player1Input, player2Input, player3Input, player4Input;
    public TextView titleView, prizeView, entryFeeView, confirmPlayer1View, confirmPlayer2View, confirmPlayer3View, confirmPlayer4View;
    public LinearLayout loadingLayout, editLayout, confirmLayout;
    public Button joinButton, editPlayersButton, confirmPayButton;
    public ChipGroup gameTypeGroup;
    public Chip soloChip, duoChip, squadChip;

    public ProgressDialog progressDialog;
    public RelativeLayout mainLayout;

    public SharedPreferences preferences;

    //variables
    public int count = 0;
    /**
     * Filled only by bindMatchDetails from the server reply, so they stay null until a match
     * response has been bound.
     */
    public String matchTitle, matchType, matchTime, matchDate, whatsAppLink;
    /**
     * matchId and gameType come from the Intent. slotsLeft is derived as limit_players minus
     * joined. selectedEntryFee starts at 0 until bindMatchDetails copies entryFee into it.
     */
    public int entryFee, winPrize, joinedPlayers, matchId, slotsLeft, selectedEntryFee = 0, gameType;
    /**
     * -1 when no user_id has been stored, matching the default read in onCreate.
     */
    public int userId;
    public String password;

    // --- State Keys ---
    public static final int DEFAULT_STATE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_join);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new InsetsPaddingListener(14));

        // Built and configured here but never shown by this class; code outside it that holds this
        // activity can show it. It cannot be dismissed by back or by an outside touch.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Confirming your joining...");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);


        // Get data passed from the previous activity
        Intent intent = getIntent();
        // -1 is the sentinel for a missing extra. For example, an Intent without "id" gives
        // matchId -1, and the activity closes with a toast.
        matchId = intent.getIntExtra("id", -1);
        gameType = intent.getIntExtra("gametype", -1);

        if (matchId == -1 || gameType == -1) {
            Toast.makeText(this, "Invalid Match details", Toast.LENGTH_SHORT).show();
            // The return after finish() matters: without it, the view lookups and the network
            // request below would still run for a closing activity.
            finish();
            return;
        }

        //initializing views
        editPlayersButton = findViewById(R.id.id_edit_players);
        confirmLayout = findViewById(R.id.confirm_layout_view);
        editLayout = findViewById(R.id.edit_layout);
        loadingLayout = findViewById(R.id.loading_layout);
        mainLayout = findViewById(R.id.layout_main_join);

        joinButton = findViewById(R.id.join_button_final);
        titleView = findViewById(R.id.title_join);
        TextView dateTimeView = findViewById(R.id.title_date_time);
        prizeView = findViewById(R.id.win_join);
        entryFeeView = findViewById(R.id.entryfee_join);

        player1Input = findViewById(R.id.player_1);
        player2Input = findViewById(R.id.player_2);
        player3Input = findViewById(R.id.player_3);
        player4Input = findViewById(R.id.player_4);

        confirmPlayer1View = findViewById(R.id.confirm_player1);
        confirmPlayer2View = findViewById(R.id.confirm_player2);
        confirmPlayer3View = findViewById(R.id.confirm_player3);
        confirmPlayer4View = findViewById(R.id.confirm_player4);

        gameTypeGroup = findViewById(R.id.chipGroup);
        soloChip = findViewById(R.id.chipSolo);
        duoChip = findViewById(R.id.chipDuo);
        squadChip = findViewById(R.id.chipSquad);

        confirmPayButton = findViewById(R.id.confirm_and_pay);

        // "MyAppPrefs" in private mode is the same file LoginPage writes user_id and password
        // into.
        preferences = getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        userId = preferences.getInt("user_id",-1);
        password = preferences.getString("password","");

        // The RulesChipListener receives this activity, so it can reach the public chips and fee
        // fields when the checked chip changes.
        gameTypeGroup.setOnCheckedChangeListener(new RulesChipListener(this, 23));

        //join button when pressed normally
        joinButton.setOnClickListener(new JoinClickListener(this, 0));

        //edit player button
        editPlayersButton.setOnClickListener(new SaveProfileClickListener(this, 3));

        //confirm and pay button pressed
        confirmPayButton.setOnClickListener(new JoinClickListener(this, 1));

        //fetch current match from server
        String matchUrl = StringEncryptionUtil.decrypt(NativeUtils.getWebsiteURL()) + "/get_single_match.php?matchno=" + matchId + "&gametype=" + gameType;
        // The signature headers are generated over the bare path without the query string, using
        // the decrypted API key.
        Map<String, String> matchHeaders= HMACUtil.generateSecureHeadersForGet("/get_single_match.php", StringEncryptionUtil.decrypt(NativeUtils.getApiKey()));
        // The URL, the two differently selected MatchRequestListener instances and the signed
        // headers are bundled into one request, which is then queued on the shared Volley queue.
        JsonRequestWithHeaders request = new JsonRequestWithHeaders(
                matchUrl,
                new MatchRequestListener(this,DEFAULT_STATE),
                new MatchRequestListener(this,1),matchHeaders);

        // Add the request to the queue
        VolleySingleton.getInstance(this).addToRequestQueue(request);

    }

    /**
     * Whitespace-only input counts as empty because of trim(); for example, "  " becomes "" and
     * returns true.
     */
    public static boolean isFieldEmpty(JoinActivity activity, EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }

    /**
     * Every key is read before any view is touched. If one key is missing or has the wrong type,
     * the catch block skips all the UI updates that follow.
     */
    public final void bindMatchDetails(JSONObject responseJson){
        try {
            // update ui
            matchTitle = responseJson.getString("matchtitle");
            entryFee = responseJson.getInt("matchentryfee");
            winPrize = responseJson.getInt("winprize");
            joinedPlayers = responseJson.getInt("joined");
            // For example, limit_players 48 with joined 45 gives slotsLeft 3.
            slotsLeft =responseJson.getInt("limit_players")-joinedPlayers;
            matchType = responseJson.getString("matchtype");
            matchTime = responseJson.getString("time");
            matchDate = responseJson.getString("date");
            whatsAppLink = responseJson.getString("whatsapplink");

            titleView.setText(matchTitle);
            // Resets the selected fee to the match's base fee each time a response is bound.
            selectedEntryFee = entryFee; // Set default entry fee
            entryFeeView.setText("Entry Fee: " + entryFee + "TK");
            prizeView.setText("Win Prize: " + winPrize + "TK");

            // The match type comparison ignores case, so "SOLO" and "Solo" both take this branch.
            if (matchType.equalsIgnoreCase("solo")) {
                // A solo entry needs one free slot. At zero or fewer, every chip is hidden and
                // both join buttons are disabled and relabelled.
                if (slotsLeft >= 1) {
                    soloChip.setVisibility(View.VISIBLE);
                    duoChip.setVisibility(View.GONE);
                    squadChip.setVisibility(View.GONE);
                }
                else
                {
                    // mark slots full
                    soloChip.setVisibility(View.GONE);
                    duoChip.setVisibility(View.GONE);
                    squadChip.setVisibility(View.GONE);
                    joinButton.setText("MATCH IS FULL");
                    confirmPayButton.setText("MATCH IS FULL");
                    confirmPayButton.setEnabled(false);
                    editPlayersButton.setVisibility(View.GONE);
                    joinButton.setEnabled(false);
                }
            } else if (matchType.equalsIgnoreCase("duo")) {
                if (slotsLeft == 1) {
                    // mark slots full
                    soloChip.setVisibility(View.GONE);
                    duoChip.setVisibility(View.GONE);
                    squadChip.setVisibility(View.GONE);
                }
                else if(slotsLeft >= 1){
                    soloChip.setVisibility(View.GONE);
                    duoChip.setVisibility(View.VISIBLE);
                    squadChip.setVisibility(View.GONE);

                }
                else
                {
                    // mark slots full
                    soloChip.setVisibility(View.GONE);
                    duoChip.setVisibility(View.GONE);
                    squadChip.setVisibility(View.GONE);
                    joinButton.setText("MATCH IS FULL");
                    confirmPayButton.setText("MATCH IS FULL");
                    confirmPayButton.setEnabled(false);
                    editPlayersButton.setVisibility(View.GONE);
                    joinButton.setEnabled(false);
                }
            } else if (matchType.equalsIgnoreCase("squad")) {

                // A squad entry needs four free slots. For example, slotsLeft 3 falls to the else
                // branch and the match is marked full.
                if (slotsLeft >= 4) {
                    soloChip.setVisibility(View.GONE);
                    duoChip.setVisibility(View.GONE);
                    squadChip.setVisibility(View.VISIBLE);
                }
                else {
                    // mark slots full
                    soloChip.setVisibility(View.GONE);
                    duoChip.setVisibility(View.GONE);
                    squadChip.setVisibility(View.GONE);
                    joinButton.setText("MATCH IS FULL");
                    confirmPayButton.setText("MATCH IS FULL");
                    confirmPayButton.setEnabled(false);
                    editPlayersButton.setVisibility(View.GONE);
                    joinButton.setEnabled(false);
                }
            }
            else {
                // mark slots full
                soloChip.setVisibility(View.GONE);
                duoChip.setVisibility(View.GONE);
                squadChip.setVisibility(View.GONE);
                joinButton.setText("MATCH IS FULL");
                joinButton.setEnabled(false);
                confirmPayButton.setText("MATCH IS FULL");
                confirmPayButton.setEnabled(false);
                editPlayersButton.setVisibility(View.GONE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
