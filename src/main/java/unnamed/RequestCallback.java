/*
 * Callback for an ApiRequest: onSuccess receives a JSONObject with the request, onFailure the
 * request with its ApiError.
 */
package unnamed;

import org.json.JSONObject;

public interface RequestCallback
{
    void onSuccess(JSONObject json, ApiRequest request);

    void onFailure(ApiRequest request, ApiError error);
}
