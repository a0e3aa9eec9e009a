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
        MatchItem m = match;
        switch (kind) {
            case 0:
                Intent intent = new Intent(adapter.activity, MatchDetails.class);
                intent.putExtra("Title", m.matchTitle);
                intent.putExtra("map", m.mapType);
                intent.putExtra("version", m.version);
                intent.putExtra("entry", m.entryFee);
                intent.putExtra("perkill", m.perKill);
                intent.putExtra("matchno", m.matchNumber);
                intent.putExtra("type", m.gameType);
                intent.putExtra("roomid", m.roomId);
                intent.putExtra("entrytype", m.entryType);
                intent.putExtra("timeanddate", m.date + " " + m.time);
                intent.putExtra("winprize", m.winPrize);
                adapter.activity.startActivity(intent);
                return;
            default:
                new BottomPrizePool("Match #" + m.matchNumber, m.prizePool, m.matchTitle)
                        .show(adapter.activity.getSupportFragmentManager(), "prizepool");
        }
    }
}
