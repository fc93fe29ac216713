package net.garrimex.core.net.http.retry;

/**
 * Callbacks of a {@link RetryHandler}.
 */
public interface RetryPolicy {

    /** A scheduled retry is due: send the request again. */
    void onRetry();

    /** No more retries will be made for the request. */
    void onRetryComplete(int statusCode, String reason);

    /** Whether a failure with this status code (other than -1, -2 and 4xx) should be retried. */
    boolean isRetryNeeded(int statusCode);
}
