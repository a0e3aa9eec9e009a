package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velbeto.kingtour.Activity.SeeResultView;

/** Network error of the match result request: closes the wait dialog and says so. */
public final class ResultErrorListener implements Response.ErrorListener {
    public final SeeResultView activity;

    public ResultErrorListener(SeeResultView seeResultView) {
        this.activity = seeResultView;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity, "Failed to load result", Toast.LENGTH_SHORT).show();
    }
}
