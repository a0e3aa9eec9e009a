/*
 * Forwards SplashScreen's three request outcomes to its static dispatch methods, using one
 * listener object per callback with kind picking the target. Responses use kinds 0 and 2 and
 * errors use kinds 1 and 3. Any other value falls to the token handlers.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velbeto.kingtour.Activity.SplashScreen;

import org.json.JSONObject;

/** The splash screen's answers: 0/1 ban check, 2/3 update check, 4/5 token check (response/error). */
public final class SplashListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final int kind;
    public final SplashScreen screen;

    public SplashListener(SplashScreen screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // Kinds 0 and 2 select ban and update handling; every other kind, 4 included, goes to
        // token validation.
        switch (this.kind) {
            case 0:
                SplashScreen.dispatchBanCheckResponse(this.screen, response);
                return;
            case 2:
                SplashScreen.dispatchUpdateCheckResponse(this.screen, response);
                return;
            default:
                SplashScreen.dispatchValidateTokenResponse(this.screen, response);
                return;
        }
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Error kinds 1 and 3 select ban and update handling; every other kind, 5 included, goes
        // to token validation.
        switch (this.kind) {
            case 1:
                SplashScreen.dispatchBanCheckError(this.screen, error);
                return;
            case 3:
                SplashScreen.dispatchUpdateCheckError(this.screen, error);
                return;
            default:
                SplashScreen.dispatchValidateTokenError(this.screen, error);
                return;
        }
    }
}
