/*
 * Maps a bottom-navigation tap on MainActivity to a newly created fragment and returns what
 * loadFragment reports, which tells the navigation view whether to show the tab as selected. A new
 * fragment instance is built on every tap, including a tap on the current tab. kind is stored but
 * not read here.
 */
package unnamed;

import android.view.MenuItem;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.velbeto.kingtour.Activity.MainActivity;
import com.velbeto.kingtour.HOME.MyMatchesFragment;
import com.velbeto.kingtour.HOME.PlayFragment;
import com.velbeto.kingtour.HOME.ProfileFragment;
import com.velbeto.kingtour.HOME.ResultFragment;
import com.velbeto.kingtour.R;

/** Bottom navigation of the main screen (kind 24): each tab of res/menu/bottom_navigation loads its fragment. */
public final class NavigationSelectionListener implements BottomNavigationView.OnNavigationItemSelectedListener {
    public final int kind;
    public final MainActivity activity;

    public NavigationSelectionListener(MainActivity mainActivity, int kind) {
        this.kind = kind;
        this.activity = mainActivity;
    }

    @Override
    public final boolean onNavigationItemSelected(MenuItem menuItem) {
        int id = menuItem.getItemId();
        if (id == R.id.navigation_contest) {
            return this.activity.loadFragment(new PlayFragment());
        } else if (id == R.id.navigation_my_matches) {
            return this.activity.loadFragment(new MyMatchesFragment());
        } else if (id == R.id.navigation_results) {
            return this.activity.loadFragment(new ResultFragment());
        } else if (id == R.id.navigation_profile) {
            return this.activity.loadFragment(new ProfileFragment());
        }
        // An id outside the four known tabs returns false, so the navigation view leaves that item
        // unselected.
        return false;
    }
}
