package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.velbeto.kingtour.Activity.AllTransactionView;
import com.velbeto.kingtour.HOME.MyMatchesFragment;
import com.velbeto.kingtour.HOME.ResultFragment;

/**
 * Paging listener shared by the lists: when a downward scroll reaches the end of the list, the
 * screen picked by kind loads its next page unless a request is still running.
 */
public final class ListScrollListener extends RecyclerView.OnScrollListener {
    public final Object target;
    public final int kind;

    public ListScrollListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || recyclerView.canScrollVertically(1)) {
            return;
        }
        switch (kind) {
            case 0: {
                AllTransactionView activity = (AllTransactionView) target;
                if (!activity.isRequestInFlight) {
                    activity.fetchHistory(++activity.currentPage, activity.transactionType);
                }
                return;
            }
            case 2: {
                MyMatchesFragment fragment = (MyMatchesFragment) target;
                if (!fragment.loading) {
                    fragment.loadMatches(++fragment.page);
                }
                return;
            }
            default: {
                ResultFragment fragment = (ResultFragment) target;
                if (!fragment.loading) {
                    fragment.loadResults(++fragment.page, fragment.gameType);
                }
            }
        }
    }
}
