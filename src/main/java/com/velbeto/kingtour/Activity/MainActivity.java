/*
 * Runs the main screen: onCreate wires the toolbar wallet label, OneSignal push setup, the
 * support, game and logout buttons, and a bottom navigation whose choices replace fragments in one
 * container. It then sends independent Volley requests for device registration, the home notice,
 * the wallet balance and the support number. Each request carries headers that HMACUtil builds
 * from the endpoint path and the decrypted API key, and each has its own response and error
 * callbacks. The user id in the "MyAppPrefs" preferences, -1 when absent, links the wallet, status
 * and registration calls. onResume registers the device again, rechecks the notification
 * permission and, unless the launching intent carried FRESH_LOGIN, asks the server for the account
 * status; a ban ends in logout, which clears the preferences and starts LoginPage in a fresh task.
 */
package com.velbeto.kingtour.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.VolleyError;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velbeto.encryptlib.StringEncryptionUtil;
import com.velbeto.kingtour.HOME.PlayFragment;
import com.velbeto.kingtour.Model.ApiDao;
import com.velbeto.kingtour.Model.ApiDatabase;
import com.velbeto.kingtour.Model.ApiEntity;
import com.velbeto.kingtour.Model.NativeUtils;
import com.velbeto.kingtour.Model.PaymentDao;
import com.velbeto.kingtour.Model.PaymentDatabase;
import com.velbeto.kingtour.Model.SupportDao;
import com.velbeto.kingtour.Model.SupportDatabase;
import com.velbeto.kingtour.R;
import com.velbeto.kingtour.Utils.HMACUtil;
import com.velbeto.kingtour.VolleySingleton;
import com.onesignal.Continue;
import com.onesignal.OneSignal;
import com.onesignal.debug.LogLevel;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DialogClickListener;
import unnamed.ExitConfirmListener;
import unnamed.MainClickListener;
import unnamed.NavigationSelectionListener;
import unnamed.JsonRequestWithHeaders;
import unnamed.UserStatusRequest;

/**
 * Views and Room DAOs are assigned in onCreate, while supportNumber stays null until
 * handleSupportResponse reads a first entry from the server.
 */
public class MainActivity extends AppCompatActivity {

    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";

    /**
     * Evaluated once when the class loads, joining the decrypted site base with the path;
     * registerDevice signs only the path part, not this full URL.
     */
    private final static String REGISTER_DEVICE_URL = StringEncryptionUtil.decrypt(NativeUtils.getWebsiteURL()) + "/register_device.php";

    /**
     * Used only by fetchSupport, which signs the bare path "/get_support.php" rather than this
     * full address.
     */
    private final static String SUPPORT_URL = StringEncryptionUtil.decrypt(NativeUtils.getWebsiteURL()) + "/get_support.php";

    /**
     * Decrypted once at class load and used as the HMAC secret by fetchSupport; the other request
     * methods decrypt the key again on each call.
     */
    private final static String API_KEY = StringEncryptionUtil.decrypt(NativeUtils.getApiKey());

    /**
     * onRequestPermissionsResult compares against this code so that only the notification
     * request's answer triggers the toast and settings logic.
     */
    private static final int NOTIFICATION_PERMISSION_REQUEST_CODE = 102;
    /**
     * An instance field, so it starts false again whenever the activity is recreated; it is set
     * only right before a system prompt is shown.
     */
    private boolean notificationPermissionAsked;
    TextView my_notice;
    Button id_game;
    SharedPreferences sharedPreferences;
    TextView toolwallet;

    ApiDatabase apiDatabase;
    ApiDao apiDao;
    SupportDatabase supportDatabase;
    SupportDao supportDao;
    PaymentDatabase paymentDatabase;
    PaymentDao paymentDao;
    FloatingActionButton support;
    /**
     * Filled asynchronously from the first element of the server's support array, so it is null
     * until that response arrives.
     */
    String supportNumber;
    Toolbar toolbar;
    Button logout_btn;

