/*
 * Shows the wallet. onCreate binds the balance views and six action links, each sent to one
 * listener class with a distinct number. It then queues two GET requests, one for the user's
 * balance and one for payment instructions, each with headers built from its path and the decoded
 * API key. It also subscribes to two Room LiveData sources for stored API and payment data.
 * Results arrive asynchronously through listener and observer classes that receive this activity,
 * with no fixed order between them.
 */
package com.velbeto.kingtour.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;

import com.velbeto.encryptlib.StringEncryptionUtil;
import com.velbeto.kingtour.Model.ApiDao;
import com.velbeto.kingtour.Model.ApiDatabase;
import com.velbeto.kingtour.Model.NativeUtils;
import com.velbeto.kingtour.Model.PaymentDao;
import com.velbeto.kingtour.Model.PaymentDatabase;
import com.velbeto.kingtour.Model.PaymentEntitiy;
import com.velbeto.kingtour.R;
import com.velbeto.kingtour.Utils.HMACUtil;
import com.velbeto.kingtour.VolleySingleton;

import java.util.Map;

import unnamed.ApiObserver;
import unnamed.JsonRequestWithHeaders;
import unnamed.WalletClickListener;
import unnamed.WalletListener;
import unnamed.WalletResponseListener;

public class WalletLandingView extends AppCompatActivity {
    public static final int DEFAULT_FLAG = 0;
    public TextView currentAmountView;
    public TextView winningView;
    public TextView depositedView;
    public LinearLayout addWatchTutorial, roomWatchTutorial, watchTutorial;
    public PaymentDao paymentDao;
    public PaymentEntitiy payment;
    public ApiDao apiDao;
    public String depositedAmount, winningAmount, walletBalance;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_wallet_landing_view);

        currentAmountView = findViewById(R.id.current_amount);
        depositedView = findViewById(R.id.w_deposited);
        winningView = findViewById(R.id.w_winning);

        addWatchTutorial = findViewById(R.id.add_watch_tutorial);
        roomWatchTutorial = findViewById(R.id.room_watch_tutorial);
        watchTutorial = findViewById(R.id.watch_tutorial);

        // Both databases come from getInstance factories, and the DAOs kept in fields feed the
        // observers set up below.
        PaymentDatabase paymentDatabase = PaymentDatabase.getInstance(this);
        paymentDao = paymentDatabase.paymentDao();

        ApiDatabase apiDatabase = ApiDatabase.getInstance(this);
        apiDao = apiDatabase.apiDao();

        SharedPreferences sharedPreferences =
                getSharedPreferences("MyAppPrefs", MODE_PRIVATE);
        // This is -1 when no "user_id" is stored, for example after the splash screen cleared
        // "MyAppPrefs", and the request then carries user_id=-1.
        int userId = sharedPreferences.getInt("user_id", -1);

        LinearLayout addMore = findViewById(R.id.add_more);
        LinearLayout checkTransaction = findViewById(R.id.check_transaction);
        LinearLayout withdrawNow = findViewById(R.id.withdraw_new_button);

        addMore.setOnClickListener(new WalletClickListener(this, 0));
        checkTransaction.setOnClickListener(new WalletClickListener(this, 1));
        withdrawNow.setOnClickListener(new WalletClickListener(this, 2));

        addWatchTutorial.setOnClickListener(new WalletClickListener(this, 3));
        watchTutorial.setOnClickListener(new WalletClickListener(this, 4));
        roomWatchTutorial.setOnClickListener(new WalletClickListener(this, 5));

        // =========================
        //  Wallet Balance Request
        // =========================
        
        String walletApiUrl = StringEncryptionUtil.decrypt(NativeUtils.getWebsiteURL()) + "/get_wallet_balance.php?user_id=" + userId;
        // The headers are built for the bare path, without the "?user_id=" query that the URL
        // carries.
        Map<String, String> walletHeaders = HMACUtil.generateSecureHeadersForGet(
                "/get_wallet_balance.php",
                StringEncryptionUtil.decrypt(NativeUtils.getApiKey())
        );

        // The success listener also receives userId, while errors go to a WalletListener instance.
        JsonRequestWithHeaders walletRequest = new JsonRequestWithHeaders(
                walletApiUrl,
                new WalletResponseListener(this, userId, 9),
                new WalletListener(this, 2), 
                walletHeaders
        );

        // Add request to Volley queue
        VolleySingleton.getInstance(this).addToRequestQueue(walletRequest);

        // =========================
        //  Room Observers
        // =========================
        apiDao.getApi().observe(this, new ApiObserver(this, 0));
        // Both observers are bound to this activity's lifecycle, so LiveData delivers only while
        // the activity is started and removes them when it is destroyed. An existing value is
        // delivered on subscription.
        paymentDao.getPayment().observe(this, new ApiObserver(this, 1));

        // =========================
        //  Payment Instruction Request
        // =========================
        Map<String, String> headers = HMACUtil.generateSecureHeadersForGet(
                "/paymentinstruction.php",
                StringEncryptionUtil.decrypt(NativeUtils.getApiKey())
        );

        // Queued independently of the balance request, so either response may arrive first.
        JsonRequestWithHeaders paymentRequest = new JsonRequestWithHeaders(
                StringEncryptionUtil.decrypt(NativeUtils.getWebsiteURL()) + "/paymentinstruction.php",
                new WalletListener(this, 0), 
                new WalletListener(this, 1), 
                headers
        );
        VolleySingleton.getInstance(this).addToRequestQueue(paymentRequest);
    }
}
