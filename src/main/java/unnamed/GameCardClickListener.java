package unnamed;

import android.content.Intent;
import android.view.View;

import com.velbeto.kingtour.Activity.MatchActivity;
import com.velbeto.kingtour.HOME.PlayFragment;

/**
 * The game cards of the Play tab open the match list of their game type. Card (kind) to type, by
 * the card ids and MatchActivity's titles: fullmap_home (0) freefire "Solo FullMap", game_one_home
 * (1) freefirecs "Duo and Squad FullMap", valorant (2), pubg_fullmap (3) pubg, tdm_match (4)
 * pubgtdm, e_football (5) efootball, tournament (6).
 */
public final class GameCardClickListener implements View.OnClickListener {
    private static final String[] TYPES = {"freefire", "freefirecs", "valorant", "pubg", "pubgtdm", "efootball", "tournament"};

    public final int kind;
    public final PlayFragment fragment;

    public GameCardClickListener(PlayFragment playFragment, int kind) {
        this.kind = kind;
        this.fragment = playFragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.fragment.requireContext(), MatchActivity.class);
        intent.putExtra("type", TYPES[this.kind]);
        this.fragment.startActivity(intent);
    }
}
