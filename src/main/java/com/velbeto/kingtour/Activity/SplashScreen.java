/*
 * Runs the startup checks as a chain, each step started from the previous step's callback. First
 * comes a device-ban check, then an app update and maintenance check, then a token validation if
 * the user chose to be remembered. The chain ends by opening the main, login, update or
 * maintenance screen. The private handlers are reachable from outside only through the public
 * static methods, which take the activity as a parameter. The isNavigating flag, shared by the
 * four navigation methods, lets only the first of them start a screen. A failed ban or update
 * check lets the chain continue, while a failed token check leads to the login page.
 */
package com.velbeto.kingtour.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.velbeto.encryptlib.StringEncryptionUtil;
import com.velbeto.kingtour.Model.NativeUtils;
import com.velbeto.kingtour.R;
import com.velbeto.kingtour.VolleySingleton;


import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.BanCheckRequest;
import unnamed.BannedDialogListener;
import unnamed.InsetsPaddingListener;
import androidx.core.graphics.Insets;
import unnamed.SplashListener;
import unnamed.UpdateCheckRequest;
import unnamed.ValidateTokenRequest;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class SplashScreen extends AppCompatActivity {
    public String apiKey;
    String androidId;
    /**
     * Holds "MyAppPrefs", the file read for "remember_me" and "token" and wiped entirely when the
     * token is rejected.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Set by the first navigation method that runs. Later calls return at once, so overlapping
     * callbacks cannot open two screens or call finish twice.
     */
    private boolean isNavigating = false;

    private String banCheckUrl;
    private String websiteUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_splash_screen);

        View mainView = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, new InsetsPaddingListener(28));

        // Force night mode 1 (MODE_NIGHT_NO) on every live delegate
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        // All fields are set before checkBanDevices runs, because the ban request body and every
        // later step read them.
        androidId = Settings.Secure.getString(this.getContentResolver(), Settings.Secure.ANDROID_ID);
        sharedPreferences = getSharedPreferences("MyAppPrefs", MODE_PRIVATE);

        websiteUrl = StringEncryptionUtil.decrypt(NativeUtils.getWebsiteURL());
        apiKey = StringEncryptionUtil.decrypt(NativeUtils.getApiKey());
        banCheckUrl = ApiUrls.buildUrl(new StringBuilder(), websiteUrl, "/check_ban.php");

        checkBanDevices();
    }

    private void checkBanDevices() {
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("android_id", androidId);
        } catch (JSONException e) {
            e.printStackTrace();
            handleAutoLogin();
            return;
        }

        BanCheckRequest request = new BanCheckRequest(
                this,
                banCheckUrl,
                requestBody,
                new SplashListener(this, 0),
                new SplashListener(this, 1),
                requestBody
        );
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    // Static entry points used by the listener classes
    public static void handleBannedDialogClick(SplashScreen screen, DialogInterface dialog, int which) {
        screen.onBannedDialogClick(dialog, which);
    }

    public static void dispatchValidateTokenError(SplashScreen screen, VolleyError error) {
        screen.onValidateTokenError(error);
    }

    public static void dispatchUpdateCheckResponse(SplashScreen screen, JSONObject response) {
        screen.onUpdateCheckResponse(response);
    }

    public static void dispatchUpdateCheckError(SplashScreen screen, VolleyError error) {
        screen.onUpdateCheckError(error);
    }

    public static void dispatchBanCheckResponse(SplashScreen screen, JSONObject response) {
        screen.onBanCheckResponse(response);
    }

    public static void dispatchValidateTokenResponse(SplashScreen screen, JSONObject response) {
        screen.onValidateTokenResponse(response);
    }

    public static WindowInsetsCompat dispatchSystemBarsPadding(View view, WindowInsetsCompat windowInsets) {
        return applySystemBarsPadding(view, windowInsets);
    }

    public static void dispatchBanCheckError(SplashScreen screen, VolleyError error) {
        screen.onBanCheckError(error);
    }

    /**
     * Pads the view by the system-bar insets and returns the insets unconsumed, so child views
     * still receive them.
     */
    private static WindowInsetsCompat applySystemBarsPadding(View view, WindowInsetsCompat windowInsets) {
        // 7 = system bars type mask
        Insets insets = windowInsets.getInsets(7);
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom);
        return windowInsets;
    }

    /**
     * Every button finishes the activity; which is ignored, and the dialog cannot be cancelled any
     * other way.
     */
    private void onBannedDialogClick(DialogInterface dialog, int which) {
        finish();
    }

    private void onBanCheckResponse(JSONObject response) {
        // Defaults to true, so only an explicit "success": false shows the banned dialog. For
        // example, {"success":false} with no "message" shows the default text.
        if (!response.optBoolean("success", true)) {
            String message = response.optString("message", "Your device is banned from using this app.");
            showBannedDialog(message);
        } else {
            checkForUpdate();
        }
    }

    /**
     * A network or server error is not treated as a ban; startup carries on to the update check.
     */
    private void onBanCheckError(VolleyError error) {
        checkForUpdate(); // continue
    }

    private void checkForUpdate() {
        String updateUrl = ApiUrls.buildUrl(new StringBuilder(), websiteUrl, "/get_app_update.php");
        UpdateCheckRequest request = new UpdateCheckRequest(
                this,
                updateUrl,
                new SplashListener(this, 2),
                new SplashListener(this, 3)
        );
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void onUpdateCheckResponse(JSONObject response) {

        // The bundled version string is compared with the server's, so both must use the same
        // format.
        String appVersion = getString(R.string.app_version);
        String changes = "";
        String newVersion = "";
        String downloadLink = "";
        String message = "";
        String appDate = "";
        boolean isMaintenance = false;

        // A false or missing "success", or a missing "update_info" object, skips the update screen
        // and goes to auto-login.
        if (response.optBoolean("success", false)) {
            JSONObject updateInfo = response.optJSONObject("update_info");
            if (updateInfo != null) {
                downloadLink = updateInfo.optString("applink");
                changes = updateInfo.optString("changes");
                newVersion = updateInfo.optString("appversion");
                isMaintenance = updateInfo.optBoolean("appmaintenance", false);
                message = updateInfo.optString("message");
                appDate = updateInfo.optString("timeanddate");

                // Maintenance is checked first, so it wins even when the versions differ.
                if (isMaintenance) {
                    showMaintenanceDialog(message);
                    return;
                }

                // Plain string equality, so any difference opens the update screen. "1.4" against
                // "1.4.1" opens it, and so does a server version older than the app.
                if (!appVersion.equals(newVersion)) {
                    displayUpdateDialog(downloadLink, changes, newVersion, message, appDate);
                } else {
                    handleAutoLogin();
                }
            } else {
                handleAutoLogin();
            }
        } else {
            handleAutoLogin();
        }
    }

    private void onUpdateCheckError(VolleyError error) {
        handleAutoLogin();
    }

    private void handleAutoLogin() {
        // Both conditions are needed; a stored token without remember_me, or remember_me without a
        // token, goes to the login page.
        boolean rememberMe = sharedPreferences.getBoolean("remember_me", false);
        String token = sharedPreferences.getString("token", null);

        if (rememberMe && token != null) {
            validateToken(token);
        } else {
            navigateToLoginPage();
        }
    }

    private void validateToken(String token) {
        String validateTokenUrl = ApiUrls.buildUrl(new StringBuilder(), websiteUrl, "/validate_token.php");
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("token", token);
            requestBody.put("api_key", apiKey);
        } catch (Exception e) {
            e.printStackTrace();
            navigateToLoginPage();
            return;
        }

        ValidateTokenRequest request = new ValidateTokenRequest(
                this,
                validateTokenUrl,
                requestBody,
                new SplashListener(this, 4),
                new SplashListener(this, 5),
                requestBody
        );
        // A 3000 ms timeout, 0 retries and a backoff multiplier of 1 give one attempt that fails
        // after about 3 seconds without a reply.
        request.setRetryPolicy(new DefaultRetryPolicy(3000, 0, 1f));
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void onValidateTokenResponse(JSONObject response) {
        try {
            // has() guards getBoolean, which throws on a missing key; a non-boolean value throws
            // and reaches the catch below.
            if (response.has("valid") && response.getBoolean("valid")) {
                navigateToMainActivity();
            } else {
                String error = response.optString("error");
                // Only this exact text shows the banned dialog, and that path keeps the stored
                // credentials; any other error clears them.
                if ("Your account has been banned.".equals(error)) {
                    showBannedDialog(error);
                } else {
                    clearRememberedCredentials();
                    navigateToLoginPage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            clearRememberedCredentials();
            navigateToLoginPage();
        }
    }

    private void onValidateTokenError(VolleyError error) {
        // Only a server's refusal ends the session; without an answer it is kept for the next start
        if (error.networkResponse != null) {
            clearRememberedCredentials();
        }
        navigateToLoginPage();
    }

    /**
     * clear() removes every key in "MyAppPrefs", including the "user_id" the wallet screen reads.
     * apply() writes the change asynchronously.
     */
    private void clearRememberedCredentials() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();
    }

    private void navigateToMainActivity() {
        if (isNavigating) return;
        isNavigating = true;

        Intent intent = new Intent(SplashScreen.this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing Back on the next
        // screen does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void navigateToLoginPage() {
        if (isNavigating) return;
        isNavigating = true;

        Intent intent = new Intent(SplashScreen.this, LoginPage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void displayUpdateDialog(String link, String changes, String version, String message, String appDate) {
        if (isNavigating) return;
        isNavigating = true;

        // Opens a full screen rather than a dialog and passes the update details as the "version",
        // "changelogs", "link" and "date" extras.
        Intent intent = new Intent(this, DownloadNewActivity.class);
        intent.putExtra("version", version);
        intent.putExtra("changelogs", changes);
        intent.putExtra("link", link);
        intent.putExtra("date", appDate);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void showMaintenanceDialog(String message) {
        if (isNavigating) return;
        isNavigating = true;

        Intent intent = new Intent(this, AppMaintenance.class);
        intent.putExtra("Message", message);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Unlike the navigation methods, this does not check or set isNavigating.
     */
    private void showBannedDialog(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Banned");
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setIcon(android.R.drawable.ic_dialog_alert);
        BannedDialogListener listener = new BannedDialogListener(this, 2);
        builder.setPositiveButton("OK", listener);
        builder.create().show();
    }

    /**
     * Returns the HMAC-SHA256 of message keyed by secret, encoded as one-line Base64, or null if
     * any step throws. getBytes() uses the platform default charset for both key and message. The
     * 32-byte digest always encodes to 44 characters.
     */
    public final String generateHMAC(String message, String secret) {
        try {
            Mac sha256Hmac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKeySpec = new SecretKeySpec(secret.getBytes(), "HmacSHA256");
            sha256Hmac.init(secretKeySpec);
            return Base64.encodeToString(sha256Hmac.doFinal(message.getBytes()), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
