/*
 * Fills the home cards with open-match counts from one reply, passing each card's TextView and
 * game-type key to PlayFragment.setMatchCount.
 */
package unnamed;

import com.android.volley.Response;
import com.velbeto.kingtour.HOME.PlayFragment;

import org.json.JSONObject;

/** Shows the open-match count of each game type on its home card (the Valorant card has none). */
public final class MatchCountListener implements Response.Listener<JSONObject> {
    public final PlayFragment fragment;

    public MatchCountListener(PlayFragment playFragment) {
        this.fragment = playFragment;
    }

    @Override
    public final void onResponse(JSONObject response) {
        // All six calls read the same reply, each for its own key: freefire, freefirecs, pubg,
        // pubgtdm, efootball and tournament.
        PlayFragment.setMatchCount(fragment, fragment.ffMatchesText, response, "freefire");
        PlayFragment.setMatchCount(fragment, fragment.clashSquadText, response, "freefirecs");
        PlayFragment.setMatchCount(fragment, fragment.loneMatchesText, response, "pubg");
        PlayFragment.setMatchCount(fragment, fragment.cs2v2Text, response, "pubgtdm");
        PlayFragment.setMatchCount(fragment, fragment.eFootballMatchesText, response, "efootball");
        PlayFragment.setMatchCount(fragment, fragment.freeMatchText, response, "tournament");
    }
}
