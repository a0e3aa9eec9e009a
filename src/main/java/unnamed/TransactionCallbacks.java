/*
 * Drives AllTransactionView's history filter and its failure path. A chip change maps to a type
 * string, empties the list and refetches page 1. A request error clears the in-flight flag, hides
 * the loading layout and shows a toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.material.chip.ChipGroup;
import com.velbeto.kingtour.Activity.AllTransactionView;
import com.velbeto.kingtour.R;

/**
 * AllTransactionView: the filter chips (all / add money / withdraw, sent as the type "", "AddMoney",
 * "Withdraw") reload the history from page 1; also the history request's error listener.
 */
public final class TransactionCallbacks implements ChipGroup.OnCheckedChangeListener, Response.ErrorListener {
    public final AllTransactionView activity;

    public TransactionCallbacks(AllTransactionView activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        // Any id other than the two named chips, including the all chip or a cleared group, gives
        // the empty type.
        activity.transactionType = checkedId == R.id.history_addmoney ? "AddMoney"
                : checkedId == R.id.history_withdraw ? "Withdraw" : "";
        // The adapter is notified before fetchHistory runs, so the old rows disappear while page 1
        // loads.
        activity.historyItems.clear();
        activity.historyAdapter.notifyDataSetChanged();
        activity.currentPage = 1;
        activity.fetchHistory(1, activity.transactionType);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Cleared here so the flag does not stay set once this request has failed.
        activity.isRequestInFlight = false;
        activity.loadingLayout.setVisibility(View.GONE);
        Toast.makeText(activity, "Failed to load history", Toast.LENGTH_SHORT).show();
    }
}
