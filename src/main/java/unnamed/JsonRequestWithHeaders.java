package unnamed;

import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

public final class JsonRequestWithHeaders extends JsonObjectRequest {

    public final Map headers;

    public JsonRequestWithHeaders(String str, WalletResponseListener walletResponseListener, MultiTaskHandler multiTaskHandler, Map map) {
        // Method 0 is Volley's GET, with no body. The given map supplies every header sent.
        super(0, str, null, walletResponseListener, multiTaskHandler);
        this.headers = map;
    }

    @Override // com.android.volley.toolbox.JsonRequest, com.android.volley.Request
    public final Map getHeaders() {
        return this.headers;
    }
}
