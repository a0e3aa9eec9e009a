/*
 * Builds the home play screen. onCreateView inflates the layout, links a ViewPager2 banner slider
 * to a circle indicator, and gives each game card a click listener. It also fires three GETs, for
 * match counts, banners and a notice, each with headers from HMACUtil built from the request path
 * and the decrypted API key. onResume schedules two tickers that share this fragment, the slider
 * tick after 3 s and the count tick after 5 s, and onPause removes both. setMatchCount is a static
 * helper that writes one count from a JSON response into a TextView.
 */
package com.velbeto.kingtour.HOME;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.android.volley.RequestQueue;
import com.velbeto.encryptlib.StringEncryptionUtil;
import com.velbeto.kingtour.Model.NativeUtils;
import com.velbeto.kingtour.R;
import com.velbeto.kingtour.Utils.HMACUtil;
import com.velbeto.kingtour.VolleySingleton;

import java.util.ArrayList;
import java.util.Map;

import me.relex.circleindicator.CircleIndicator3;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApiUrls;
import unnamed.JsonRequestWithHeaders;
import unnamed.GameCardClickListener;
import unnamed.InsetsPaddingListener;
import unnamed.MatchCountErrorListener;
import unnamed.MatchCountListener;
import unnamed.PlayFragmentTicker;
import unnamed.PlayResponseListener;
import unnamed.SliderAdapter;
import unnamed.SliderPageCallback;

public class PlayFragment extends Fragment {
    public LinearLayout duoSquadLayout,fullMapLayout,valorantLayout  ;
    public View rootView;


    public ViewPager2 imageSlider;
    /**
     * Handed by reference to sliderAdapter.items, so handlers that fill it change what the slider
     * shows.
     */
    public ArrayList sliderItems;
    public SliderAdapter sliderAdapter;

    public CircleIndicator3 indicator;
    public TextView marqueeText, ffMatchesText, clashSquadText, loneMatchesText, cs2v2Text,eFootballMatchesText,freeMatchText;

    public Handler sliderHandler;

    /**
     * The path here must match the one passed to header generation in loadMatchCount, or the
     * headers are built for a different path than the one requested.
     */
    public final String totalMatchCountUrl = ApiUrls.buildUrl(new StringBuilder(), "/get_total_match_count.php");


    /**
     * Decrypted once, when the fragment instance is constructed, and reused for every header set
     * this fragment builds.
     */
    public final String apiKey = StringEncryptionUtil.decrypt(NativeUtils.getApiKey());


    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs the
     * fragment.
     */
    public final Handler countHandler = new Handler();

    /**
     * Posted on countHandler in onResume and removed in onPause; sliderRunnable pairs with
     * sliderHandler the same way.
     */
    public final PlayFragmentTicker countRunnable = new PlayFragmentTicker(this, 1);

    public final PlayFragmentTicker sliderRunnable = new PlayFragmentTicker(this, 0);


    /**
     * requireContext throws if the fragment is not attached when this runs. Headers are computed
     * from the bare path, not from the full URL.
     */
    public final void loadMatchCount() {

        RequestQueue queue = VolleySingleton.getInstance(requireContext()).getRequestQueue();

        Map<String, String> headers =
                HMACUtil.generateSecureHeadersForGet("/get_total_match_count.php", apiKey);

        JsonRequestWithHeaders request = new JsonRequestWithHeaders(
                totalMatchCountUrl,
                new MatchCountListener(this),
                new MatchCountErrorListener(this),
                headers
        );

        queue.add(request);
    }

