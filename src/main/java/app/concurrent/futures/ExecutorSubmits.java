/*
 * Static helpers that hand a task to a Guava listening executor and return the future it produces,
 * forwarding every argument unchanged.
 */
package app.concurrent.futures;

import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

public final class ExecutorSubmits {

    public static Future submit(ListeningExecutorService executor, Runnable task) {
        return executor.submit(task);
    }

    /**
     * The returned future completes with the given result object once the runnable finishes.
     */
    public static Future submitWithResult(ListeningExecutorService executor, Runnable task, Object result) {
        return executor.submit(task, result);
    }

    public static Future submitCallable(ListeningExecutorService executor, Callable callable) {
        return executor.submit(callable);
    }
}
