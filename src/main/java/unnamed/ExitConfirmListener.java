/*
 * Closes the whole app when the Exit dialog's Yes is pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.velbeto.kingtour.Activity.MainActivity;

/** "Yes" of the Exit App dialog (kind 0): closes the app. */
public final class ExitConfirmListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public ExitConfirmListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // finishAffinity finishes this activity and every activity below it in the task.
        this.activity.finishAffinity();
    }
}
