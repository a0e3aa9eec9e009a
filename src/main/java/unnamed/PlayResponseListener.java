/*
 * Handles the Play tab's Volley callbacks. Kind 0 writes notice_text into the marquee. Any other
 * kind parses the banners array into Banner items, appends them to sliderItems and refreshes
 * sliderAdapter. Network errors and JSON parse failures are only logged; a parse failure stops
 * processing at that point.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velbeto.kingtour.HOME.PlayFragment;
import com.velbeto.kingtour.Model.Banner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers of the Play tab: 0 the notice, shown in the marquee; 1 the notice's network error, which
 * leaves the marquee as it is; 2 the banners, added to the slider.
 */
public final class PlayResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final int kind;
    public final PlayFragment fragment;

    public PlayResponseListener(PlayFragment playFragment, int kind) {
        this.kind = kind;
        this.fragment = playFragment;
    }

    @Override
    public final void onResponse(JSONObject response) {
        try {
            switch (this.kind) {
                case 0:
                    // Without notice_text the marquee keeps its current text, because getString
                    // would throw on a missing key.
                    if (response.has("notice_text")) {
                        fragment.marqueeText.setText(response.getString("notice_text"));
                    }
                    return;
                default:
                    JSONArray banners = response.getJSONArray("banners");
                    // Items are appended rather than replacing the list, so a second banner answer
                    // adds to the banners already held.
                    for (int i = 0; i < banners.length(); i++) {
                        JSONObject banner = banners.getJSONObject(i);
                        // Missing id or imagelink throws and ends the loop, while a missing menuID
                        // becomes an empty string.
                        fragment.sliderItems.add(new Banner(banner.getInt("id"), banner.getString("imagelink"), banner.optString("menuID", "")));
                    }
                    fragment.sliderAdapter.notifyDataSetChanged();
                    return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
    }
}
