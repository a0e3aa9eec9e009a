package unnamed;

import android.content.DialogInterface;

/** "No" of the Exit App dialog (kind 0): closes the dialog and stays. */
public final class ExitCancelListener implements DialogInterface.OnClickListener {
    public final int kind;

    public ExitCancelListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
