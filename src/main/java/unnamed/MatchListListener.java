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
        MatchActivity a = activity;
        if (dy <= 0 || a.isLoading || a.isLastPage || System.currentTimeMillis() - a.lastLoadTime < 1000) {
            return;
        }
        if (a.layoutManager.findLastVisibleItemPosition() >= a.layoutManager.getItemCount() - 3) {
            a.lastLoadTime = System.currentTimeMillis();
            a.loadMatches(userId, ++a.currentPage, a.matchType);
        }
    }
}
