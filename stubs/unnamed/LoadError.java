package unnamed;

/**
 * Stand-in for the Chartboost SDK's load error (see com.chartboost.sdk.b).
 */
public class LoadError {
    final String reason;

    public LoadError(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return reason;
    }
}
