/*
 * Holds the six TextViews of one history row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row of layout myhistory_layout (ParticipantsAdapter). */
public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    /**
     * The constructor assigns none of these, so they stay null until set.
     */
    public TextView amountText, dateText, serialText, statusText, modeText, accountText;

    public HistoryViewHolder(View view) {
        super(view);
    }
}
