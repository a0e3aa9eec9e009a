/*
 * Handles two buttons on the main screen, chosen by action: one opens the profile screen, the
 * other logs out.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velbeto.kingtour.Activity.MainActivity;
import com.velbeto.kingtour.Activity.MyProfileSection;

/** Buttons of the main screen: 0 the id_game button opens the player's profile screen, 1 the logout button. */
public final class MainClickListener implements View.OnClickListener {
    public final int action;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, int action) {
        this.action = action;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 opens the profile screen.
        switch (this.action) {
            case 0:
                this.activity.startActivity(new Intent(this.activity, MyProfileSection.class));
                return;
            // Every other action value, including 1, calls logout.
            default:
                this.activity.logout();
                return;
        }
    }
}
