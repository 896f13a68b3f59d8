package unnamed;

/**
 * Stand-in for the Chartboost SDK's API error (see com.chartboost.sdk.b).
 */
public class ApiError {
    final String message;

    ApiError(String message) {
        this.message = message;
    }
}
