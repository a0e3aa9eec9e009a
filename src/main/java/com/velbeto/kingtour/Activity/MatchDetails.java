/*
 * Shows one match's details taken from the launching Intent's extras, then asks the server for the
 * match's participants and for the rules of its game type. onCreate binds the views, copies the
 * extras into fields and fills the text views. It shows the room ID in a dialog when there is one.
 * It then queues a signed participants request and a signed rules request on the shared Volley
 * queue. Their replies go to ActivityRequestListener instances holding this activity. parseRules
 * and showDefaultRules both render HTML into htmlView and make infoLayout visible.
 */
package com.velbeto.kingtour.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbeto.encryptlib.StringEncryptionUtil;
import com.velbeto.kingtour.Model.NativeUtils;
import com.velbeto.kingtour.Model.Rule;
import com.velbeto.kingtour.R;
import com.velbeto.kingtour.Utils.HMACUtil;
import com.velbeto.kingtour.VolleySingleton;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ActivityRequestListener;
import unnamed.DialogClickListener;
import unnamed.InsetsPaddingListener;
import unnamed.ParticipantsAdapter;
import unnamed.JsonRequestWithHeaders;
import androidx.core.view.ViewCompat;

public class MatchDetails extends AppCompatActivity {

    public static final int DEFAULT_CODE = 0;

    public RecyclerView detailsRecyclerView;
    /**
     * Assigned as the adapter's itemList in onCreate, so the adapter displays this same list
     * object.
     */
    public final ArrayList participantList = new ArrayList<>();
    public ParticipantsAdapter participantAdapter;
    public String title;
    public String map;
    public String version;
    /**
     * The int fields hold -1 when the Intent lacks the matching extra, and are then shown as "-1
     * TK".
     */
    public int entryFee;
    public int perKill;
    public int matchNo;
    public String type;
    public String roomId;
    public String entryType;
    public String timeAndDate;
    public int winningPrize;

    public TextView matchTitleView;
    public TextView typeView;
    public TextView versionView;
    public TextView mapView;
    public TextView entryFeeView;
    public TextView timeDateView;
    public TextView winningPrizeView;
    public TextView perKillView;
    /**
     * -1 when no user_id is stored in MyAppPrefs; it is still sent as-is in the participants
     * request.
     */
    public int userId;

    public TextView htmlView;
    public LinearLayout infoLayout;
    public LinearLayout loadingLayout;
    public TextView regPartView;

    /**
     * Skips array entries that are not JSON objects and joins the remaining rule_text values with
     * <br/>, then renders them as legacy-mode HTML. For rules "A" and "B" the text becomes
     * "A<br/>B". An empty array, or one with no objects, leaves htmlView and infoLayout untouched.
     */
    public final void parseRules(JSONArray rulesArray) {
        ArrayList<Rule> rules = new ArrayList<>();
        StringBuilder rulesHtml = new StringBuilder();

        for (int i = 0; i < rulesArray.length(); i++) {
            JSONObject ruleObj = rulesArray.optJSONObject(i);
            if (ruleObj != null) {
                int id = ruleObj.optInt("id");
                String ruleText = ruleObj.optString("rule_text");
                String ruleCategory = ruleObj.optString("rule_category");
                String createdAt = ruleObj.optString("created_at");
                String updatedAt = ruleObj.optString("updated_at");

                // Set inside the loop, so the rules panel appears only when at least one rule
                // object was found.
                infoLayout.setVisibility(View.VISIBLE);

                rules.add(new Rule(id, ruleText, ruleCategory, createdAt, updatedAt));
                // A separator is added only once text already exists, so the result never starts
                // with <br/>.
                rulesHtml.append(rulesHtml.length() > 0 ? "<br/>" : "").append(ruleText);
                // Re-rendered after each rule, so the view always holds every rule parsed so far.
                htmlView.setText(Html.fromHtml(rulesHtml.toString(), Html.FROM_HTML_MODE_LEGACY));
            }

        }
    }

