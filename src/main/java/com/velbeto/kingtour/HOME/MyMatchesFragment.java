/*
 * Shows the signed-in user's matches as a paged list. onCreate reads the stored user id, and
 * onCreateView builds a RecyclerView whose adapter shares the matches list, shows the loading
 * layout, requests page 1 and attaches a scroll listener. loadMatches raises the loading flag and
 * queues a Volley GET on the shared singleton queue. The response and error handlers receive this
 * fragment, so they reach the list, page, flag and views through its public fields.
 */
package com.velbeto.kingtour.HOME;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.velbeto.kingtour.R;
import com.velbeto.kingtour.VolleySingleton;

import java.util.ArrayList;

import unnamed.ApiUrls;
import unnamed.MultiTaskHandler;
import unnamed.ListScrollListener;
import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.ParticipantsAdapter;
import unnamed.WalletResponseListener;

public class MyMatchesFragment extends Fragment {


    public RecyclerView recyclerView;
    public ParticipantsAdapter adapter;
    /**
     * Passed by reference as the adapter's itemList, so items added here by the handlers appear in
     * the list without setting a new adapter.
     */
    public final ArrayList matches = new ArrayList<>();
    /**
     * Built once when the class loads; the query string is appended per request in loadMatches.
     */
    public static final String matchesUrl = ApiUrls.buildUrl(new StringBuilder(), "/get_my_matches.php");
    public boolean loading = false;
    public int page = 1;
    public int userId;
    public long lastLoadTime = 0;
    public TextView noMatchesText;

    public LinearLayout loadingLayout;
    public View rootView;

    public MyMatchesFragment() {
        // Required empty public constructor
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getActivity().getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        // With no stored id, every request sends user_id=-1.
        userId = prefs.getInt("user_id", -1); // -1 = default if not found

        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView =  inflater.inflate(R.layout.fragment_my_matches, container, false);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ParticipantsAdapter(1);
        adapter.itemList = matches;
        recyclerView.setAdapter(adapter);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        // Visible before the first request is queued, so the loading state shows right after
        // inflation.
        loadingLayout.setVisibility(View.VISIBLE);

        recyclerView.setItemViewCacheSize(20); // or higher
        recyclerView.setHasFixedSize(true);

        noMatchesText = rootView.findViewById(R.id.nomatchesfound);
        // Called before the scroll listener is added, so page 1 is requested when the view is
        // created, not on the first scroll.
        loadMatches(page);
        recyclerView.addOnScrollListener(new ListScrollListener(this, 2));
        return rootView;
    }
    public final void loadMatches(int pageNum) {
        loading = true;

        // Example: userId 42 and pageNum 3 give matchesUrl + "?user_id=42&page=3&limit=10", asking
        // for at most 10 items per page.
        String url = matchesUrl + "?user_id=" + userId + "&page=" + pageNum + "&limit=10";

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new WalletResponseListener(this, pageNum, 4),
                new MultiTaskHandler(this, 6)
        );

        // Asynchronous: this returns at once, and the result reaches the listeners built above.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(request);

    }



}
