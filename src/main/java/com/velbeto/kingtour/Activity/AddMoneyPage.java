/*
 * Lets the user add money by paying through one of three mobile payment methods and then
 * submitting the transaction ID. Payment numbers come from a locally stored record, which a server
 * fetch replaces. A method card must be tapped first: its name goes into selectedMethod, and a
 * verify button proceeds only when its own method matches that choice. Verification posts the user
 * ID, transaction ID, method and stored password with HMACUtil headers, and the handlers dismiss
 * the progress dialog, closing the screen on success. Outside listener and callback classes reach
 * the private handlers through the static call* forwarders.
 */
package com.velbeto.kingtour.Activity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.velbeto.encryptlib.StringEncryptionUtil;
import com.velbeto.kingtour.Model.NativeUtils;
import com.velbeto.kingtour.Model.PaymentDao;
import com.velbeto.kingtour.Model.PaymentDatabase;
import com.velbeto.kingtour.Model.PaymentEntitiy;
import com.velbeto.kingtour.Model.PaymentInstructionAPI;
import com.velbeto.kingtour.R;
import com.velbeto.kingtour.Utils.HMACUtil;
import com.velbeto.kingtour.VolleySingleton;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AddMoneyCallback;
import unnamed.AddMoneyClickListener;
import unnamed.ApiUrls;

public class AddMoneyPage extends AppCompatActivity {
    Toolbar addmoneynewtoolbar;
    CardView copy_bkash, copy_nagad, copy_rocket;
    MaterialCardView bkash_method, rocket_method, nagad_method;
    LinearLayout bkashlayout, nagadlayout, rocketlayout;
    CardView bkash_verify, nagad_verify, rocket_verify;
    TextView bkashpaymentnumber, nagadpaymentnumber, rocketpaymentnumber;

    TextInputEditText bkashtxn, bkashamount, nagadtxn, nagadamount, rockettxn, rocketamount;
    PaymentDatabase paymentDatabase;
    PaymentDao paymentDao;
    private ClipData clipData;
    private ClipboardManager clipboardManager;

    Calendar calendar;
    SimpleDateFormat dateformat, time;
    String datetime, timeformat;

    ProgressDialog progressDialog;

