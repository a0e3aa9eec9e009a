/*
 * Forwards the Banned dialog's button press to SplashScreen.handleBannedDialogClick, which
 * receives the screen, the dialog and the button id.
 */
package unnamed;

import android.content.DialogInterface;

import com.velbeto.kingtour.Activity.SplashScreen;

/** OK on the splash screen's "Banned" dialog (kind 2): closes the screen. */
public final class BannedDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final SplashScreen screen;

    public BannedDialogListener(SplashScreen screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        SplashScreen.handleBannedDialogClick(this.screen, dialog, which);
    }
}
