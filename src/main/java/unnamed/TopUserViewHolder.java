/*
 * View holder for a top_players_list row; the adapter assigns the rank, name and amount views
 * before binding.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row of layout top_players_list (ParticipantsAdapter). */
public final class TopUserViewHolder extends RecyclerView.ViewHolder {
    public TextView rankText, nameText, amountText;

    public TopUserViewHolder(View view) {
        super(view);
    }
}
