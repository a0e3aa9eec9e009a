package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velbeto.kingtour.HOME.PlayFragment;

/** A failed count request leaves the cards as they are; the next poll tries again. */
public final class MatchCountErrorListener implements Response.ErrorListener {
    public final PlayFragment fragment;

    public MatchCountErrorListener(PlayFragment playFragment) {
        this.fragment = playFragment;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        volleyError.printStackTrace();
    }
}
