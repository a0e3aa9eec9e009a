/*
 * Fills the rules screen from the rules request: a successful reply has its HTML fragments joined
 * and rendered, a failed or empty reply shows the server's message, and a network error only
 * raises a toast.
 */
package unnamed;

import android.text.Html;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velbeto.kingtour.Activity.AllRules;

import org.json.JSONArray;
import org.json.JSONObject;

/** AllRules' /get_rules.php callbacks: the rules' HTML texts, one after another, in rulesText. */
public final class AllRulesCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final AllRules activity;

    public AllRulesCallback(AllRules activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONArray rules = response.optJSONArray("rules");
        // A missing "success" key counts as false, and a missing "rules" array also falls back,
        // showing the reply's "message" or "No rules found".
        if (!response.optBoolean("success", false) || rules == null) {
            activity.rulesText.setText(response.optString("message", "No rules found"));
            return;
        }
        StringBuilder html = new StringBuilder();
        // Fragments are joined with no separator, so
        // [{"rule_text":"<p>A</p>"},{"rule_text":"<p>B</p>"}] becomes "<p>A</p><p>B</p>" and
        // rendered as two paragraphs.
        for (int i = 0; i < rules.length(); i++) {
            html.append(rules.optJSONObject(i).optString("rule_text"));
        }
        activity.rulesText.setText(Html.fromHtml(html.toString(), Html.FROM_HTML_MODE_LEGACY));
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The earlier text in rulesText is left in place.
        Toast.makeText(activity, "Error loading rules", Toast.LENGTH_SHORT).show();
    }
}
