/*
 * Handles clicks on a match row: kind 0 starts MatchDetails with the match's fields as extras, and
 * any other kind opens the BottomPrizePool sheet.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velbeto.kingtour.Activity.BottomPrizePool;
import com.velbeto.kingtour.Activity.MatchDetails;

/** Match row clicks: 0 the row opens MatchDetails, 1 the prize panel opens the prize pool sheet. */
public final class MatchDetailsClickListener implements View.OnClickListener {
    public final MatchAdapter adapter;
    public final MatchItem match;
    public final int kind;

    public MatchDetailsClickListener(MatchAdapter adapter, MatchItem match, int kind) {
        this.adapter = adapter;
        this.match = match;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // MatchDetails reads these extra keys, so renaming any of them breaks that screen.
                Intent intent = new Intent(adapter.activity, MatchDetails.class);
                intent.putExtra("Title", match.matchTitle);
                intent.putExtra("map", match.mapType);
                intent.putExtra("version", match.version);
                intent.putExtra("entry", match.entryFee);
                intent.putExtra("perkill", match.perKill);
                intent.putExtra("matchno", match.matchNumber);
                intent.putExtra("type", match.gameType);
                intent.putExtra("roomid", match.roomId);
                intent.putExtra("entrytype", match.entryType);
                // Date and time are joined by a single space into one extra.
                intent.putExtra("timeanddate", match.date + " " + match.time);
                intent.putExtra("winprize", match.winPrize);
                adapter.activity.startActivity(intent);
                return;
            default:
                // The sheet's title is "Match #" plus the number, so match 12 gives "Match #12".
                // It is shown under the tag "prizepool".
                new BottomPrizePool("Match #" + match.matchNumber, match.prizePool, match.matchTitle)
                        .show(adapter.activity.getSupportFragmentManager(), "prizepool");
        }
    }
}
