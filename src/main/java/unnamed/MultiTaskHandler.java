/*
 * Turns Volley request failures into user feedback for several screens. Most branches show a
 * Toast, and the match activity, matches fragment and result fragment also clear their loading
 * state. The login branch instead hands the error to the login page. Any taskType other than 3, 4,
 * 6 or 7 is treated as the result-fragment case.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.velbeto.kingtour.Activity.LoginPage;
import com.velbeto.kingtour.Activity.MatchActivity;
import com.velbeto.kingtour.HOME.MyMatchesFragment;
import com.velbeto.kingtour.HOME.ProfileFragment;
import com.velbeto.kingtour.HOME.ResultFragment;


/**
 * Shared handler. taskType chooses the branch in onErrorResponse, and targetObject is
 * cast to whatever that branch needs.
 */
public final class MultiTaskHandler implements Response.ErrorListener {
    public final int taskType;
    public final Object targetObject;

    public MultiTaskHandler(Object target, int taskType) {
        this.taskType = taskType;
        this.targetObject = target;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Object target = this.targetObject;
        switch (this.taskType) {
            case 3:
                ((LoginPage) target).onLoginError(volleyError);
                return;

            case 4: {
                MatchActivity activity = (MatchActivity) target;
                volleyError.printStackTrace();
                NetworkResponse networkResponse = volleyError.networkResponse;
                String message;
                if (networkResponse != null) {
                    new String(networkResponse.data);
                    int statusCode = volleyError.networkResponse.statusCode;
                    // Status 401 and 500 get fixed messages, and any other code becomes "Network
                    // error: " plus the number, so 404 gives "Network error: 404".
                    message = statusCode == 401 ? "Unauthorized: Invalid API Key"
                            : statusCode == 500 ? "Server Error: Database connection failed"
                            : "Network error: " + statusCode;
                } else {
                    // With no response, the error's own message is used if there is one, otherwise
                    // a generic connection-failed text.
                    message = volleyError.getMessage() != null ? "Network error: " + volleyError.getMessage()
                            : "Network error: Connection failed";
                }
                Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
                // Clears the loading flag and hides the loading layout, so the screen leaves its
                // loading state after the failure.
                activity.isLoading = false;
                activity.loadingLayout.setVisibility(View.GONE);
                return;
            }

            case 6: {
                MyMatchesFragment fragment = (MyMatchesFragment) target;
                Toast.makeText(fragment.getContext(), "Failed to load matches", Toast.LENGTH_SHORT).show();
                // Clears the fragment's loading flag once the failure is reported.
                fragment.loading = false;
                return;
            }

            case 7: {
                Fragment fragment = (ProfileFragment) target;
                volleyError.printStackTrace();
                // The profile branch only shows a toast and touches no loading flag.
                Toast.makeText(fragment.getContext(), "Error fetching wallet data", Toast.LENGTH_SHORT).show();
                return;
            }

            default: {
                ResultFragment fragment = (ResultFragment) target;
                NetworkResponse networkResponse = volleyError.networkResponse;
                if (networkResponse != null) {
                    new String(networkResponse.data);
                }
                // This message is shown for every failure in this branch, whatever the response
                // holds.
                Toast.makeText(fragment.getContext(), "Login failed. Please check your network or try again.", Toast.LENGTH_SHORT)
                        .show();
                fragment.loading = false;
                return;
            }
        }
    }
}
