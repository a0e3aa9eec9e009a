/*
 * Creates SplashScreen's token check POST. The body and callbacks go to the superclass. HMACUtil
 * computes the headers from /validate_token.php, signed.toString() and the screen's apiKey, so
 * signed rather than body determines what the headers cover.
 */
package unnamed;

import com.android.volley.Response;
import com.velbeto.kingtour.Activity.SplashScreen;
import com.velbeto.kingtour.Utils.HMACUtil;

import org.json.JSONObject;

/** POST /validate_token.php, signed over the body with the splash screen's API key. */
public final class ValidateTokenRequest extends JsonRequestWithHeaders {
    public ValidateTokenRequest(SplashScreen screen, String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, JSONObject signed) {
        super(url, body, listener, errorListener, HMACUtil.generateSecureHeaders("/validate_token.php", signed.toString(), screen.apiKey));
    }
}