    SharedPreferences sharedPreferences;
    /**
     * Read from MyAppPrefs in onCreate; it is -1 when no user_id is stored and is sent as is in
     * that case.
     */
    int userid;
    /**
     * Stored password, or an empty string if absent; it is sent in the verification payload.
     */
    String password;
    /**
     * Full verification URL, built once per instance; the same path is passed separately as
     * endPoint when headers are generated, so a path change has to be made in both places.
     */
    String API_AUTO = ApiUrls.buildUrl(new StringBuilder(), "/addmoneyauto.php");
    /**
     * Null until a method card is tapped; then one of "bkash", "ROCKET" or "Nagad", the same
     * strings the verify methods pass to handleVerification.
     */
    private String selectedMethod = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_add_money_page);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Verifying ....");
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        sharedPreferences = getSharedPreferences("MyAppPrefs", MODE_PRIVATE);
        userid = sharedPreferences.getInt("user_id", -1);
        password = sharedPreferences.getString("password", "");

        // The DAO both feeds the stored payment numbers to the observer and receives the refreshed
        // record in setupMobilenumber.
        paymentDatabase = PaymentDatabase.getInstance(this);
        paymentDao = paymentDatabase.paymentDao();
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        copy_bkash = findViewById(R.id.copy_bkash);
        copy_nagad = findViewById(R.id.copy_nagad);
        copy_rocket = findViewById(R.id.copy_rocket);
        bkash_method = findViewById(R.id.add_card_1);
        rocket_method = findViewById(R.id.add_card_2);
        nagad_method = findViewById(R.id.add_card_3);
        bkashlayout = findViewById(R.id.bkash_pay);
        nagadlayout = findViewById(R.id.nagad_pay);
        rocketlayout = findViewById(R.id.rocket_pay);
        bkash_verify = findViewById(R.id.verify_bkash);
        nagad_verify = findViewById(R.id.verify_nagad);
        rocket_verify = findViewById(R.id.verify_rocket);
        bkashpaymentnumber = findViewById(R.id.bkash_payment_number);
        nagadpaymentnumber = findViewById(R.id.nagad_payment_number);
        rocketpaymentnumber = findViewById(R.id.rocket_payment_Number);
        bkashtxn = findViewById(R.id.bkash_txn_id);
        bkashamount = findViewById(R.id.bkash_amount_new);
        nagadtxn = findViewById(R.id.nagad_txn_id);
        nagadamount = findViewById(R.id.nagad_amount_new);
        rockettxn = findViewById(R.id.rocket_txn_id);
        rocketamount = findViewById(R.id.rocket_amount_new);

        // Runs after every view lookup, since the setup methods dereference these fields.
        setupMobilenumber();
        setupCopyFunctionality();
        setupVerifyButtons();
        setupMethodSelection();
    }

    /**
     * Fills the three numbers from two sources: the observer shows whatever record is stored,
     * while the network fetch writes the first array element to the views and replaces the stored
     * record, which triggers the observer again.
     */
    private void setupMobilenumber() {
        PaymentInstructionAPI.getPaymentInstructions(this, new PaymentInstructionAPI.PaymentinstructionsCallback() {
            @Override
            public void onSuccess(JSONArray response) {
                try {
                    // An empty array leaves the views and the stored record untouched; only
                    // element 0 is ever used.
                    if (response.length() > 0) {
                        JSONObject data = response.getJSONObject(0);
                        // Setting data to your existing UI
                        bkashpaymentnumber.setText(data.getString("bkash_number"));
                        nagadpaymentnumber.setText(data.getString("nagad_number"));
                        rocketpaymentnumber.setText(data.getString("rocket_number"));

                        // getString throws when a key is missing, so a partial response jumps to
                        // the catch after some views may already be updated, and nothing is
                        // stored.
                        PaymentEntitiy paymentEntitiy = new PaymentEntitiy(data.getString("bkash_number"), data.getString("nagad_number"), data.getString("rocket_number"), data.getString("addmoney"), data.getString("roomid"), data.getString("matchjoin"));

                        // Delete then insert on a worker thread, in this order, so the stored
                        // record is replaced rather than added next to older ones.
                        new Thread(() -> {
                            paymentDao.deleteall();
                            paymentDao.insert(paymentEntitiy);

                        }).start();


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored; the observer keeps showing the stored numbers, if any.
            @Override
            public void onError(String error) {
            }
        });

        // Raw Observer: onChanged(Object) casts and forwards to the typed overload below, which
        // skips null when nothing is stored yet.
        paymentDao.getPayment().observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                onChanged((PaymentEntitiy) o);
            }

            public void onChanged(PaymentEntitiy paymentEntitiy) {

                if (paymentEntitiy != null) {
                    bkashpaymentnumber.setText(paymentEntitiy.bkash);
                    nagadpaymentnumber.setText(paymentEntitiy.nagad);
                    rocketpaymentnumber.setText(paymentEntitiy.rocket);
                }
            }
        });
    }

    /**
     * Each copy card gets its own AddMoneyClickListener, told apart only by the integer passed
     * with this activity.
     */
    private void setupCopyFunctionality() {
        copy_bkash.setOnClickListener(new AddMoneyClickListener(this, 3));
        copy_nagad.setOnClickListener(new AddMoneyClickListener(this, 4));
        copy_rocket.setOnClickListener(new AddMoneyClickListener(this, 5));
    }

    /**
     * Verify buttons use the same listener class with their own integers.
     */
    private void setupVerifyButtons() {
        bkash_verify.setOnClickListener(new AddMoneyClickListener(this, 0));
        nagad_verify.setOnClickListener(new AddMoneyClickListener(this, 1));
        rocket_verify.setOnClickListener(new AddMoneyClickListener(this, 2));
    }

    /**
     * Each handler checks its own card, unchecks the other two and shows only its own layout, so
     * at most one method is selected at a time.
     */
    private void setupMethodSelection() {
        bkash_method.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMethod = "bkash";
                bkash_method.setChecked(true);
                rocket_method.setChecked(false);
                nagad_method.setChecked(false);

                // Show corresponding layout
                bkashlayout.setVisibility(View.VISIBLE);
                rocketlayout.setVisibility(View.GONE);
                nagadlayout.setVisibility(View.GONE);
            }
        });

        rocket_method.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMethod = "ROCKET";
                rocket_method.setChecked(true);
                bkash_method.setChecked(false);
                nagad_method.setChecked(false);

                rocketlayout.setVisibility(View.VISIBLE);
                bkashlayout.setVisibility(View.GONE);
                nagadlayout.setVisibility(View.GONE);
            }
        });

        nagad_method.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedMethod = "Nagad";
                nagad_method.setChecked(true);
                rocket_method.setChecked(false);
                bkash_method.setChecked(false);

                nagadlayout.setVisibility(View.VISIBLE);
                bkashlayout.setVisibility(View.GONE);
                rocketlayout.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The clip label is "text"; the clip is also kept in clipData, which is overwritten on each
     * copy.
     */
    private void copyToClipboard(String text) {
        clipData = ClipData.newPlainText("text", text);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(this, "Copied", Toast.LENGTH_SHORT).show();
    }

    /**
     * The view argument is unused; the number is read from the displayed text.
     */
    private void copyBkashNumber(View view) {
        copyToClipboard(bkashpaymentnumber.getText().toString());
    }

    private void copyNagadNumber(View view) {
        copyToClipboard(nagadpaymentnumber.getText().toString());
    }

    private void copyRocketNumber(View view) {
        copyToClipboard(rocketpaymentnumber.getText().toString());
    }

    private void verifyBkash(View view) {
        String txnId = bkashtxn.getText().toString().trim();
        handleVerification("bkash", txnId);
    }

    private void verifyNagad(View view) {
        String txnId = nagadtxn.getText().toString().trim();
        handleVerification("Nagad", txnId);
    }

    private void verifyRocket(View view) {
        String txnId = rockettxn.getText().toString().trim();
        handleVerification("ROCKET", txnId);
    }

    /**
     * Shows the dialog first and dismisses it on each early return; on the proceeding path it
     * stays up until a response or error handler dismisses it. Example: with the Rocket card
     * tapped, selectedMethod is "ROCKET", so verifyRocket proceeds while verifyNagad is rejected.
     */
    private void handleVerification(String method, String txnId) {
        progressDialog.show();

        if (selectedMethod == null) {
            progressDialog.dismiss();
            Toast.makeText(AddMoneyPage.this, "Please select a payment method.", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!selectedMethod.equalsIgnoreCase(method)) {
            progressDialog.dismiss();
            Toast.makeText(AddMoneyPage.this, "Selected method does not match. Please select the correct payment method.", Toast.LENGTH_SHORT).show();
            return;
        }

        // txnId is not checked for emptiness here, so an empty ID is sent as is.
        autoTranscations(userid, txnId, method);

    }

    /**
     * Builds the payload, derives headers from the endpoint path, payload string and decrypted API
     * key, then queues a POST whose success and error go to two AddMoneyCallback instances.
     */
    private void autoTranscations(int userId, String transactionId, String paymentMethod) {

        JSONObject jsonPayload = new JSONObject();
        try {
            jsonPayload.put("user_id", userId);
            jsonPayload.put("txnid", transactionId);
            jsonPayload.put("method", paymentMethod);
            jsonPayload.put("password", password);
        } catch (Exception e) {
            // A JSON failure is only logged, so the request still goes out with whatever fields
            // were put.
            e.printStackTrace();
        }

        String apiKeyEncrypted = NativeUtils.getApiKey();
        String apiKey = StringEncryptionUtil.decrypt(apiKeyEncrypted);

        String endPoint = "/addmoneyauto.php";
        // Headers are computed from this string, so the payload must be complete before this line;
        // a field put afterwards would change the body without changing the headers.
        String jsonBody = jsonPayload.toString();
        Map<String, String> headers = HMACUtil.generateSecureHeaders(endPoint, jsonBody, apiKey);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, API_AUTO, jsonPayload,
                new AddMoneyCallback(this, 1), new AddMoneyCallback(this, 2)) {
            // Overrides Volley's getHeaders to send the precomputed map captured from the
            // enclosing method.
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };

        RequestQueue queue = VolleySingleton.getInstance(AddMoneyPage.this).getRequestQueue();
        queue.add(request);
    }

    /**
     * Only the presence of a success or error key is tested. A response with neither key shows no
     * toast; finally dismisses the dialog whichever branch ran, skipping it if already hidden.
     */
    private void handleAutoTransactionResponse(JSONObject response) {
        try {
            if (response.has("success")) {
                Toast.makeText(this, "Successfully Added Your Money", Toast.LENGTH_SHORT).show();
                finish();
            } else if (response.has("error")) {
                // Fixed Bengali message for a wrong transaction number or failed payment.
                Toast.makeText(this, "ভুল ট্রানজেকশন নাম্বার অথবা আপনার আপনার টাকা পাঠানো সফল হইনি", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Parsing error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        } finally {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    private void handleAutoTransactionError(VolleyError error) {
        String errorMessage = "Unknown Error";

        // networkResponse is null when no HTTP response arrived, such as on a timeout, so the
        // generic text is shown; otherwise the raw body is decoded with the platform default
        // charset.
        if (error.networkResponse != null) {
            errorMessage = new String(error.networkResponse.data);
        }

        Toast.makeText(AddMoneyPage.this, errorMessage, Toast.LENGTH_LONG).show();

        progressDialog.dismiss();

    }

    /**
     * Builds a request carrying the amount and type AddMoney, with headers made the same way as in
     * autoTranscations, and routes results to AddMoneyCallback instances with their own integers;
     * it neither shows nor dismisses the progress dialog.
     */
    private void submitAddMoneyRequest(String method, String txnId, int amount) {
        String API_URL = ApiUrls.buildUrl(new StringBuilder(), "/addmoney_request.php");

        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("user_id", userid);
            jsonBody.put("amount", amount);
            jsonBody.put("txnid", txnId);
            jsonBody.put("method", method);
            jsonBody.put("type", "AddMoney");
        } catch (Exception e) {
            e.printStackTrace();

            // Unlike autoTranscations, a JSON failure stops here, and no request is sent.
            Toast.makeText(AddMoneyPage.this, "Error creating request data", Toast.LENGTH_SHORT).show();
            return;
        }

        String apiKeyEncrypted = NativeUtils.getApiKey();
        String apiKey = StringEncryptionUtil.decrypt(apiKeyEncrypted);

        String endPoint = "/addmoney_request.php";
        String jsonString = jsonBody.toString();
        Map<String, String> headers = HMACUtil.generateSecureHeaders(endPoint, jsonString, apiKey);

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, API_URL, jsonBody, new AddMoneyCallback(this, 3), new AddMoneyCallback(this, 0)) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };

        RequestQueue queue = VolleySingleton.getInstance(this).getRequestQueue();

        queue.add(request);
    }

    /**
     * optBoolean defaults to false and optString to an empty string, so a body without success
     * takes the error branch; for example {"message":"ok"} shows "Error: " with nothing after it.
     */
    private void handleSubmitResponse(JSONObject response) {
        boolean success = response.optBoolean("success", false);
        String message = response.optString("message");
        String error = response.optString("error");

        if (success) {
            Toast.makeText(AddMoneyPage.this, "Request submitted successfully: " + message, Toast.LENGTH_SHORT).show();
            progressDialog.dismiss();
        } else {
            Toast.makeText(AddMoneyPage.this, "Error: " + error, Toast.LENGTH_LONG).show();
            progressDialog.dismiss();
        }
    }

    /**
     * Only a toast; getMessage can be null, which shows as the text null.
     */
    private void handleSubmitError(VolleyError error) {
        Toast.makeText(AddMoneyPage.this, "Network error: " + error.getMessage(), Toast.LENGTH_LONG).show();

    }

    // Entry points used by the click listener and request callback classes.
    public static void callCopyBkashNumber(AddMoneyPage page, View view) {
        page.copyBkashNumber(view);
    }

    public static void callHandleSubmitResponse(AddMoneyPage page, JSONObject response) {
        page.handleSubmitResponse(response);
    }

    public static void callHandleAutoTransactionResponse(AddMoneyPage page, JSONObject response) {
        page.handleAutoTransactionResponse(response);
    }

    public static void callCopyNagadNumber(AddMoneyPage page, View view) {
        page.copyNagadNumber(view);
    }

    public static void callCopyRocketNumber(AddMoneyPage page, View view) {
        page.copyRocketNumber(view);
    }

    public static void callVerifyNagad(AddMoneyPage page, View view) {
        page.verifyNagad(view);
    }

    public static void callVerifyRocket(AddMoneyPage page, View view) {
        page.verifyRocket(view);
    }

    public static void callHandleAutoTransactionError(AddMoneyPage page, VolleyError error) {
        page.handleAutoTransactionError(error);
    }

    /**
     * Forwards to verifyBkash, which reads the bKash transaction field and ignores the view.
     */
    public static void callVerifyBkash(AddMoneyPage page, View view) {
        page.verifyBkash(view);
    }

    public static void callHandleSubmitError(AddMoneyPage page, VolleyError error) {
        page.handleSubmitError(error);
    }
}
