/*
 * View holder for a participantslayout row; serialText and playerIdText stay null until the
 * binding adapter assigns them.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row of layout participantslayout (ParticipantsAdapter). */
public final class ParticipantViewHolder extends RecyclerView.ViewHolder {
    public TextView serialText, playerIdText;

    public ParticipantViewHolder(View view) {
        super(view);
    }
}
