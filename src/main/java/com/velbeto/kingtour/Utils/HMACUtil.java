/*
 * generateSecureHeaders timestamps and signs one request. The GET variant only supplies an empty
 * body, so both share a single signing path.
 */
package com.velbeto.kingtour.Utils;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Request signing headers: X-Timestamp and X-Signature, the Base64 HmacSHA256 of
 * timestamp + endpoint path + body under the API key. GET requests sign an empty body.
 */
public class HMACUtil {

    public static Map<String, String> generateSecureHeaders(String endpoint, String jsonBody, String secret) {
        // The same string goes into the header and into the signed message, so the receiver can
        // rebuild the message from the header and the request. For a GET of
        // "/paymentinstruction.php", the signed text is the timestamp digits followed directly by
        // "/paymentinstruction.php".
        String timestamp = String.valueOf(System.currentTimeMillis());
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Timestamp", timestamp);
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] signature = mac.doFinal((timestamp + endpoint + jsonBody).getBytes(StandardCharsets.UTF_8));
            headers.put("X-Signature", Base64.getEncoder().encodeToString(signature));
        } catch (Exception e) {
            // Any failure, including a null secret, is only logged, and the map is then returned
            // with X-Timestamp but no X-Signature.
            e.printStackTrace();
        }
        return headers;
    }

    public static Map<String, String> generateSecureHeadersForGet(String endpoint, String secret) {
        return generateSecureHeaders(endpoint, "", secret);
    }
}
