/*
 * Lists the top players. onCreate attaches a ParticipantsAdapter over the players list to a
 * RecyclerView and requests the ranking with a GET request, using two instances of one listener
 * class for success and error.
 */
package com.velbeto.kingtour.Activity;

import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.velbeto.kingtour.R;
import com.velbeto.kingtour.VolleySingleton;

import java.util.ArrayList;
import java.util.WeakHashMap;

import unnamed.ApiUrls;
import unnamed.ParticipantsAdapter;
import unnamed.TopPlayersResponseListener;
import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.InsetsPaddingListener;
import androidx.core.view.ViewCompat;

public class TopPlayers extends AppCompatActivity {
    public RecyclerView recyclerView;
    public ParticipantsAdapter playersAdapter;
    public final ArrayList players = new ArrayList<>();

    /**
     * Built once when the class loads, so every instance uses the same address.
     */
    public static final String topUsersUrl =
            ApiUrls.buildUrl(new StringBuilder(), "/topusers.php");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_top_players);

        View mainView = findViewById(R.id.main);
        InsetsPaddingListener insetsListener = new InsetsPaddingListener(0);
        ViewCompat.setOnApplyWindowInsetsListener(mainView, insetsListener);

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // This adapter is created with a number and gets its list afterwards through the public
        // itemList field, before it is attached to the view. Since players is final, itemList and
        // this field refer to the same list object.
        ParticipantsAdapter adapter = new ParticipantsAdapter(5);
        adapter.itemList = players;
        playersAdapter = adapter;
        recyclerView.setAdapter(adapter);

        // Two separate instances of the same listener class are passed, one as the response
        // listener and one as the error listener.
        TopPlayersResponseListener responseListener = new TopPlayersResponseListener(this);
        TopPlayersResponseListener errorListener = new TopPlayersResponseListener(this);

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                topUsersUrl,
                null,
                responseListener,
                errorListener
        );
        VolleySingleton.getInstance(this).addToRequestQueue(request);
    }
}
