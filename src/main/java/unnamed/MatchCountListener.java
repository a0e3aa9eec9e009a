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
        PlayFragment f = this.fragment;
        PlayFragment.setMatchCount(f, f.ffMatchesText, response, "freefire");
        PlayFragment.setMatchCount(f, f.clashSquadText, response, "freefirecs");
        PlayFragment.setMatchCount(f, f.loneMatchesText, response, "pubg");
        PlayFragment.setMatchCount(f, f.cs2v2Text, response, "pubgtdm");
        PlayFragment.setMatchCount(f, f.ludoText, response, "efootball");
        PlayFragment.setMatchCount(f, f.freeMatchText, response, "tournament");
    }
}
