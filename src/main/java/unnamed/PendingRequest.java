/*
 * Holds an ApiRequest with its ApiConnection, a boxed request id and a callback, and handles
 * failure of that request. handleFailure either reports the error to the callback or, for a
 * request that should persist while the connection has a queueId, appends the request's JSON to a
 * list kept in SharedPreferences under a key built from that queueId. On the persist path the
 * callback is not notified.
 */
package unnamed;

import android.content.SharedPreferences;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

class PendingRequest
    implements Serializable
{

    public void handleFailure(ApiError error)
    {
        if(!request.shouldPersist() || client.queueId == null)
        {
            if(callback != null)
            {
                callback.onFailure(request, error);
            }
            return;
        }
        SharedPreferences prefs = Utility.getPreferences();
        // One list per queue: a queueId of "main" gives the key "CBQueuedRequests-main".
        String listKey = "CBQueuedRequests-" + client.queueId;
        try
        {
            JSONObject requestJson = request.toJson();
            // If the request produces no JSON, nothing is saved and no callback runs.
            if(requestJson != null)
            {
                JSONArray currentList;
                String savedList = prefs.getString(listKey, null);
                if(savedList != null)
                    try
                    {
                        // Unreadable saved data is replaced by a new list, so the entries stored
                        // earlier are lost when this one is written.
                        currentList = new JSONArray(new JSONTokener(savedList));
                    }
                    catch(Exception ex)
                    {
                        Logger.debug("CBAPIConnection", "Failure reading saved request list", ex);
                        currentList = new JSONArray();
                    }
                else
                    currentList = new JSONArray();
                currentList.put(requestJson);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(listKey, currentList.toString());
                // commit writes synchronously on the calling thread.
                editor.commit();
            }
        }
        catch(Exception ex)
        {
            // Any failure while saving is only logged; the callback is not called here either.
            Logger.debug("CBAPIConnection", "Unable to save failed request", ex);
        }
    }

    public PendingRequest(ApiConnection client, int reqId, ApiRequest request, RequestCallback callback)
    {
        this.client = client;
        requestId = Integer.valueOf(reqId);
        this.request = request;
        this.callback = callback;
        cachedJson = null;
    }

    final ApiConnection client;
    Integer requestId;
    ApiRequest request;
    RequestCallback callback;
    JSONObject cachedJson;
}
