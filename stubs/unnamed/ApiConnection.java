package unnamed;

/**
 * Stand-in for the Chartboost SDK's API connection (see com.chartboost.sdk.b): the queue that its
 * failed requests are kept under.
 */
class ApiConnection {
    final String queueId;

    ApiConnection(String queueId) {
        this.queueId = queueId;
    }
}
