package unnamed;

/**
 * Stand-in for Google Play's in-app billing helper (see IabHelper): a response code, 0 for success,
 * and its message.
 */
class IabResult {
    final int response;
    final String message;

    IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    boolean isSuccess() {
        return response == 0;
    }

    int getResponse() {
        return response;
    }

    String getMessage() {
        return message;
    }
}
