package com.belvalix.iap;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs a retry on the main looper after a delay that starts at initialMs and doubles with each
 * retry up to maxMs; after maxRetries retries it gives up until reset().
 */
public class ExponentialBackoff {

    private final int maxRetries;
    private final long initialMs;
    private final long maxMs;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private int retries = 0;
    private long delayMs;

    public ExponentialBackoff(int maxRetries, long initialMs, long maxMs) {
        this.maxRetries = maxRetries;
        this.initialMs = initialMs;
        this.maxMs = maxMs;
        this.delayMs = initialMs;
    }

    public void retry(Runnable runnable) {
        if (retries >= maxRetries) {
            IAPLogger.log("ExponentialBackoff", "retry", "已达最大重试次数: " + maxRetries);
            return;
        }
        retries++;
        IAPLogger.log("ExponentialBackoff", "retry", "第" + retries + "次重试，等待" + delayMs + "ms");
        handler.postDelayed(runnable, delayMs);
        delayMs = Math.min(delayMs * 2, maxMs);
    }

    public void reset() {
        retries = 0;
        delayMs = initialMs;
    }
}
