package com.velbeto.kingtour.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;
import com.velbeto.kingtour.R;

import java.util.ArrayList;
import java.util.WeakHashMap;

import unnamed.ApiUrls;
import unnamed.ParticipantsAdapter;
import unnamed.PlayersListener;
import unnamed.PlayersRequest;
import unnamed.SystemBarsListener;
import unnamed.ViewInsetsHelper;
import unnamed.ViewStateCache;

public class TopPlayers extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ParticipantsAdapter playersAdapter;
    public final ArrayList players = new ArrayList<>();

    public static final String topUsersUrl =
            ApiUrls.buildPath(new StringBuilder(), "/topusers.php");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_top_players);

        View mainView = findViewById(R.id.main);
        SystemBarsListener insetsListener = new SystemBarsListener(0);
        WeakHashMap viewCache = ViewStateCache.cache;
        ViewInsetsHelper.setInsetsListener(mainView, insetsListener);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ParticipantsAdapter adapter = new ParticipantsAdapter(5);
        adapter.items = players;
        playersAdapter = adapter;
        recyclerView.setAdapter(adapter);

        PlayersListener responseListener = new PlayersListener(this);
        PlayersListener errorListener = new PlayersListener(this);

        PlayersRequest request = new PlayersRequest(
                Request.Method.GET,
                topUsersUrl,
                null,
                responseListener,
                errorListener
        );
        Volley.newRequestQueue(this).add(request);
    }
}
