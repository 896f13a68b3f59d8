package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Chartboost SDK's API request (see com.chartboost.sdk.b): a path, and whether it
 * is kept for a later try when it fails.
 */
public class ApiRequest {
    final String path;
    final boolean persist;

    ApiRequest(String path, boolean persist) {
        this.path = path;
        this.persist = persist;
    }

    boolean shouldPersist() {
        return persist;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("path", path);
    }
}
