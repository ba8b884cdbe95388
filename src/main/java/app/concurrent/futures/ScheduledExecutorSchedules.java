/*
 * Static helpers that pass one-shot and repeating schedule requests to a Guava listening scheduled
 * executor and return its future unchanged.
 */
package app.concurrent.futures;

import com.google.common.util.concurrent.ListeningScheduledExecutorService;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ScheduledExecutorSchedules {

    public static ScheduledFuture scheduleRunnable(ListeningScheduledExecutorService executor, Runnable runnable, long delay, TimeUnit timeUnit) {
        return executor.schedule(runnable, delay, timeUnit);
    }

    public static ScheduledFuture scheduleCallable(ListeningScheduledExecutorService executor, Callable callable, long delay, TimeUnit timeUnit) {
        return executor.schedule(callable, delay, timeUnit);
    }

    /**
     * The first run starts after initials units and later runs start every delay units from each
     * start, so initials 1 and delay 5 start runs at 1, 6 and 11.
     */
    public static ScheduledFuture scheduleAtFixedRate(ListeningScheduledExecutorService executor, Runnable runnable, long initials, long delay, TimeUnit timeUnit) {
        return executor.scheduleAtFixedRate(runnable, initials, delay, timeUnit);
    }

    /**
     * Here delay counts from the end of one run, so a 2-unit run with delay 5 starts a new run
     * every 7 units.
     */
    public static ScheduledFuture scheduleWithFixedDelay(ListeningScheduledExecutorService executor, Runnable runnable, long initials, long delay, TimeUnit timeUnit) {
        return executor.scheduleWithFixedDelay(runnable, initials, delay, timeUnit);
    }
}
