/*
 * Builds MatchActivity's match list request. The URL and callbacks go straight to the superclass,
 * with headers that HMACUtil derives from the fixed path /get_matches.php and the activity's
 * apiKey, which must be set before construction.
 */
package unnamed;

import com.android.volley.Response;
import com.velbeto.kingtour.Activity.MatchActivity;
import com.velbeto.kingtour.Utils.HMACUtil;

import org.json.JSONObject;

/** GET /get_matches.php, signed with the match screen's API key. */
public final class MatchesRequest extends JsonRequestWithHeaders {
    public MatchesRequest(MatchActivity activity, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener, HMACUtil.generateSecureHeadersForGet("/get_matches.php", activity.apiKey));
    }
}
