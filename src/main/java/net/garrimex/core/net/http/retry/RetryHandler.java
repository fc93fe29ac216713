package net.garrimex.core.net.http.retry;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import java.util.Random;

/**
 * Manages and schedules retry events for a request.
 * Uses a Handler to implement exponential backoff with jitter.
 * The delay is calculated as: min(32000, 1000 * 2^attempt + random(0..1000)), with attempt starting at 0
 * Example delays: 1-2s, 2-3s, 4-5s, 8-9s, up to 32s max
 */
public class RetryHandler extends Handler {

    // Retry limit; retries are scheduled while the retry count does not exceed it.
    private final int maxRetries;
    private final RetryPolicy listener;

    // Current retry attempt count.
    private int retryCount;

    /**
     * Creates a new RetryHandler with the specified listener and retry limit.
     *
     * @param listener The retry policy callback
     * @param maxRetries Retry limit (at least 3)
     */
    public RetryHandler(RetryPolicy listener, int maxRetries) {
        this.listener = listener;
        this.maxRetries = Math.max(3, maxRetries);
    }

    /**
     * Resets the retry handler state and cancels any pending retry messages.
     */
    public void reset() {
        // Cancel any pending retry messages
        removeCallbacksAndMessages(null);
        // Reset retry counter
        retryCount = 0;
    }

    /**
     * Handles the retry message by triggering the onRetry callback.
     *
     * @param msg The message to handle
     */
    @Override
    public void handleMessage(@NonNull Message msg) {
        // Notify the listener that a retry is about to be attempted
        if (listener != null) {
            listener.onRetry();
        }
    }

    /**
     * Attempts to retry the request with exponential backoff.
     * If the retry limit is exceeded or the error is not eligible for retry,
     * it will call onRetryComplete instead.
     *
     * @param statusCode The HTTP status code that triggered the retry
     * @param reason The error message or reason for the failure
     */
    public void retryRequest(int statusCode, String reason) {
        // Check if we should retry this status code and if we haven't exceeded retry limits
        if (shouldRetry(statusCode) && retryCount <= maxRetries) {
            // The backoff exponent is the count before this attempt
            int attempt = retryCount;
            retryCount += 1;

            // Calculate delay using exponential backoff with jitter
            // Formula: min(32000, 1000 * 2^attempt + random(0..1000))
            int delay = (int) Math.min(
                    1000 * Math.pow(2.0, (double) attempt) + new Random().nextInt(1001),
                    32000);

            // Schedule the retry after the calculated delay
            sendEmptyMessageDelayed(0, (long) delay);
        } else {
            // Exceeded retry limit or not eligible - clean up and notify listener
            reset();

            if (listener != null) {
                listener.onRetryComplete(statusCode, reason);
            }
        }
    }

    /**
     * Determines if a request should be retried based on its status code.
     *
     * @param statusCode The HTTP status code to check
     * @return True if the request should be retried
     */
    private boolean shouldRetry(int statusCode) {
        // Status code -2 is never retried
        if (statusCode == -2) {
            return false;
        }

        // Status code -1 and client errors (4xx) are always retried
        if (statusCode == -1 ||
                (statusCode >= 400 && statusCode < 500)) {
            return true;
        }

        // Otherwise the listener decides whether this status code should be retried
        return listener != null && listener.isRetryNeeded(statusCode);
    }
}
