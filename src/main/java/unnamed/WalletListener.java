/*
 * Receives WalletLandingView's payment instructions and errors. A response's first data entry
 * becomes a PaymentEntitiy, which a WalletSaveTask of kind 16 stores on a new thread so the save
 * runs off the main thread. Errors are logged and shown as a toast.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velbeto.kingtour.Activity.WalletLandingView;
import com.velbeto.kingtour.Model.PaymentEntitiy;

import org.json.JSONObject;

/**
 * WalletLandingView's request callbacks: 0 payment instructions (stored in the payment table),
 * 1 payment instructions error, 2 wallet balance error.
 */
public final class WalletListener implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final WalletLandingView activity;
    public final int kind;

    public WalletListener(WalletLandingView activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResponse(JSONObject response) {
        try {
            // A missing key or an empty data array throws and lands in the catch, so nothing is
            // stored.
            JSONObject data = response.getJSONArray("data").getJSONObject(0);
            // Constructor order is the three payment numbers, then the add-money, room id and
            // match join links.
            PaymentEntitiy entity = new PaymentEntitiy(data.getString("bkash_number"), data.getString("nagad_number"),
                    data.getString("rocket_number"), data.getString("addmoney"), data.getString("roomid"),
                    data.getString("matchjoin"));
            new Thread(new WalletSaveTask(16, activity, entity)).start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        // Kind 2 names the wallet request; kinds 0 and 1 share the instructions message.
        Toast.makeText(activity, kind == 2 ? "Error fetching wallet data" : "Error fetching payment instructions",
                Toast.LENGTH_SHORT).show();
    }
}
