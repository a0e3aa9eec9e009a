/*
 * Shows a paged list of matches of one game type, taken from the "type" intent extra, in a
 * RecyclerView. onCreate decrypts the site URL and API key and stops with a toast if either is
 * blank. Otherwise it sets the toolbar title from the type and requests the first page.
 * loadMatches sets isLoading and queues a request whose response and error listeners receive this
 * activity. The public fields (matches, currentPage, isLoading, isLastPage, lastLoadTime) are
 * therefore open to those listeners and to the scroll and refresh listeners built with it.
 */
package com.velbeto.kingtour.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velbeto.encryptlib.StringEncryptionUtil;
import com.velbeto.kingtour.Model.NativeUtils;
import com.velbeto.kingtour.R;
import com.velbeto.kingtour.VolleySingleton;

import java.util.ArrayList;

import unnamed.ClickDispatcher;
import unnamed.InsetsPaddingListener;
import unnamed.MatchAdapter;
import unnamed.MatchListListener;
import unnamed.MatchesRequest;
import unnamed.WalletResponseListener;
import unnamed.RefreshClickListener;
import unnamed.MultiTaskHandler;

public class MatchActivity extends AppCompatActivity {
    public RecyclerView matchesRecyclerView;
    public MatchAdapter matchAdapter;
    public LinearLayout loadingLayout;
    public LinearLayoutManager layoutManager; // সাধারণ LinearLayoutManager ব্যবহার করা হয়েছে

    /**
     * Final, so the list handed to the adapter in onCreate is always the same object.
     */
    public final ArrayList matches = new ArrayList<>();
    public boolean isLoading = false;
    public int currentPage = 1;
    public String matchType, websiteUrl, apiKey;
    public long lastLoadTime = 0;
    public boolean isLastPage = false;
    public ImageView refreshButton;

    public static final int DEFAULT_VALUE = 0;

    public TextView toolbartitle;

    /**
     * Builds one page request of up to 20 items; for user 7, page 2 and type pubg the URL is
     * ".../get_matches.php?user_id=7&gametype=pubg&page=2&limit=20&_t=<millis>". The changing _t
     * makes each URL unique, so Volley's URL-keyed cache never returns an older page.
     */
    public final void loadMatches(int user_id, int page, String matchType) {
        // isLoading is set here but not cleared in this method.
        isLoading = true;
        String url = websiteUrl + "/get_matches.php?user_id=" + user_id +
                "&gametype=" + matchType +
                "&page=" + page +
                "&limit=20" +
                "&_t=" + System.currentTimeMillis();

        MatchesRequest stringRequest = new MatchesRequest(this, url,
                new WalletResponseListener(this,page,3),
                new MultiTaskHandler(this,4));

        VolleySingleton.getInstance(this).addToRequestQueue(stringRequest);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_match);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), new InsetsPaddingListener(19));

        websiteUrl = StringEncryptionUtil.decrypt(NativeUtils.getWebsiteURL());
        apiKey = StringEncryptionUtil.decrypt(NativeUtils.getApiKey());

        // An early return here leaves the views and adapter unset and sends no request.
        if (websiteUrl == null || websiteUrl.trim().isEmpty()) {
            Toast.makeText(this, "Configuration error: Website URL not found", Toast.LENGTH_LONG).show();
            return;
        }
        if (apiKey == null || apiKey.trim().isEmpty()) {
            Toast.makeText(this, "Configuration error: API Key not found", Toast.LENGTH_LONG).show();
            return;
        }

        matchType = getIntent().getStringExtra("type");
        loadingLayout = findViewById(R.id.loading_layout);

        // --- RecyclerView Optimization ---
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        matchesRecyclerView = findViewById(R.id.my_matches_recyclerview);
        matchesRecyclerView.setHasFixedSize(true); // RecyclerView-এর সাইজ নির্দিষ্ট করে দেওয়ার জন্য
        matchesRecyclerView.setItemViewCacheSize(20); // RecyclerView এর ভিতরের ক্যাশের আকার বাড়ানো হলো
        layoutManager.setInitialPrefetchItemCount(10); // ভিউ প্রিলোড করার সংখ্যা
        matchesRecyclerView.setLayoutManager(layoutManager);

        matchAdapter = new MatchAdapter(matches, this, matchType, websiteUrl, apiKey);
        matchesRecyclerView.setAdapter(matchAdapter);
        matchesRecyclerView.setNestedScrollingEnabled(true);

        toolbartitle = findViewById(R.id.type_matches_tolbar);
        refreshButton = findViewById(R.id.refresh);
        ImageView back = findViewById(R.id.ivBack);
        back.setOnClickListener(new ClickDispatcher(this,6));

        SharedPreferences sharedPreferences = getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        // -1 when no user is stored; that value is still sent in the match requests.
        int user_id = sharedPreferences.getInt("user_id", -1);

        // A type that matches none of these branches keeps the title from the layout.
        if (matchType.equals("freefire")) {
            toolbartitle.setText("Solo FullMap");
        } else if (matchType.equals("pubg")) {
            toolbartitle.setText("Lone Wolf 1v1");
        } else if (matchType.equals("freefirecs")) {
            toolbartitle.setText("Duo and Squad FullMap");
        } else if (matchType.equals("pubgtdm")) {
            toolbartitle.setText("Lone Wolf 2v2");
        } else if (matchType.equals("efootball")) {
            toolbartitle.setText("Clash Squad All");
        } else if (matchType.equals("tournament")) {
            toolbartitle.setText("CS 4v4");
        } else if (matchType.equals("valorant")) {
            toolbartitle.setText("Valorant");
        }

        refreshButton.setOnClickListener(new RefreshClickListener(this,user_id));
        // The first load uses currentPage, which is 1 on a new screen.
        loadMatches(user_id, currentPage, matchType);

        // Attach the list listener with the user's id
        matchesRecyclerView.addOnScrollListener(new MatchListListener(this,user_id));
    }
}
