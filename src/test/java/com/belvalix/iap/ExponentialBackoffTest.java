/*
 * Drives ExponentialBackoff on Robolectric's paused main looper and moves virtual time forward to
 * check three things: the delay before each retry runs, the cap on that delay, and the refusal
 * once the retry limit is reached. reset starts the count over.
 */
package com.belvalix.iap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExponentialBackoffTest {

    private static void pass(long ms) {
        // idleFor moves the looper's clock forward and runs only the tasks that come due, so a
        // retry runs only when its full delay has passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void delaysDoubleUpToTheCapAndStopAfterMaxRetries() {
        // At most three retries, with a first delay of 1000 ms and a cap of 2500 ms: doubling
        // gives 1000, then 2000, then 4000, which is capped to 2500.
        ExponentialBackoff backoff = new ExponentialBackoff(3, 1000, 2500);
        int[] runs = {0};
        Runnable run = () -> runs[0]++;
        long[] delays = {1000, 2000, 2500};
        for (int i = 0; i < delays.length; i++) {
            backoff.retry(run);
            // One millisecond short of the delay the run has not happened yet, and the last
            // millisecond makes it run.
            pass(delays[i] - 1);
            assertEquals(i, runs[0]);
            pass(1);
            assertEquals(i + 1, runs[0]);
        }
        backoff.retry(run); // a fourth retry is refused
        pass(Duration.ofHours(1).toMillis());
        assertEquals(3, runs[0]);

        // After reset the first delay is 1000 ms again and retries are accepted again.
        backoff.reset();
        backoff.retry(run);
        pass(1000);
        assertEquals(4, runs[0]);
    }
}
