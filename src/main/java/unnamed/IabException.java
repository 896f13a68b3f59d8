package unnamed;

/**
 * Exception thrown when something went wrong with in-app billing.
 */
public class IabException extends Exception {

    IabResult error;

    /**
     * Create the error object with the supplied description and response
     * code.
     */
    public IabException(int response, String message) {
        this(new IabResult(response, message));
    }

    /**
     * Create the error object with the supplied description, response
     * code and cause.
     */
    public IabException(int response, String message, Exception cause) {
        this(new IabResult(response, message), cause);
    }

    /**
     * Create the error object from a IabResult.
     */
    public IabException(IabResult r) {
        this(r, null);
    }

    /**
     * Create the error object from a IabResult and a cause.
     */
    public IabException(IabResult r, Exception cause) {
        super(r.getMessage(), cause);
        error = r;
    }

    public IabResult getError() {
        return error;
    }

}