    @SuppressLint({"MissingInflatedId", "ResourceType"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_main);
        toolbar = findViewById(R.id.wallet_toolbar);
        toolwallet = toolbar.findViewById(R.id.toolwallet);
        // Verbose SDK logging is set before initialization so that the init call itself is logged.
        OneSignal.getDebug().setLogLevel(LogLevel.VERBOSE);
        // OneSignal Initialization
        OneSignal.initWithContext(this,ONESIGNAL_APP_ID);
        OneSignal.getNotifications().requestPermission(false, Continue.none());

        // Request Notification Permission if needed
        checkAndRequestNotificationPermission();

        // UI Setup
        support = findViewById(R.id.support);

        support.setOnClickListener(new SupportClickListener(this));

        sharedPreferences = getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        // Stays -1 when no user is stored, and that value still goes into the wallet request
        // below, for example "?user_id=-1".
        int user_id = sharedPreferences.getInt("user_id", -1); // Default -1 if not found

        logout_btn = findViewById(R.id.logout_btn);
        id_game = findViewById(R.id.id_game);
        id_game.setOnClickListener(new MainClickListener(this,0));



        registerDevice();


        // Initialize the database
        supportDatabase = SupportDatabase.getInstance(this);
        supportDao = supportDatabase.supportDao();

        apiDatabase = ApiDatabase.getInstance(this);
        apiDao = apiDatabase.apiDao();

        paymentDatabase = PaymentDatabase.getInstance(this);
        paymentDao = paymentDatabase.paymentDao();

        logout_btn.setOnClickListener(new MainClickListener(this,1));

        my_notice = findViewById(R.id.marqueeText);
        // A marquee TextView only scrolls while it is selected or focused, so selecting it starts
        // the scrolling notice.
        my_notice.setSelected(true);


        // Fetch notice
        fetchNotice();
        loadwalletinformationfromserver(user_id);
        fetchSupport();
        BottomNavigationView bottomNavigationView = findViewById(R.id.bottom);
        // A null tint list makes the icons draw in their own drawable colors instead of one tint.
        bottomNavigationView.setItemIconTintList(null);
        // Set default selected item
        bottomNavigationView.setSelectedItemId(R.id.navigation_contest);

        // Show labels on the bottom navigation
        bottomNavigationView.setLabelVisibilityMode(BottomNavigationView.LABEL_VISIBILITY_LABELED);

        // Apply color state list for selected and unselected states
        ColorStateList colorStateList = ContextCompat.getColorStateList(this, R.drawable.bottom_navigation_color_selector);
        bottomNavigationView.setItemTextColor(colorStateList);

        // Handle navigation item selection
        bottomNavigationView.setOnNavigationItemSelectedListener(new NavigationSelectionListener(this,24));
        // savedInstanceState is non-null after recreation, such as a rotation, when the fragment
        // manager has already restored the shown fragment, so adding PlayFragment again would
        // replace it.
        if (savedInstanceState == null) {
            loadFragment(new PlayFragment());
        }
    }