    /**
     * Example: response {"pubg": 12} with key "pubg" sets "12 matches found". A key that is
     * absent, or not one of the six named below, sets "No Matches Found". A value getInt cannot
     * convert sets "<key>: Error".
     */
    public static void setMatchCount(PlayFragment fragment, TextView textView, JSONObject response, String key) {
        try {
            if (response.has(key)) {
                if (key.equals("freefire")) {
                    int value = response.getInt(key);
                    textView.setText(value + " matches found");
                } else if (key.equals("freefirecs")) {
                    int value = response.getInt(key);
                    textView.setText(value + " matches found");
                } else if (key.equals("pubg")) {
                    int value = response.getInt(key);
                    textView.setText(value + " matches found");
                } else if (key.equals("pubgtdm")) {
                    int value = response.getInt(key);
                    textView.setText(value + " matches found");
                } else if (key.equals("efootball")) {
                    int value = response.getInt(key);
                    textView.setText(value + " matches found");
                } else if (key.equals("tournament")) {
                    int value = response.getInt(key);
                    textView.setText(value + " matches found");
                } else {
                    textView.setText("No Matches Found");
                }

            } else {
                textView.setText("No Matches Found");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            textView.setText(key + ": Error");
        }
    }




    public PlayFragment() {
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
        rootView = inflater.inflate(R.layout.fragment_play, container, false);
        marqueeText = rootView.findViewById(R.id.marqueeText);
        // A marquee TextView scrolls only while selected or focused, so selecting it starts the
        // scroll.
        marqueeText.setSelected(true);
        imageSlider = rootView.findViewById(R.id.viewPagerImageSlider);
        indicator = rootView.findViewById(R.id.indicator);
        sliderItems = new ArrayList<>();
        sliderAdapter = new SliderAdapter();
        sliderAdapter.context = getContext();
        sliderAdapter.items = sliderItems;
        // The indicator's observer keeps the dot count in step with adapter changes, such as
        // banners arriving after their request completes.
        sliderAdapter.registerAdapterDataObserver(indicator.getAdapterDataObserver());
        imageSlider.setAdapter(sliderAdapter);


        // Bound to the main looper, so the slider ticker runs on the UI thread.
        sliderHandler = new Handler(Looper.getMainLooper());


        fullMapLayout = rootView.findViewById(R.id.fullmap_home);
        duoSquadLayout = rootView.findViewById(R.id.game_one_home);
        valorantLayout = rootView.findViewById(R.id.valorant);
        ffMatchesText = rootView.findViewById(R.id.ff_regular_match_found);
        clashSquadText = rootView.findViewById(R.id.clash_squad_match_found);
        loneMatchesText = rootView.findViewById(R.id.lone_match_found);
        cs2v2Text = rootView.findViewById(R.id.cs_2v2_found);
        eFootballMatchesText=rootView.findViewById(R.id.ludo_match_found);
        freeMatchText=rootView.findViewById(R.id.free_match_found);
        // Called after the count TextViews are found, since setMatchCount writes into them.
        loadMatchCount();

        // The seven game cards each get a GameCardClickListener with a distinct second argument
        // from 0 to 6.
        fullMapLayout.setOnClickListener(new GameCardClickListener(this, 0));

        duoSquadLayout.setOnClickListener(new GameCardClickListener(this, 1));

        valorantLayout.setOnClickListener(new GameCardClickListener(this, 2));
        LinearLayout pubgCard = rootView.findViewById(R.id.pubg_fullmap);
        pubgCard.setOnClickListener(new GameCardClickListener(this, 3));

        LinearLayout tdmCard = rootView.findViewById(R.id.tdm_match);
        tdmCard.setOnClickListener(new GameCardClickListener(this, 4));

        LinearLayout eFootballCard = rootView.findViewById(R.id.e_football);
        eFootballCard.setOnClickListener(new GameCardClickListener(this, 5));

        LinearLayout tournamentCard = rootView.findViewById(R.id.tournament);
        tournamentCard.setOnClickListener(new GameCardClickListener(this, 6));

        // Unlike the other two requests, the banner URL is built from the decrypted website URL
        // directly rather than through ApiUrls.
        String bannerUrl = StringEncryptionUtil.decrypt(NativeUtils.getWebsiteURL()) + "/get_banners.php";
        RequestQueue requestQueue = VolleySingleton.getInstance(requireContext()).getRequestQueue();
        Map<String, String> bannerHeaders = HMACUtil.generateSecureHeadersForGet("/get_banners.php", this.apiKey);

        JsonRequestWithHeaders bannerRequest = new JsonRequestWithHeaders(bannerUrl, new PlayResponseListener(this, 2), new InsetsPaddingListener(22), bannerHeaders);
        // Banners go straight to the queue, while the notice below goes through addToRequestQueue;
        // both use the same singleton.
        requestQueue.add(bannerRequest);

        String noticeUrl = ApiUrls.buildUrl(new StringBuilder(), "/get_notice.php");

        Map<String, String> noticeHeaders = HMACUtil.generateSecureHeadersForGet("/get_notice.php", apiKey);

        // The same listener class serves both success and error, told apart by its second
        // argument.
        JsonRequestWithHeaders noticeRequest = new JsonRequestWithHeaders(noticeUrl, new PlayResponseListener(this, 0), new PlayResponseListener(this, 1), noticeHeaders);

        VolleySingleton.getInstance(getContext()).addToRequestQueue(noticeRequest);

        // Set after the adapter is attached, so the indicator reads the slider's current item
        // count.
        indicator.setViewPager(imageSlider);
        imageSlider.registerOnPageChangeCallback(new SliderPageCallback(this));
        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
        sliderHandler.removeCallbacks(sliderRunnable);
        countHandler.removeCallbacks(countRunnable);

    }

    @Override
    public final void onResume() {
        super.onResume();
        // Delays match the ones removed in onPause, so each resume restarts both tickers from a
        // full delay.
        sliderHandler.postDelayed(sliderRunnable, 3000);
        countHandler.postDelayed(countRunnable, 5000); // start after 5s

    }



}
