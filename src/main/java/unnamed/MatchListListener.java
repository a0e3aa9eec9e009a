package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.velbeto.kingtour.Activity.MatchActivity;

/** Pages the match list: near the end of the list loads the next page, at most once a second. */
public final class MatchListListener extends RecyclerView.OnScrollListener {
    public final MatchActivity activity;
    public final int userId;

    public MatchListListener(MatchActivity activity, int userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || activity.isLoading || activity.isLastPage || System.currentTimeMillis() - activity.lastLoadTime < 1000) {
            return;
        }
        if (activity.layoutManager.findLastVisibleItemPosition() >= activity.layoutManager.getItemCount() - 3) {
            activity.lastLoadTime = System.currentTimeMillis();
            activity.loadMatches(userId, ++activity.currentPage, activity.matchType);
        }
    }
}
