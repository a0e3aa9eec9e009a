/*
 * Forwards a tap on a dialog list item to the params' click listener with the tapped position.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {

    public final DialogParams controller;
    public final DialogController dialogHolder;

    public DialogItemClickListener(DialogParams params, DialogController dialogController) {
        this.controller = params;
        this.dialogHolder = dialogController;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        DialogParams params = this.controller;
        DialogInterface.OnClickListener listener = params.onClickListener;
        listener.onClick(this.dialogHolder.dialog, position);
        // Single-choice dialogs stay open after a tap, and all others are dismissed right after
        // the listener runs.
        if (!params.singleChoice) {
            this.dialogHolder.dialog.dismiss();
        }
    }
}
