package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

/**
 * Implements both listener roles, so one object can serve a request as its success and error
 * listener.
 */
public final class JsonResponseForwarder implements Response.Listener, Response.ErrorListener {
    public final Response.Listener listener;

    public JsonResponseForwarder(Response.Listener listener) {
        this.listener = listener;
    }

    @Override // com.android.volley.Response.Listener
    public void onResponse(Object response) {
        // Success responses must be JSONObject or this cast throws.
        this.listener.onResponse((JSONObject) response);
    }

    @Override // com.android.volley.Response.ErrorListener
    public void onErrorResponse(VolleyError volleyError) {
        // An error never reaches the success role; a wrapped listener that takes errors gets it.
        if (this.listener instanceof Response.ErrorListener) {
            ((Response.ErrorListener) this.listener).onErrorResponse(volleyError);
        }
    }
}
