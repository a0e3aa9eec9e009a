package unnamed;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

public class JsonRequestWithHeaders extends JsonObjectRequest {

    public final Map headers;

    public JsonRequestWithHeaders(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map headers) {
        // A GET, with no body. The given map supplies every header sent.
        super(Request.Method.GET, url, null, listener, errorListener);
        this.headers = headers;
    }

    public JsonRequestWithHeaders(String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map headers) {
        // A POST, with the JSON body the headers were signed over.
        super(Request.Method.POST, url, body, listener, errorListener);
        this.headers = headers;
    }

    @Override // com.android.volley.toolbox.JsonRequest, com.android.volley.Request
    public final Map getHeaders() {
        return this.headers;
    }
}