    /**
     * Hides the loading indicator and shows a fixed HTML rule list in place of server rules.
     */
    public final void showDefaultRules() {
        loadingLayout.setVisibility(View.GONE);
        infoLayout.setVisibility(View.VISIBLE);
        // Default rules as HTML
        String defaultRulesHtml = "<b>General Match Rules:</b><br/><br/>" +
                "• Be respectful to all participants<br/>" +
                "• Follow fair play guidelines<br/>" +
                "• No cheating or hacking allowed<br/>" +
                "• Join the match on time<br/>" +
                "• Check room details before match starts<br/>" +
                "• Contact support for any issues<br/><br/>" +
                "<i>Good luck and have fun!</i>";

        htmlView.setText(Html.fromHtml(defaultRulesHtml, Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_match_details);
        // Registers InsetsPaddingListener for the root view's window insets, which
        // EdgeToEdge.enable leaves the app to handle.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new InsetsPaddingListener(20));



        // ========= HTML VIEW ========= //
        htmlView = findViewById(R.id.htmlView);
        infoLayout = findViewById(R.id.informationtool);
        loadingLayout = findViewById(R.id.loading_layout);
        regPartView=findViewById(R.id.reg_part);





        // ========= UI ELEMENTS ========= //
        matchTitleView = findViewById(R.id.ms_match_title);
        typeView = findViewById(R.id.ms_type);
        versionView = findViewById(R.id.ms_version);
        mapView = findViewById(R.id.ms_map);
        entryFeeView = findViewById(R.id.ms_entryfee);
        timeDateView = findViewById(R.id.ms_time_date);
        winningPrizeView = findViewById(R.id.ms_winningprize);
        perKillView = findViewById(R.id.ms_perkill);

        // ========= RECEIVE DATA ========= //
        title = getIntent().getStringExtra("Title");
        map = getIntent().getStringExtra("map");
        version = getIntent().getStringExtra("version");
        entryFee = getIntent().getIntExtra("entry", -1);
        perKill = getIntent().getIntExtra("perkill", -1);
        matchNo = getIntent().getIntExtra("matchno", -1);
        type =getIntent().getStringExtra("type");
        roomId = getIntent().getStringExtra("roomid");
        entryType = getIntent().getStringExtra("entrytype");
        timeAndDate = getIntent().getStringExtra("timeanddate");
        winningPrize = getIntent().getIntExtra("winprize", -1);



        matchTitleView.setText(title);
        typeView.setText(entryType);
        // version must be non-null, so a missing version extra throws here. An empty version
        // leaves the layout's own text in place.
        if (!version.isEmpty()) {
            versionView.setText(version);
        }
        mapView.setText(map);
        // For an entry extra of 50 the view shows "50 TK".
        entryFeeView.setText(String.valueOf(entryFee) + " TK");
        timeDateView.setText(timeAndDate);
        winningPrizeView.setText(String.valueOf(winningPrize) + " TK");
        perKillView.setText(String.valueOf(perKill) + " TK");

        // ========= RECYCLERVIEW ========= //
        detailsRecyclerView = findViewById(R.id.details_recyclerview);
        detailsRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The list is attached before the adapter is set on the RecyclerView, so the first layout
        // already reads it.
        participantAdapter = new ParticipantsAdapter(2);
        participantAdapter.itemList = participantList;
        detailsRecyclerView.setHasFixedSize(true);
        detailsRecyclerView.setAdapter(participantAdapter);



        SharedPreferences sharedPreferences = getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        userId=sharedPreferences.getInt("user_id", -1);

        // A missing roomid extra throws here. A non-empty ID appears in a dialog that back presses
        // and outside taps cannot dismiss, only its Okay button.
        if(!roomId.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(roomId);
            builder.setCancelable(false);
            DialogClickListener okListener = new DialogClickListener(1);
            builder.setPositiveButton("Okay", okListener);
            builder.create().show();
        }

        // ========= FETCH PARTICIPANTS FROM SERVER ========= //
        String participantsUrl = StringEncryptionUtil.decrypt(NativeUtils.getWebsiteURL()) + "/get_participants.php";

        JSONObject reqData = new JSONObject();
        // Without request data the participants request is skipped, the rules are still loaded
        participants: {
            try {
                reqData.put("matchno", matchNo);
                reqData.put("user_id", userId);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "Error creating request data", Toast.LENGTH_SHORT).show();
                // Leaves the labeled block, so no participants request is sent, but the rules
                // request below is still built.
                break participants;
            }

            String participantsApiKey = StringEncryptionUtil.decrypt(NativeUtils.getApiKey());
            // The headers are computed from the endpoint path, the exact body string and the key.
            // reqData therefore must not change before it is sent with them.
            Map<String, String> header = HMACUtil.generateSecureHeaders("/get_participants.php", reqData.toString(), participantsApiKey);

            // Success and error replies go to separate ActivityRequestListener objects for this
            // activity and match, told apart by the last argument.
            JsonRequestWithHeaders participantsRequest = new JsonRequestWithHeaders(participantsUrl, reqData,
                    new ActivityRequestListener(this, matchNo, 0),
                    new ActivityRequestListener(this, matchNo, 1), header);

            VolleySingleton.getInstance(this).addToRequestQueue(participantsRequest);
        }



        String rulesUrl = StringEncryptionUtil.decrypt(NativeUtils.getWebsiteURL()) + "/get_rules.php";

        JSONObject requestData = new JSONObject();
        try {
            // type is null when the extra is absent, and org.json's put with a null value removes
            // the key instead of failing.
            requestData.put("game_type", type);
        } catch (Exception e) {
            e.printStackTrace();
            // Only a failure to build the body falls back to the default rules. The return ends
            // onCreate without queuing the rules request.
            showDefaultRules();
            return;
        }

        String rulesApiKey = StringEncryptionUtil.decrypt(NativeUtils.getApiKey());
        Map<String, String> headers = HMACUtil.generateSecureHeaders("/get_rules.php", requestData.toString(), rulesApiKey);

        // These listeners receive no match number, unlike the participants ones.
        JsonRequestWithHeaders rulesRequest = new JsonRequestWithHeaders(rulesUrl, requestData,
                new ActivityRequestListener(this, 2),
                new ActivityRequestListener(this, 3), headers);

        VolleySingleton.getInstance(this).addToRequestQueue(rulesRequest);


    }
}
