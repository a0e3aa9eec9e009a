/*
 * Shows game results as a paged list filtered by game type. onCreateView links a RecyclerView to
 * the shared results list, checks the full-map chip and requests page 1 for "freefire". The chip
 * listener and scroll listener receive this fragment, so they can reach gameType, page and
 * loadResults. loadResults returns early while the loading flag is set, so one call queues at most
 * one request until something resets the flag.
 */
package com.velbeto.kingtour.HOME;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.velbeto.kingtour.R;
import com.velbeto.kingtour.VolleySingleton;

import java.util.ArrayList;

import unnamed.ApiUrls;
import unnamed.MultiTaskHandler;
import unnamed.ListScrollListener;
import unnamed.ParticipantsAdapter;
import unnamed.ResultChipListener;
import com.android.volley.toolbox.JsonObjectRequest;
import unnamed.WalletResponseListener;

public class ResultFragment extends Fragment {
    public RecyclerView recyclerView;
    public boolean loading = false;
    /**
     * Matches the type requested on first load.
     */
    public String gameType = "freefire";

    public int page = 1;
    /**
     * Passed by reference as the adapter's itemList, so handlers that change it change the shown
     * list.
     */
    public final ArrayList results = new ArrayList<>();
    public ParticipantsAdapter resultAdapter;
    public ChipGroup chipGroup;


  public static final String resultsUrl = ApiUrls.buildUrl(new StringBuilder(), "/get_results.php");


    public View rootView;
    public LinearLayout loadingLayout;
    public ResultFragment() {
        // Required empty public constructor
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.fragment_result, container, false);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemViewCacheSize(20); // or higher

        resultAdapter = new ParticipantsAdapter(3);
        resultAdapter.itemList = results;
        recyclerView.setAdapter(resultAdapter);
        chipGroup = rootView.findViewById(R.id.resultChipGroup);
        loadingLayout = rootView.findViewById(R.id.loading_layout);
        Chip fullMapResult = rootView.findViewById(R.id.fullmapResult);
        // Checked before the chip listener is set, so this check does not trigger
        // ResultChipListener.
        fullMapResult.setChecked(true);
        // Uses the literal "freefire", the same value as gameType's initial one.
        loadResults(page, "freefire");

        chipGroup.setOnCheckedChangeListener(new ResultChipListener(this));
        recyclerView.addOnScrollListener(new ListScrollListener(this, 3));
        return rootView;
    }

    public final void loadResults(int pageNum, String type) {
        // A second call while a request is pending returns without queuing, for example a chip
        // change during a scroll load.
        if (loading) return;
        loading = true;

        // Example: pageNum 2 and type "pubg" give resultsUrl + "?gametype=pubg&page=2&limit=5", at
        // most 5 results per page.
        String url = resultsUrl + "?gametype=" + type + "&page=" + pageNum + "&limit=5";

        JsonObjectRequest request = new JsonObjectRequest(
                Request.Method.GET,
                url,
                null,
                new WalletResponseListener(this, pageNum, 7),
                new MultiTaskHandler(this, 8)
        );

        // Asynchronous; the loading flag stays set until a listener or other caller clears it.
        VolleySingleton.getInstance(getContext()).addToRequestQueue(request);
    }
}
