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
    public final AllTransactionView view;

    public TransactionCallbacks(AllTransactionView view) {
        this.view = view;
    }

    @Override
    public void onCheckedChanged(ChipGroup group, int checkedId) {
        view.transactionType = checkedId == R.id.history_addmoney ? "AddMoney"
                : checkedId == R.id.history_withdraw ? "Withdraw" : "";
        view.historyItems.clear();
        view.historyAdapter.notifyDataSetChanged();
        view.currentPage = 1;
        view.fetchHistory(1, view.transactionType);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        view.isRequestInFlight = false;
        view.loadingLayout.setVisibility(View.GONE);
        Toast.makeText(view, "Failed to load history", Toast.LENGTH_SHORT).show();
    }
}
