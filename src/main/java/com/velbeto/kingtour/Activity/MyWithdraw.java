/*
 * Lets the user request a withdrawal to a chosen mobile wallet (bKash, Nagad or Rocket) and keeps
 * the withdrawable balance on screen. onCreate starts two signed GETs: one for referral info,
 * whose message is shown only when its status is active, and one for the wallet. The wallet reply
 * is displayed and then saved through ApiDao on a background thread. An observer on ApiDao's
 * getApi result also writes the balance, so the text follows both the server reply and the stored
 * row. A withdrawal needs a selected card, a mobile number and an integer amount. It is POSTed
 * with HMAC headers, and the wallet is fetched again after success.
 */
package com.velbeto.kingtour.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.velbeto.encryptlib.StringEncryptionUtil;
import com.velbeto.kingtour.Model.ApiDao;
import com.velbeto.kingtour.Model.ApiDatabase;
import com.velbeto.kingtour.Model.ApiEntity;
import com.velbeto.kingtour.Model.NativeUtils;
import com.velbeto.kingtour.R;
import com.velbeto.kingtour.Utils.HMACUtil;
import com.velbeto.kingtour.VolleySingleton;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class MyWithdraw extends AppCompatActivity {
    private SharedPreferences sharedPreferences;

    /**
     * Only the card tapped last keeps a highlight; selectCard clears the other two.
     */
    private MaterialCardView bkashCard, nagadCard, rocketCard;
    private TextView availableBalance, referMessageView;
    private TextInputEditText mobilenumber, withdrawamount;
    private Button withdrawbutton;
    private ProgressDialog withdrawprogressdialog;
    /**
     * null until a card is tapped, then "bKash", "Nagad" or "Rocket", sent as the method field.
     */
    private String selectedCard = null;
    /**
     * The URLs and key are decrypted once, when the class is initialised.
     */
    private static final String WITHDRAW_API_URL = StringEncryptionUtil.decrypt(NativeUtils.getWebsiteURL()) + "/request_withdraw_yes.php";
    private static final String FETCH_REFER_INFO_URL = StringEncryptionUtil.decrypt(NativeUtils.getWebsiteURL()) + "/referinformation.php";
    private static final String API_KEY = StringEncryptionUtil.decrypt(NativeUtils.getApiKey());

    ApiDatabase apiDatabase;
    ApiDao apiDao;
    /**
     * Read from MyAppPrefs, or an empty string if absent, and sent in every withdrawal body.
     */
    String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_my_withdraw);

        availableBalance = findViewById(R.id.withdrawbale_amount);
        mobilenumber = findViewById(R.id.w_bkashMobile);
        withdrawamount = findViewById(R.id.w_amount);
        withdrawbutton = findViewById(R.id.withdraw_button);
        apiDatabase=ApiDatabase.getInstance(MyWithdraw.this);
        referMessageView=findViewById(R.id.withdraw_amount);
        apiDao=apiDatabase.apiDao();


        sharedPreferences = getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);

        // -1 when no user is stored. It is captured here and reused by the wallet fetch and by
        // every withdraw click.
        int userId = sharedPreferences.getInt("user_id", -1);
        password=sharedPreferences.getString("password","");

        withdrawprogressdialog = new ProgressDialog(this);
        bkashCard = findViewById(R.id.card_1);
        nagadCard = findViewById(R.id.card_2);
        rocketCard = findViewById(R.id.card_3);

        bkashCard.setOnClickListener(v -> selectBkash(v));
        nagadCard.setOnClickListener(v -> selectNagad(v));
        rocketCard.setOnClickListener(v -> selectRocket(v));

        // Fetch refer information first
        fetchReferInformation();

        // Both GETs run asynchronously, so their replies may arrive in either order. Each updates
        // different views.
        fetchwalletfromserver(userId);

        // Shows the stored balance while the server reply is pending.
        loadfromlocaldb();

        withdrawbutton.setOnClickListener(v -> withdrawClick(userId,v));
    }

    private void fetchReferInformation() {
        // Generate secure headers
        Map<String, String> headers = HMACUtil.generateSecureHeadersForGet("/referinformation.php",StringEncryptionUtil.decrypt(NativeUtils.getApiKey()));

        // Create GET request
        JsonObjectRequest request = new JsonObjectRequest(

                Request.Method.GET,
                FETCH_REFER_INFO_URL,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleReferInfo(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleReferError(error);
                    }
                }
        ) {
            // Overrides Volley's getHeaders so the signed headers go with the request.
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };



        // Add request to queue
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

    private void fetchwalletfromserver(int user_id){
        // user_id is appended as a query parameter, while the signature below is made over the
        // bare path only.
        String walletUrl= StringEncryptionUtil.decrypt(NativeUtils.getWebsiteURL()) + "/get_wallet_balance.php?user_id="+user_id;

       // Generate secure headers
        Map<String, String> headers = HMACUtil.generateSecureHeadersForGet("/get_wallet_balance.php",StringEncryptionUtil.decrypt(NativeUtils.getApiKey()));

        // Create GET request
        JsonObjectRequest request = new JsonObjectRequest(

                Request.Method.GET,
                walletUrl,
                null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        handleWalletResponse(user_id,response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleWalletError(error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };



        // Add request to queue
        VolleySingleton.getInstance(this).addToRequestQueue(request);

    }

    private void loadfromlocaldb(){
        // A null value leaves the balance text unchanged. Otherwise withdrawableamount 250 shows
        // "BDT 250".
        apiDao.getApi().observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                ApiEntity apiEntity = (ApiEntity) value;
                if(apiEntity!=null){
                    availableBalance.setText("BDT "+String.valueOf(apiEntity.withdrawableamount));
                }
            }
        });
    }


    /**
     * Reads only the first element of data. status defaults to inactive, so the message shows only
     * when the server sends "active", in any letter case.
     */
    private void handleReferInfo(JSONObject response) {
        try {
            boolean success = response.optBoolean("success", false);

            if (success) {
                JSONArray dataArray = response.optJSONArray("data");

                if (dataArray != null && dataArray.length() > 0) {
                    JSONObject firstItem = dataArray.getJSONObject(0);

                    String status = firstItem.optString("status", "inactive");
                    String refermessage = firstItem.optString("refermessage", "No message");

                    if ("active".equalsIgnoreCase(status)) {
                        referMessageView.setText(refermessage);
                        referMessageView.setVisibility(View.VISIBLE);
                    }

                } else {
                    // Only an empty or missing data array shows a toast. An inactive status shows
                    // nothing.
                    Toast.makeText(this, "No refer information found", Toast.LENGTH_SHORT).show();
                }

            } else {
                String message = response.optString("message", "Failed to fetch data");
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error parsing response", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the same fixed toast whatever the cause of the error.
     */
    private void handleReferError(VolleyError error) {
        String errorMsg = error.toString();

        if (error.networkResponse != null) {
            String responseData = new String(error.networkResponse.data);

        }
        Toast.makeText(this, "Error fetching refer information", Toast.LENGTH_SHORT).show();
    }

    /**
     * Calls deleteAll before insert. It runs on the worker thread started by handleWalletResponse,
     * not on the UI thread.
     */
    public void saveWallet(ApiEntity apiEntity){
        apiDao.deleteAll();
        apiDao.insert(apiEntity);
    }

    public void handleWalletResponse(int user_id,JSONObject response) {

        try {
            // Only balance is checked up front. Any other required key that is missing makes
            // getInt or getString throw JSONException, which shows the parse-error toast and saves
            // nothing.
            if(response.has("balance")) {
                String username = response.getString("username");
                int amountwon = response.getInt("amountwon");
                int balance = response.getInt("balance");
                int bonus = response.getInt("bonus");
                int kill = response.getInt("kill");
                int paid = response.getInt("paid");
                int totalplayed = response.getInt("totalplayed");
                int transaction = response.getInt("transaction");
                int withdrawableamount = response.getInt("withdrawableamount");
                // Optional, so an absent referer_id is stored as -1.
                int referer_id=response.optInt("referer_id",-1);

                // Shown before saving, so the view updates even if the later write fails.
                availableBalance.setText("BDT "+String.valueOf(withdrawableamount));

                ApiEntity apiEntity = new ApiEntity(user_id, username, amountwon, balance, bonus, kill, paid, totalplayed, transaction, withdrawableamount, referer_id);
                // A new thread for each reply keeps the delete-and-insert off the UI thread.
                Thread savetoDB = new Thread(() -> saveWallet(apiEntity));
                savetoDB.start();

            } else {
                Toast.makeText(this, "No wallet data found", Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error parsing wallet data", Toast.LENGTH_SHORT).show();
        }

    }

    private void handleWalletError(VolleyError error) {
        error.printStackTrace();

        Toast.makeText(this, "Error fetching wallet data", Toast.LENGTH_SHORT).show();
    }




    private void selectBkash(View view) {
        selectCard("bKash");
    }

    private void selectNagad(View view) {
        selectCard("Nagad");
    }

    private void selectRocket(View view) {
        selectCard("Rocket");
    }

    /**
     * Checks run in order, card then fields then number format, and each failure returns before
     * the progress dialog appears.
     */
    private void withdrawClick(int userId,View view){

        // Check if payment method is selected
        if (selectedCard == null) {
            Toast.makeText(this, "Please select a payment method", Toast.LENGTH_SHORT).show();
            return;
        }

        if(mobilenumber.getText().toString().trim().isEmpty() || withdrawamount.getText().toString().trim().isEmpty()){
            Toast.makeText(MyWithdraw.this, "Please fill all fields", Toast.LENGTH_SHORT).show();
            return;
        }

        int famount;
        try {
            // Accepts only integer text within int range, so "100.5" or "3000000000" is rejected.
            famount=Integer.parseInt(withdrawamount.getText().toString().trim());
        } catch (NumberFormatException e) {
            Toast.makeText(MyWithdraw.this, "Please enter a valid amount", Toast.LENGTH_SHORT).show();
            return;
        }

        // Dismissed in each reply path and when building the body fails.
        withdrawprogressdialog.setMessage("Processing Withdraw...");
        withdrawprogressdialog.setCancelable(false);
        withdrawprogressdialog.setCanceledOnTouchOutside(false);
        withdrawprogressdialog.show();

        startWithdraw(userId,famount);

    }

    /**
     * Gives the tapped card stroke width 8 and checked state and clears both for the other cards.
     * The comparisons are case-sensitive.
     */
    private void selectCard(String cardType) {
        selectedCard = cardType;

        // Update visual selection
        bkashCard.setStrokeWidth(cardType.equals("bKash") ? 8 : 0);
        nagadCard.setStrokeWidth(cardType.equals("Nagad") ? 8 : 0);
        rocketCard.setStrokeWidth(cardType.equals("Rocket") ? 8 : 0);

        bkashCard.setChecked(cardType.equals("bKash"));
        nagadCard.setChecked(cardType.equals("Nagad"));
        rocketCard.setChecked(cardType.equals("Rocket"));
    }

    private void startWithdraw(int userId,int amount) {


        // Read again here, so the number sent is whatever the field holds at send time.
        String mobilenumberstring=mobilenumber.getText().toString().trim();

        // JSON Object to send
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("user_id",userId);
            requestData.put("mobile_number",mobilenumberstring);
            requestData.put("amount",amount);
            requestData.put("method",selectedCard);
            requestData.put("password",password);

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error creating request data", Toast.LENGTH_SHORT).show();
            withdrawprogressdialog.dismiss();
            return;
        }
        String apiKey = StringEncryptionUtil.decrypt(NativeUtils.getApiKey());
        // Signed over this exact body string, which is the same object passed to the request
        // below.
        Map<String, String> headers = HMACUtil.generateSecureHeaders("/request_withdraw_yes.php", requestData.toString(), apiKey);


        // Request to PHP API
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.POST,
                WITHDRAW_API_URL,
                requestData,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        withdrawprogressdialog.dismiss();

                        try {
                            boolean success = response.optBoolean("success", false);

                            if (success) {
                                // A success reply without txnid throws JSONException, which shows
                                // the parsing-error toast and skips the wallet refetch.
                                String txnid = response.getString("txnid");

                                Toast.makeText(MyWithdraw.this,
                                        "Withdrawal successful. TXNID: " + txnid,
                                        Toast.LENGTH_LONG).show();

                                // Refetches so both the shown and the stored balance reflect the
                                // withdrawal.
                                fetchwalletfromserver(userId);

                            } else {
                                // Failure text comes from the error key, not message.
                                String errorMsg = response.optString("error", "Unknown error");
                                Toast.makeText(MyWithdraw.this, errorMsg, Toast.LENGTH_LONG).show();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(MyWithdraw.this, "Response parsing error", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Show the server's response body if there is one
                        if (error.networkResponse != null) {
                            // The raw response body, decoded with the platform default charset,
                            // becomes the toast text.
                            String errorResponse = new String(error.networkResponse.data);
                            Toast.makeText(MyWithdraw.this, errorResponse, Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(MyWithdraw.this, "Please check your network or try agian", Toast.LENGTH_SHORT).show();

                        }
                        // Dismissed after the toast in both branches.
                        withdrawprogressdialog.dismiss();

                    }
                }
        ){
            @Override
            public Map<String, String> getHeaders() {
                return headers;
            }
        };

        // Add request to queue
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }

}
