package unnamed;

import com.velbeto.kingtour.Activity.ForgetPassword;

/** Counts the resend wait down on the continue button each second and frees the button at the end. */
public final class OtpTimerRunnable implements Runnable {
    public final ForgetPassword activity;
    public final long msLeft;

    public OtpTimerRunnable(ForgetPassword activity, long msLeft) {
        this.activity = activity;
        this.msLeft = msLeft;
    }

    @Override
    public final void run() {
        long left = this.msLeft - 1000;
        if (left > 0) {
            this.activity.continueButton.setText("Wait " + (left / 1000) + "s");
            this.activity.timerHandler.postDelayed(new OtpTimerRunnable(this.activity, left), 1000);
        } else {
            this.activity.continueButton.setEnabled(true);
            this.activity.continueButton.setText("Continue");
        }
    }
}
