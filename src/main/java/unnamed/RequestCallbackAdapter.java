/*
 * Base RequestCallback whose onFailure does nothing, so a subclass only needs to implement
 * onSuccess.
 */
package unnamed;

public abstract class RequestCallbackAdapter
    implements RequestCallback
{

    public RequestCallbackAdapter()
    {
    }

    public void onFailure(ApiRequest request, ApiError error)
    {
    }
}
