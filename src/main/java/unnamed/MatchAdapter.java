package unnamed;

import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.velbeto.kingtour.Activity.MatchActivity;
import com.velbeto.kingtour.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Turns a list of MatchItem objects into match rows. onCreateViewHolder inflates the row layout
 * once and stores its subviews in a MatchViewHolder. onBindViewHolder then fills in text, the
 * player progress, a banner chosen by imageType, the join-button state, click listeners and a
 * countdown to the start. A holder keeps its CountDownTimer across rebinds, so the timer from an
 * earlier binding is cancelled before a new one starts. One date format field is shared by every
 * bind.
 */
public final class MatchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final MatchActivity activity;
    /**
     * Elements must be MatchItem, since bind casts each one. getItemCount reads the size on every
     * call, so a swapped or changed list is seen on the next layout.
     */
    public ArrayList matches;
    public final String websiteUrl;
    public final String matchType;
    public final String apiKey;

    public MatchAdapter(ArrayList matches, MatchActivity matchActivity, String matchType, String websiteUrl, String apiKey) {
        this.matches = matches;
        this.activity = matchActivity;
        this.matchType = matchType;
        this.websiteUrl = websiteUrl;
        this.apiKey = apiKey;
    }

    @Override
    public final int getItemCount() {
        return this.matches.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MatchViewHolder holder = (MatchViewHolder) viewHolder;
        MatchItem matchItem = (MatchItem) this.matches.get(position);
        // Prize, entry fee and per-kill amounts are shown as the raw value followed by " TK".
        holder.prizeText.setText(matchItem.winPrize + " TK");
        holder.titleText.setText(matchItem.matchTitle);
        holder.timeText.setText(matchItem.date + " at " + matchItem.time);
        holder.mapTypeText.setText(matchItem.mapType);
        holder.matchNumberText.setText("#" + matchItem.matchNumber);
        holder.entryFeeText.setText(matchItem.entryFee + " TK");
        holder.perKillText.setText(matchItem.perKill + " TK");
        holder.boardTypeText.setText(matchItem.boardType);
        // For example, maxPlayers 48 and playerCount 45 give "Only 3 spots are left" and "45/48".
        // A count above the maximum gives a negative number.
        int spotsLeft = matchItem.maxPlayers - matchItem.playerCount;
        holder.spotsText.setText("Only " + spotsLeft + " spots are left");
        holder.playerCountText.setText(matchItem.playerCount + "/" + matchItem.maxPlayers);
        // The maximum is set before the progress, because ProgressBar clamps progress to the
        // current maximum.
        holder.playerProgress.setMax(matchItem.maxPlayers);
        holder.playerProgress.setProgress(matchItem.playerCount);
        // Every row shows the timer row and hides the cover image.
        holder.timerLayout.setVisibility(View.VISIBLE);
        holder.coverImage.setVisibility(View.GONE);
        ImageView imageView = holder.matchImage;
        View view = holder.itemView;
        // Values 0 and 6 and any value outside 0 to 6 all show the solo full-map banner.
        switch (matchItem.imageType) {
            case 0:
                imageView.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.king_solo_fullmap));
                break;
            case 1:
                imageView.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.king_lone_1v1));
                break;
            case 2:
                imageView.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.king_duo_fullmap));
                break;
            case 3:
                imageView.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.king_lone2v2));
                break;
            case 4:
                imageView.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.king_cs_all));
                break;
            case 5:
                imageView.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.king_cs_4v4));
                break;
            case 6:
                imageView.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.king_solo_fullmap));
                break;
            default:
                imageView.setImageDrawable(ContextCompat.getDrawable(view.getContext(), R.drawable.king_solo_fullmap));
                break;
        }
        MaterialButton joinButton = holder.joinButton;
        // "Already joined" always gives a disabled "Joined" button. Otherwise a joinable match
        // shows "Match Full" or an enabled "Join", and a non-joinable one shows "Registration
        // Closed".
        if (matchItem.joinable) {
            joinButton.setEnabled(true);
            // Calling equals on the constant means a null joinStatus just fails the comparison.
            if ("Already joined".equals(matchItem.joinStatus)) {
                joinButton.setText("Joined");
                joinButton.setEnabled(false);
            } else if (spotsLeft == 0) {
                joinButton.setText("Match Full");
                joinButton.setEnabled(false);
            } else {
                joinButton.setText("Join");
                joinButton.setEnabled(true);
                // Only this enabled "Join" state gets a new click listener.
                joinButton.setOnClickListener(new SaveProfileClickListener(matchItem, 5));
            }
        } else if ("Already joined".equals(matchItem.joinStatus)) {
            joinButton.setText("Joined");
            joinButton.setEnabled(false);
        } else {
            joinButton.setEnabled(false);
            joinButton.setText("Registration Closed");
        }
        // The row and the total-prize button share one listener class and differ only in its last
        // argument.
        view.setOnClickListener(new MatchDetailsClickListener(this, matchItem, 0));
        holder.totalPrizeButton.setOnClickListener(new MatchDetailsClickListener(this, matchItem, 1));
        holder.detailsLayout.setVisibility(View.VISIBLE);
        holder.roomDetailsButton.setOnClickListener(new IndexedClickListener(1, this, matchItem));
        CountDownTimer countDownTimer = holder.countDownTimer;
        TextView timerText = holder.timerText;
        // Rows are recycled, so a timer started for the match previously bound to this holder must
        // be stopped before this match's timer starts.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        try {
            // Milliseconds until the start. The combined string must match "yyyy-MM-dd hh:mm a",
            // and the AM/PM marker is read in English. A start time already passed gives
            // zero or less.
            long millisLeft = this.timeFormat.parse(matchItem.date + " " + matchItem.time).getTime() - System.currentTimeMillis();
            // For example, a start 90 000 ms away runs a 90-second countdown. A start time now or
            // already past shows "Match Started" with no timer.
            if (millisLeft > 0) {
                // start() returns the timer itself, so the holder keeps it for the next rebind to
                // cancel.
                holder.countDownTimer = new MatchCountDownTimer(millisLeft, holder).start();
            } else {
                timerText.setText("Match Started");
            }
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable date or time shows "Invalid Time", and no timer is started.
            timerText.setText("Invalid Time");
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only for layout parameters.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.match_item, viewGroup, false);
        MatchViewHolder holder = new MatchViewHolder(itemView);
        holder.titleText = (TextView) itemView.findViewById(R.id.match_title);
        holder.timeText = (TextView) itemView.findViewById(R.id.match_time);
        holder.prizeText = (TextView) itemView.findViewById(R.id.win_prize);
        holder.boardTypeText = (TextView) itemView.findViewById(R.id.board_type);
        holder.entryFeeText = (TextView) itemView.findViewById(R.id.entry_fee);
        holder.perKillText = (TextView) itemView.findViewById(R.id.perkill);
        holder.mapTypeText = (TextView) itemView.findViewById(R.id.map_type);
        holder.spotsText = (TextView) itemView.findViewById(R.id.spots);
        holder.playerCountText = (TextView) itemView.findViewById(R.id.playercount);
        holder.playerProgress = (ProgressBar) itemView.findViewById(R.id.playerprogress);
        holder.matchImage = (ImageView) itemView.findViewById(R.id.imagematch);
        holder.joinButton = (MaterialButton) itemView.findViewById(R.id.join_button);
        holder.timerText = (TextView) itemView.findViewById(R.id.timer_id);
        holder.timerLayout = (LinearLayout) itemView.findViewById(R.id.timer_layout);
        holder.detailsLayout = (LinearLayout) itemView.findViewById(R.id.layoutbro);
        holder.roomDetailsButton = (LinearLayout) itemView.findViewById(R.id.room_details_newbutton);
        holder.totalPrizeButton = (LinearLayout) itemView.findViewById(R.id.total_prize_details);
        holder.coverImage = (ImageView) itemView.findViewById(R.id.coverphoto);
        holder.matchNumberText = (TextView) itemView.findViewById(R.id.match_no);
        return holder;
    }
    /**
     * Initialized during construction even though it is declared last, so it exists before any
     * bind. One instance serves every row.
     */
    public final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.ENGLISH);
}
