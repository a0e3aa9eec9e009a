/*
 * View holder for a mymatches_class row; its six text fields start null and are assigned by the
 * adapter that binds the row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/** Row of layout mymatches_class (ParticipantsAdapter). */
public final class MatchesViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText, serialText, timeText, matchNoText, amountPaidText, wonAmountText;

    public MatchesViewHolder(View view) {
        super(view);
    }
}
