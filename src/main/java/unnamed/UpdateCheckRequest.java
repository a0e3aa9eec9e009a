/*
 * Creates SplashScreen's app update check. The URL and callbacks go to the superclass, with
 * headers that HMACUtil builds from the fixed path /get_app_update.php and the screen's apiKey.
 */
package unnamed;

import com.android.volley.Response;
import com.velbeto.kingtour.Activity.SplashScreen;
import com.velbeto.kingtour.Utils.HMACUtil;

import org.json.JSONObject;

/** GET /get_app_update.php, signed with the splash screen's API key. */
public final class UpdateCheckRequest extends JsonRequestWithHeaders {
    public UpdateCheckRequest(SplashScreen screen, String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener, HMACUtil.generateSecureHeadersForGet("/get_app_update.php", screen.apiKey));
    }
}
