/*
 * Routes taps on ProfileFragment's rows by kind. Kinds 0 to 5 index SCREENS and start a plain
 * explicit intent. Kind 6 asks the hosting MainActivity to log out, and kind 7 opens ReferandEarn
 * with the displayed name attached.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.velbeto.kingtour.Activity.AllRules;
import com.velbeto.kingtour.Activity.DeveloperActivity;
import com.velbeto.kingtour.Activity.MainActivity;
import com.velbeto.kingtour.Activity.MyProfileSection;
import com.velbeto.kingtour.Activity.MyWithdraw;
import com.velbeto.kingtour.Activity.ReferandEarn;
import com.velbeto.kingtour.Activity.TopPlayers;
import com.velbeto.kingtour.Activity.WalletLandingView;
import com.velbeto.kingtour.HOME.ProfileFragment;

/**
 * ProfileFragment rows: 0 rules, 1 top players, 2 developers, 3 withdraw, 4 wallet, 5 my profile,
 * 6 sign out, 7 refer and earn (the player's name is the promo code).
 */
public final class ProfileClickListener implements View.OnClickListener {
    /**
     * The array order must match the kind numbers because kind is used directly as the index; for
     * example, kind 3 opens MyWithdraw and kind 5 opens MyProfileSection.
     */
    private static final Class<?>[] SCREENS = {AllRules.class, TopPlayers.class, DeveloperActivity.class,
            MyWithdraw.class, WalletLandingView.class, MyProfileSection.class};

    public final ProfileFragment fragment;
    public final int kind;

    public ProfileClickListener(ProfileFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 6:
                ((MainActivity) fragment.getActivity()).logout();
                return;
            case 7: {
                Intent intent = new Intent(fragment.getContext(), ReferandEarn.class);
                // The name is read from the myName view as currently displayed and is sent under
                // the extra key name.
                intent.putExtra("name", fragment.myName.getText().toString());
                fragment.startActivity(intent);
                return;
            }
            default:
                fragment.startActivity(new Intent(fragment.getContext(), SCREENS[kind]));
        }
    }
}
