/*
 * Builds the signed login request: the headers are computed over the signed object's JSON text
 * with the path "/login.php" and the API key decrypted from the native library.
 */
package unnamed;

import com.android.volley.Response;
import com.velbeto.encryptlib.StringEncryptionUtil;
import com.velbeto.kingtour.Activity.LoginPage;
import com.velbeto.kingtour.Model.NativeUtils;
import com.velbeto.kingtour.Utils.HMACUtil;

import org.json.JSONObject;

/** POST /login.php, signed over the body with the API key. */
public final class LoginRequest extends JsonRequestWithHeaders {
    /**
     * The headers cover signed.toString() while body is what gets sent, so the two must carry the
     * same fields for the signature to match.
     */
    public LoginRequest(LoginPage page, String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, JSONObject signed) {
        super(url, body, listener, errorListener, HMACUtil.generateSecureHeaders("/login.php", signed.toString(), StringEncryptionUtil.decrypt(NativeUtils.getApiKey())));
    }
}
