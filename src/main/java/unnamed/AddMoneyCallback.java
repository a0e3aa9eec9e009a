/*
 * Routes the add-money page's Volley callbacks back to static handlers on AddMoneyPage, with kind
 * picking which handler pair applies. Each instance serves as both the success and error listener
 * of one request.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velbeto.kingtour.Activity.AddMoneyPage;

import org.json.JSONObject;

/**
 * AddMoneyPage request callbacks: 1/2 automatic add-money response/error, 3/0 manual request
 * response/error.
 */
public final class AddMoneyCallback implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final AddMoneyPage page;
    public final int kind;

    public AddMoneyCallback(AddMoneyPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Only kind 1 goes to the automatic-transaction handler; every other kind, including 2,
        // goes to the submit handler.
        if (kind == 1) {
            AddMoneyPage.callHandleAutoTransactionResponse(page, response);
        } else {
            AddMoneyPage.callHandleSubmitResponse(page, response);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // On failure only kind 2 counts as automatic; kinds 1, 3 and 0 all go to the submit error
        // handler.
        if (kind == 2) {
            AddMoneyPage.callHandleAutoTransactionError(page, error);
        } else {
            AddMoneyPage.callHandleSubmitError(page, error);
        }
    }
}
