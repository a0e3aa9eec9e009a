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
        long s = millisUntilFinished / 1000;
        holder.timerText.setText(String.format(Locale.US, "%dd %02dh %02dm %02ds", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60));
    }

    @Override
    public final void onFinish() {
        holder.timerText.setText("Match Started");
    }
}
