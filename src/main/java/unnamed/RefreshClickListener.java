/*
 * Restarts MatchActivity's paged list from the first page for the stored user id, keeping the
 * current matchType.
 */
package unnamed;

import android.view.View;

import com.velbeto.kingtour.Activity.MatchActivity;

/** Refresh button of the match list: reloads page 1. */
public final class RefreshClickListener implements View.OnClickListener {
    public final MatchActivity activity;
    public final int userId;

    public RefreshClickListener(MatchActivity activity, int userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public final void onClick(View view) {
        // The page counter, last-page flag and list are reset and the loading layout is shown
        // before loadMatches runs.
        activity.currentPage = 1;
        activity.isLastPage = false;
        activity.matches.clear();
        activity.loadingLayout.setVisibility(View.VISIBLE);
        activity.loadMatches(userId, 1, activity.matchType);
    }
}
