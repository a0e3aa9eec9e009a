/*
 * View holder for a winner_view row; its four text fields stay null until the binding adapter
 * assigns them.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row of layout winner_view (ParticipantsAdapter). */
public final class WinnerViewHolder extends RecyclerView.ViewHolder {
    public TextView serialText, playerNameText, winningText, killText;

    public WinnerViewHolder(View view) {
        super(view);
    }
}
