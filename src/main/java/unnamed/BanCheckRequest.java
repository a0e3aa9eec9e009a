package unnamed;

import com.android.volley.Response;
import com.velbeto.kingtour.Activity.SplashScreen;
import com.velbeto.kingtour.Utils.HMACUtil;

import org.json.JSONObject;

/** POST /check_ban.php, signed over the body with the splash screen's API key. */
public final class BanCheckRequest extends JsonRequestWithHeaders {
    public BanCheckRequest(SplashScreen screen, String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, JSONObject signed) {
        super(url, body, listener, errorListener, HMACUtil.generateSecureHeaders("/check_ban.php", signed.toString(), screen.apiKey));
    }
}
