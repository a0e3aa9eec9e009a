package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** Room details button of a match row: shows the room id and password once they are published. */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final MatchAdapter adapter;
    public final MatchItem match;

    public IndexedClickListener(int kind, MatchAdapter adapter, MatchItem match) {
        this.kind = kind;
        this.adapter = adapter;
        this.match = match;
    }

    @Override
    public final void onClick(View view) {
        new AlertDialog.Builder(adapter.activity)
                .setTitle("Room Details")
                .setMessage(match.roomId.isEmpty() ? "Room details are not published yet" : match.roomId)
                .setPositiveButton("Okay", new DialogClickListener(1))
                .show();
    }
}
