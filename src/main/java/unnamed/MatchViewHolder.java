/*
 * Holds the views of one match_item row as public fields that the adapters fill in when they bind.
 * The constructor looks nothing up, so each field stays null until an adapter assigns it.
 */
package unnamed;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/** Row of layout match_item, for the match list (MatchAdapter) and the results list (ParticipantsAdapter). */
public final class MatchViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText, timeText, prizeText, boardTypeText, entryFeeText, perKillText, mapTypeText,
            spotsText, playerCountText, timerText, matchNumberText;
    public ProgressBar playerProgress;
    public ImageView matchImage, coverImage;
    public MaterialButton joinButton;
    public LinearLayout timerLayout, detailsLayout, roomDetailsButton, totalPrizeButton;
    /**
     * Per-row timer slot; the holder itself never starts or cancels it.
     */
    public CountDownTimer countDownTimer;

    public MatchViewHolder(View view) {
        super(view);
    }
}
