/*
 * Shows game rules fetched from the server for a chosen game type. On start the solo chip is
 * checked and the freefire rules are requested; later chip changes go to a RulesChipListener built
 * with this activity. loadRules sends game_type in a JSON body with headers from HMACUtil, and
 * AllRulesCallback receives both the response and any error.
 */
package com.velbeto.kingtour.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.velbeto.encryptlib.StringEncryptionUtil;
import com.velbeto.kingtour.Model.NativeUtils;
import com.velbeto.kingtour.R;
import com.velbeto.kingtour.Utils.HMACUtil;
import com.velbeto.kingtour.VolleySingleton;

import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONObject;

import unnamed.AllRulesCallback;
import unnamed.ApiUrls;
import unnamed.InsetsPaddingListener;
import unnamed.RulesChipListener;
import unnamed.JsonRequestWithHeaders;
import androidx.core.view.ViewCompat;

public class AllRules extends AppCompatActivity {

    public static final int DEFAULT_VALUE = 0;

    public TextView rulesText;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_all_rules);
        View mainView = findViewById(R.id.main);
        InsetsPaddingListener insetsListener = new InsetsPaddingListener(1);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);
        rulesText = findViewById(R.id.rules_text);

        Chip rulesSolo = findViewById(R.id.rules_solo);
        rulesSolo.setChecked(true);
        // The listener is attached only after setChecked, so checking the chip does not trigger
        // it; this direct call loads the first rules instead.
        loadRules("freefire");

        ChipGroup rulesChipGroup = findViewById(R.id.rules_chipgroup);
        rulesChipGroup.setOnCheckedChangeListener(new RulesChipListener(this, 4));
    }

    public final void loadRules(String gameType) {
        String rulesUrl = ApiUrls.buildUrl(new StringBuilder(), "/get_rules.php");

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("game_type", gameType);
        } catch (Exception e) {

            e.printStackTrace();
            // A JSON failure returns without sending anything, leaving rulesText untouched.
            return;
        }

        String apiKeyEncrypted = NativeUtils.getApiKey();
        String apiKey = StringEncryptionUtil.decrypt(apiKeyEncrypted);
        String endPoint = "/get_rules.php";
        String jsonString = jsonBody.toString();
        // Headers depend on the exact body string, so game_type must be put before this call.
        Map<String, String> headers = HMACUtil.generateSecureHeaders(endPoint, jsonString, apiKey);

        // Two separate AllRulesCallback instances serve as the success and error listeners.
        JsonRequestWithHeaders rulesRequest = new JsonRequestWithHeaders(
                rulesUrl,
                jsonBody,
                new AllRulesCallback(this),
                new AllRulesCallback(this),
                headers

        );

        VolleySingleton.getInstance(this).addToRequestQueue(rulesRequest);
    }

}
