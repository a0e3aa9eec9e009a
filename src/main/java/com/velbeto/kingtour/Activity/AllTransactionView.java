/*
 * Shows the logged-in user's history entries in a RecyclerView, loaded page by page from the
 * history endpoint. onCreate wires up the list, a chip group for the entry type and a scroll
 * listener, and each of these gets this activity. fetchHistory builds a POST body from the stored
 * user id, a type, the page size and a page number, then hands the response to a
 * WalletResponseListener. The fields historyItems, currentPage, transactionType and
 * isRequestInFlight are public, so those helper objects share them with this class.
 */
package com.velbeto.kingtour.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.android.material.chip.ChipGroup;
import com.velbeto.kingtour.R;
import com.velbeto.kingtour.VolleySingleton;

import java.util.ArrayList;
import java.util.WeakHashMap;

import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.InsetsPaddingListener;
import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.ListScrollListener;
import unnamed.ParticipantsAdapter;
import unnamed.TransactionCallbacks;
import androidx.core.view.ViewCompat;
import unnamed.WalletResponseListener;

public class AllTransactionView extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ParticipantsAdapter historyAdapter;
    /**
     * The adapter is given this same list object, so items added here appear in its list without
     * assigning the list again.
     */
    public final ArrayList historyItems = new ArrayList<>();
    public LinearLayout loadingLayout;

    /**
     * Pages are counted from 1.
     */
    public int currentPage = 1;
    public int userId;
    /**
     * Page size, sent as "limit" with every request.
     */
    private static final int LIMIT = 10;

    public ChipGroup historyChipGroup;
    public String transactionType = "";
    /**
     * Blocks overlapping fetches. It is set before a request is queued, and within this class it
     * is cleared only when building the body fails.
     */
    public boolean isRequestInFlight = false;
    public TextView noMatchesText;
    @SuppressLint({"MissingInflatedId"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_all_transaction_view);

        View mainView = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, new InsetsPaddingListener(2));
        noMatchesText = findViewById(R.id.nomatchesfound);

        // Initialize UI components
        recyclerView = findViewById(R.id.recyclerView);
        historyChipGroup = findViewById(R.id.historychipgroup);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        loadingLayout = findViewById(R.id.loading_layout);

        // Get logged-in user details
        SharedPreferences sharedPreferences = getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        // Falls back to -1 when no user id was stored, and that -1 is then sent as user_id.
        userId = sharedPreferences.getInt("user_id", -1);

        // Initialize and set RecyclerView adapter
        historyAdapter = new ParticipantsAdapter(0);
        historyAdapter.itemList = historyItems;
        recyclerView.setAdapter(historyAdapter);

        // The listener is attached before the default chip is checked, so the check below reaches
        // it. Checking first would change the selection with no listener attached.
        historyChipGroup.setOnCheckedChangeListener(new TransactionCallbacks(this));
        historyChipGroup.check(R.id.history_all);

        recyclerView.addOnScrollListener(new ListScrollListener(this, 0));


    }

    public final void fetchHistory(int page, String type) {
        // A second call while a request is outstanding is dropped, not queued.
        if (isRequestInFlight) return;
        isRequestInFlight = true;

        String url = ApiUrls.buildUrl(new StringBuilder(), "/get_myhistory.php");
        JSONObject requestData = new JSONObject();
        try {
            requestData.put("user_id", userId);
            requestData.put("type", type);
            requestData.put("limit", LIMIT);
            requestData.put("page", page);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Error creating request data", Toast.LENGTH_SHORT).show();
            isRequestInFlight = false;
            return;
        }

        // For example, page 2 for user 7 posts {"user_id":7,"type":…,"limit":10,"page":2}. The
        // page number is also passed to the success listener.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, url, requestData,
                new WalletResponseListener(this, page, 0),
                new TransactionCallbacks(this)
        );

        VolleySingleton.getInstance(this).addToRequestQueue(jsonObjectRequest);
    }


}
