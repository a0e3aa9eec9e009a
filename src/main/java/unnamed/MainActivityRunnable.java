/*
 * Runnable that toggles a MainActivity's toolbar: which equal to 0 hides it, and any other value
 * shows it. Both the activity and the choice are fixed at construction.
 */
package unnamed;

import com.velbeto.kingtour.Activity.MainActivity;

public final class MainActivityRunnable implements Runnable {
    public final int which;
    public final MainActivity activity;

    public MainActivityRunnable(MainActivity mainActivity, int which) {
        this.which = which;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        switch (which) {
            case 0:
                this.activity.hideToolbarView();
                break;
            // Covers every non-zero value, so 1, 2 and -1 all show the toolbar.
            default:
                this.activity.showToolbarView();
                break;
        }
    }
}
