/*
 * Builds one signed GET request, queues it on the shared Volley queue and reports the outcome
 * through the callback.
 */
package com.velbeto.kingtour.Model;

import android.content.Context;

import com.velbeto.encryptlib.StringEncryptionUtil;
import com.velbeto.kingtour.Utils.HMACUtil;
import com.velbeto.kingtour.VolleySingleton;

import org.json.JSONArray;

import unnamed.ApiUrls;
import unnamed.JsonRequestWithHeaders;

/** Fetches /paymentinstruction.php (signed GET) and hands its "data" array to the callback. */
public class PaymentInstructionAPI {

    public interface PaymentinstructionsCallback {
        void onSuccess(JSONArray data);

        void onError(String error);
    }

    public static void getPaymentInstructions(Context context, PaymentinstructionsCallback callback) {
        JsonRequestWithHeaders request = new JsonRequestWithHeaders(
                ApiUrls.buildUrl(new StringBuilder(), "/paymentinstruction.php"),
                response -> {
                    // Only a "data" array counts as success.
                    JSONArray data = response.optJSONArray("data");
                    if (data != null) {
                        callback.onSuccess(data);
                    } else {
                        // If "data" is missing or not an array, onError receives the server
                        // "message" or a fixed default. On network errors, String.valueOf turns a
                        // null message into the text "null".
                        callback.onError(response.optString("message", "No payment instructions"));
                    }
                },
                error -> callback.onError(String.valueOf(error.getMessage())),
                HMACUtil.generateSecureHeadersForGet("/paymentinstruction.php",
                        StringEncryptionUtil.decrypt(NativeUtils.getApiKey())));
        // The headers are computed when the request is built, so their timestamp is from that
        // moment, not the send time. A failed decrypt throws IllegalStateException before this
        // line, so nothing is queued and the callback is not called.
        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }
}
