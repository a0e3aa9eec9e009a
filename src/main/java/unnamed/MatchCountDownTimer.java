package unnamed;

import android.os.CountDownTimer;

import java.util.Locale;

/** Counts down to a match's start in its row; "Match Started" when the time is up. */
public final class MatchCountDownTimer extends CountDownTimer {
    public final MatchViewHolder holder;

    public MatchCountDownTimer(long millisLeft, MatchViewHolder holder) {
        super(millisLeft, 1000);
        this.holder = holder;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        long seconds = millisUntilFinished / 1000;
        holder.timerText.setText(String.format(Locale.US, "%dd %02dh %02dm %02ds", seconds / 86400, seconds / 3600 % 24, seconds / 60 % 60, seconds % 60));
    }

    @Override
    public final void onFinish() {
        holder.timerText.setText("Match Started");
    }
}
