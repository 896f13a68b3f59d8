package unnamed;

/**
 * Stand-in for the Chartboost SDK's load error (see com.chartboost.sdk.b).
 */
public class ax {
    final String reason;

    public ax(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return reason;
    }
}