    private void checkAndRequestNotificationPermission() {
        // Asked once per screen: a denial opens the settings, and coming back must not ask again
        if (notificationPermissionAsked) return;
        // POST_NOTIFICATIONS is a runtime permission only from Android 13 (TIRAMISU), so older
        // versions never see a prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                    != PackageManager.PERMISSION_GRANTED) {
                // The flag is set before the request because the prompt pauses the activity, and
                // the onResume that follows calls this method again.
                notificationPermissionAsked = true;
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.POST_NOTIFICATIONS},
                        NOTIFICATION_PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == NOTIFICATION_PERMISSION_REQUEST_CODE) {
            // An empty grantResults, which happens when the request is interrupted, counts as a
            // denial and also opens the settings.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Notification Permission Granted", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "Notifications are required! Please enable them.", Toast.LENGTH_LONG).show();
                openAppNotificationSettings();
            }
        }
    }

    /**
     * Opens the system notification page for this package, letting the user enable notifications
     * that were denied in the prompt.
     */
    private void openAppNotificationSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        startActivity(intent);
    }

    private void fetchNotice() {
        // The full URL is used for the request, while only the path on the next line goes into the
        // HMAC signature.
        String noticeUrl = StringEncryptionUtil.decrypt(NativeUtils.getWebsiteURL())+"/get_notice.php";
        String secureUrl = "/get_notice.php";
        String secret = StringEncryptionUtil.decrypt(NativeUtils.getApiKey());
        Map<String, String> secureHeaders = HMACUtil.generateSecureHeadersForGet(secureUrl, secret);
        JsonRequestWithHeaders jsonObjectRequest = new JsonRequestWithHeaders(
                noticeUrl,
                this::handleNoticeResponse,
                this::handleNoticeError,
                secureHeaders
        );

        VolleySingleton.getInstance(MainActivity.this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Only a "notice_home" key opens the dialog. getString turns a non-string value into text, and
     * any JSONException falls to the parsing toast.
     */
    private void handleNoticeResponse(JSONObject response) {
        try {
            if (response.has("notice_home")) {
                String noticeText = response.getString("notice_home");
                showNoticeHomeDialog(noticeText);
            } else {
                Toast.makeText(MainActivity.this, "No Notice Found", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(MainActivity.this, "Error parsing notice", Toast.LENGTH_SHORT).show();
        }
    }

    private void handleNoticeError(VolleyError error) {
        Toast.makeText(MainActivity.this, "Network error fetching notice", Toast.LENGTH_SHORT).show();
    }

    /**
     * The dialog starts at alpha 0 and scale 0.9 right after show and grows to full size and
     * opacity over 300 ms.
     */
    private void showNoticeHomeDialog(String noticeText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.notice_layout, null);
        builder.setView(dialogView);

        TextView noticeTextView = dialogView.findViewById(R.id.notice_text);
        Button closeButton = dialogView.findViewById(R.id.exit_notice);

        noticeTextView.setText(noticeText);

        AlertDialog dialog = builder.create();
        // The window is null-checked before use; the transparent background lets the inflated
        // layout's own shape be the visible edge.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); // Transparent Background
        }

        // Set Click Listener
        closeButton.setOnClickListener(v -> fadeOutNoticeDialogAnimated(dialogView, dialog, v));


        // Show dialog
        dialog.show();

        // Apply Appear Animation (Manually after show)
        dialogView.setAlpha(0f);
        dialogView.setScaleX(0.9f);
        dialogView.setScaleY(0.9f);

        dialogView.animate()
                .alpha(1f)
                .scaleX(1f)
                .scaleY(1f)
                .setDuration(300)
                .start();
    }
    /**
     * Dismissing in withEndAction keeps the dialog on screen until the 300 ms fade reaches alpha
     * 0.
     */
    private static void fadeOutNoticeDialogAnimated(View dialogView, AlertDialog dialog, View closeBtn) {
        dialogView.animate()
                .alpha(0f)
                .setDuration(300)
                .withEndAction(dialog::dismiss)
                .start();
    }

    private void fetchSupport() {
        String secureUrl = "/get_support.php";

        Map<String, String> secureHeaders = HMACUtil.generateSecureHeadersForGet(secureUrl, API_KEY);

        JsonRequestWithHeaders jsonObjectRequest = new JsonRequestWithHeaders(
                SUPPORT_URL,
                this::handleSupportResponse,
                this::handleSupportError,
                secureHeaders
        );

        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Success must be true and the array non-empty; only element 0 is used. A missing "success",
     * "support" or "support_number" key throws and ends in the parsing toast.
     */
    private void handleSupportResponse(JSONObject response) {
        try {
            boolean success = response.getBoolean("success");
            if (success) {
                JSONArray supportArray = response.getJSONArray("support");
                if (supportArray.length() > 0) {
                    JSONObject supportObj = supportArray.getJSONObject(0);
                    supportNumber = supportObj.getString("support_number");
                } else {
                    Toast.makeText(this, "No support number found", Toast.LENGTH_SHORT).show();
                }
            } else {
                // If the server omits "message" when success is false, getString throws and the
                // catch block shows its parsing toast instead.
                Toast.makeText(this, response.getString("message"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Error parsing response", Toast.LENGTH_SHORT).show();
        }
    }

    private void handleSupportError(VolleyError error) {
        String message = error.getMessage();
        Toast.makeText(MainActivity.this, "Failed to fetch support number", Toast.LENGTH_SHORT).show();
    }




    /**
     * The visibility check keeps repeated calls from restarting the animation. Moving up by the
     * full height takes the bar off screen, and GONE is set only when the animation ends so the
     * layout does not jump mid-slide.
     */
    public void hideToolbar() {
        if (toolbar.getVisibility() == View.VISIBLE) {
            toolbar.animate()
                    // Move the toolbar up
                    .translationY(-toolbar.getHeight())
                    // Fade out
                    .alpha(0.0f)
                    // Animation duration (300ms)
                    .setDuration(300)
                    .withEndAction(this::hideToolbarView); // Hide when the animation ends
        }
    }

    public void hideToolbarView() {
        toolbar.setVisibility(View.GONE);
    }

    /**
     * The bar is made VISIBLE when the animation starts, so the slide down and the fade in can be
     * seen.
     */
    public void showToolbar() {
        if (toolbar.getVisibility() != View.VISIBLE) {
            // Slide back down and fade in
            toolbar.animate()
                    .translationY(0)
                    .alpha(1.0f)
                    .setDuration(300)
                    .withStartAction(this::showToolbarView); // Make visible when the animation starts
        }
    }
    public void showToolbarView() {
        toolbar.setVisibility(View.VISIBLE);
    }


    /**
     * The user id goes into the query string, while the signature covers only the path; for user
     * 42 the request goes to ".../get_wallet_balance.php?user_id=42" and "/get_wallet_balance.php"
     * is signed.
     */
    private void loadwalletinformationfromserver(int userId) {
        // 1. Server URL
        String walletUrl =
                StringEncryptionUtil.decrypt(NativeUtils.getWebsiteURL())
                        + "/get_wallet_balance.php?user_id=" + userId;

        // 2. Generate secure headers
        String secureUrl = "/get_wallet_balance.php";
        String secret = StringEncryptionUtil.decrypt(NativeUtils.getApiKey());
        Map<String, String> secureHeaders = HMACUtil.generateSecureHeadersForGet(secureUrl, secret);

        // 3. Volley GET Request
        JsonRequestWithHeaders jsonObjectRequest = new JsonRequestWithHeaders(
                walletUrl,
                response -> handleWalletResponse(userId, response),   // listener
                this::handleWalletError,    // error
                secureHeaders                    // inject HMAC headers
        );

        // 4. Add the request to the queue
        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }


    /**
     * The "balance" key gates parsing, but every other field except referer_id is read with
     * getInt/getString and throws if missing, which leads to the error toast with the exception
     * message. referer_id falls back to -1.
     */
    public void handleWalletResponse(int userId, JSONObject response) {

        try {
            if (response.has("balance")) {
                String username = response.getString("username");
                int balance = response.getInt("balance");
                int amountwon = response.getInt("amountwon");
                int bonus = response.getInt("bonus");
                int kill = response.getInt("kill");
                int paid = response.getInt("paid");
                int totalplayed = response.getInt("totalplayed");
                int transaction = response.getInt("transaction");
                int withdrawableAmount = response.getInt("withdrawableamount");
                int refererid = response.optInt("referer_id", -1);

                // Show in the UI
                toolwallet.setText(String.valueOf(balance+withdrawableAmount) + " TK");
                toolwallet.setVisibility(View.VISIBLE);
                // Save to Room, using the server's user id as id
                ApiEntity apiEntity = new ApiEntity(
                        userId,                        // server's user id
                        username,
                        amountwon, balance, bonus, kill,
                        paid, totalplayed, transaction,
                        withdrawableAmount, refererid
                );
                // Room refuses queries on the main thread by default, so the write runs on a new
                // background thread.
                new Thread(() -> saveWalletEntity(apiEntity)).start();

            } else {
                Toast.makeText(this, "No wallet data found", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error parsing wallet data"+e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Deleting everything before the insert leaves the table holding only the latest wallet row.
     */
    public void saveWalletEntity(ApiEntity entity) {
        apiDao.deleteAll();
        apiDao.insert(entity);
    }

    private void handleWalletError(VolleyError error) {
        error.printStackTrace();
        Toast.makeText(this, "Error fetching wallet data", Toast.LENGTH_SHORT).show();
    }



    @Override
    public void onResume() {
        // onResume also runs right after onCreate and after returning from the notification
        // settings, so each step below can run several times per visit.
        super.onResume();

        // Skip the status check right after a fresh login
        if (!getIntent().getBooleanExtra("FRESH_LOGIN", false)) {
            checkUserStatus();
        }


        // Clear the fresh-login flag so it applies only once
        getIntent().removeExtra("FRESH_LOGIN");

        registerDevice();
        checkAndRequestNotificationPermission();
    }

    /**
     * Without a stored user id no request is sent; for a stored id the body is {"user_id": id}.
     */
    private void checkUserStatus() {
        String userStatusUrl = StringEncryptionUtil.decrypt(NativeUtils.getWebsiteURL()) + "/check_user_status.php";
        sharedPreferences = getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        int userId = sharedPreferences.getInt("user_id", -1);

        if (userId == -1) {
            return; // User not logged in
        }

        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        UserStatusRequest jsonObjectRequest = new UserStatusRequest(
                userStatusUrl,
                requestBody,
                this::handleUserStatusResponse,
                MainActivity::handleUserStatusError,
                requestBody
        );

        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Only the exact status "ban" acts; any other status, or a response without "status", leaves
     * the user signed in.
     */
    private void handleUserStatusResponse(JSONObject response) {
        try {
            if (response.has("status")) {
                String status = response.getString("status");
                if ("ban".equals(status)) {
                    showBannedDialogAndLogout("Your account has been banned.");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static void handleUserStatusError(VolleyError error) {
        // Log error if needed
    }

    /**
     * The dialog cannot be cancelled, so its only way out is OK, which logs the user out.
     */
    private void showBannedDialogAndLogout(String message) {
        new AlertDialog.Builder(this)
                .setTitle("Account Banned")
                .setMessage(message)
                .setCancelable(false) // Can't cancel by tapping outside
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("OK", this::onBannedDialogLogout)
                .show();
    }

    /**
     * clear() removes every key, including user_id, so later reads get -1. The task flags empty
     * the back stack so Back cannot return here after LoginPage opens.
     */
    public void logout() {
        // Clear Preferences
        SharedPreferences sharedPreferences = getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        editor.apply();



        // Redirect to LoginPage
        Intent intent = new Intent(MainActivity.this, LoginPage.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private void registerDevice() {
        // The push subscription id is read from OneSignal at call time and sent together with the
        // stored user id, which may be -1.
        String oneSignalId = OneSignal.getUser().getPushSubscription().getId().toString();

        // Get User ID from SharedPreferences
        sharedPreferences = getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        int userId = sharedPreferences.getInt("user_id", -1);

        // Prepare JSON Body
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("user_id", userId);
            requestBody.put("one_signal_id", oneSignalId);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Generate HMAC headers
        String secret = StringEncryptionUtil.decrypt(NativeUtils.getApiKey());
        // The signature is computed over requestBody.toString(), so the body passed to the request
        // below must stay unchanged after this line.
        Map<String, String> secureHeaders = HMACUtil.generateSecureHeaders("/register_device.php",requestBody.toString(), secret );

        // Volley Request
        JsonRequestWithHeaders jsonObjectRequest = new JsonRequestWithHeaders(
                REGISTER_DEVICE_URL,
                requestBody,
                MainActivity::handleRegisterDeviceResponse,
                MainActivity::handleRegisterDeviceError,
                secureHeaders
        );

        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }

    private static void handleRegisterDeviceResponse(JSONObject response) {
        boolean success = response.optBoolean("success", false);
        if (success) {
            // Device successfully registered
        } else {
            String error = response.optString("error", "Unknown error");
        }
    }

    private static void handleRegisterDeviceError(VolleyError error) {
        String message = error.getMessage();
    }

    /**
     * Replaces whatever is in fragment_container and returns true once committed; a null fragment
     * returns false and leaves the container untouched.
     */
    public boolean loadFragment(Fragment fragment) {
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment, null)
                    .commit();
            return true;
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Exit App");
        builder.setMessage("Are you sure you want to exit?");
        builder.setCancelable(false);

        // Yes button
        builder.setPositiveButton("Yes", new ExitConfirmListener(this,0));

        // No button
        builder.setNegativeButton("No", new DialogClickListener(0));

        builder.show();
    }

    /**
     * Matches the DialogInterface.OnClickListener signature so it can be passed as a method
     * reference; the dialog and button arguments are ignored.
     */
    private void onBannedDialogLogout(DialogInterface dialog, int which) {
        logout();
    }







}
