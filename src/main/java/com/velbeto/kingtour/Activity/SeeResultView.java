/*
 * Shows a finished match. onCreate fills the header from intent extras and sets up two lists,
 * winners and all results, each with its own RecyclerView and ParticipantsAdapter. It then
 * requests that match's results from the server by match number. A progress dialog the user cannot
 * cancel is shown before the request, and the response and the error go to separate listener
 * classes that receive this activity.
 */
package com.velbeto.kingtour.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.velbeto.kingtour.R;
import com.velbeto.kingtour.VolleySingleton;

import java.util.ArrayList;
import java.util.WeakHashMap;

import unnamed.ClickDispatcher;
import unnamed.ApiUrls;
import unnamed.InsetsPaddingListener;
import unnamed.ParticipantsAdapter;
import unnamed.ResultErrorListener;
import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.ResultsResponseListener;
import androidx.core.view.ViewCompat;

public class SeeResultView extends AppCompatActivity {
    public ProgressDialog progressDialog;
    public TextView titleView;
    public TextView winPrizeView;
    public TextView entryFeeView;
    public TextView perKillView;
    public TextView timeView;
    public RecyclerView winnerRecycler;
    public RecyclerView resultRecycler;
    public ParticipantsAdapter winnerAdapter;
    public ParticipantsAdapter resultAdapter;
    /**
     * Final, so these fields keep pointing at the same list objects handed to the adapters in
     * onCreate.
     */
    public final ArrayList winners = new ArrayList<>();
    public final ArrayList results = new ArrayList<>();

    public int winPrize;
    public int perKill;
    public int entryFee;
    public int matchNo;
    public String matchTitle;
    public String matchTime;
    public String matchDate;
    /**
     * Ends with "matchno=" so the match number can be appended directly; built once at class load.
     */
    public static final String resultUrl =
            ApiUrls.buildUrl(new StringBuilder(), "/show_result.php?matchno=");
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_see_result_view);

        View mainView = findViewById(R.id.main);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, new InsetsPaddingListener(26));

        progressDialog = new ProgressDialog(SeeResultView.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");
        // Shown before anything loads; nothing in onCreate dismisses it.
        progressDialog.show();

        ImageView back= findViewById(R.id.ivBack);
        back.setOnClickListener(new ClickDispatcher(this, 10));

        Intent intent = getIntent();
        // Every numeric extra defaults to -1. A missing prize is displayed as "-1 TK", and a
        // missing match number requests results for -1.
        winPrize = intent.getIntExtra("winprize", -1);
        perKill = intent.getIntExtra("perkill", -1);
        entryFee = intent.getIntExtra("entryfee", -1);
        matchNo = intent.getIntExtra("matchno", -1);
        matchTitle = intent.getStringExtra("matchtitle");
        matchTime = intent.getStringExtra("time");
        matchDate = intent.getStringExtra("date");
        titleView = findViewById(R.id.result_title);
        timeView = findViewById(R.id.result_time);
        winPrizeView = findViewById(R.id.result_winprize);
        perKillView = findViewById(R.id.result_perkill);
        entryFeeView = findViewById(R.id.result_entryfee);
        titleView.setText(matchTitle);
        timeView.setText("Organised on " + matchDate + " at " + matchTime);
        // A prize of 500 is displayed as "500 TK"; the per-kill amount and the entry fee use the
        // same format.
        winPrizeView.setText(String.valueOf(winPrize) + " TK");
        perKillView.setText(String.valueOf(perKill) + " TK");
        entryFeeView.setText(String.valueOf(entryFee) + " TK");

        winnerRecycler = findViewById(R.id.winner_Recycler);
        resultRecycler = findViewById(R.id.result_Recycler);

        // Each RecyclerView gets its own LayoutManager, because one LayoutManager cannot be
        // attached to two views.
        winnerRecycler.setLayoutManager(new LinearLayoutManager(this));
        resultRecycler.setLayoutManager(new LinearLayoutManager(this));

        winnerAdapter = new ParticipantsAdapter(winners);
        resultAdapter = new ParticipantsAdapter(results);

        winnerRecycler.setAdapter(winnerAdapter);
        resultRecycler.setAdapter(resultAdapter);

        // For match number 42 this becomes the base address followed by
        // "/show_result.php?matchno=42".
        String url = resultUrl + matchNo;
        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new ResultsResponseListener(this),
                new ResultErrorListener(this)
        );
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }
}
