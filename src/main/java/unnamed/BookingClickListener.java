/*
 * Handles the two buttons of the booking confirmation: kind 0 views the match's group link, any
 * other kind ends the screen.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.velbeto.kingtour.Activity.ConfirmedBookingDisplay;

/** Booking confirmation clicks: 0 opens the match's group link, 1 Done closes the screen. */
public final class BookingClickListener implements View.OnClickListener {
    public final ConfirmedBookingDisplay activity;
    public final int kind;

    public BookingClickListener(ConfirmedBookingDisplay activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        if (kind == 0) {
            // activity.group is parsed as a URI and opened with ACTION_VIEW by whichever app
            // claims that link.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.group)));
        } else {
            activity.finish();
        }
    }
}
