package face.verify.photinus.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread for the SDK's uploads and requests, run in the order given.
 */
public class TaskExecutor {
    /**
     * One thread, so tasks run one at a time in the order given; a slow task holds up every later
     * one.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        // ExecutorService.execute throws NullPointerException on a null task; here a null task is
        // ignored.
        if (task != null) {
            executor.execute(task);
        }
    }
}
