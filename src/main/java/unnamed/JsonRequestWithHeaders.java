package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public class JsonRequestWithHeaders extends JsonObjectRequest {

    public final Map headers;

    public JsonRequestWithHeaders(String str, Response.Listener<JSONObject> walletResponseListener, Response.ErrorListener multiTaskHandler, Map map) {
        // Method 0 is Volley's GET, with no body. The given map supplies every header sent.
        super(0, str, null, walletResponseListener, multiTaskHandler);
        this.headers = map;
    }

    public JsonRequestWithHeaders(String str, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map map) {
        // Method 1 is Volley's POST, with the JSON body the headers were signed over.
        super(1, str, body, listener, errorListener);
        this.headers = map;
    }

    @Override // com.android.volley.toolbox.JsonRequest, com.android.volley.Request
    public final Map getHeaders() {
        return this.headers;
    }
}
