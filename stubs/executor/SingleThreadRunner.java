// Stand-in for the analytics SDK's single background thread: the tracker's tasks run one at a time, in
// submission order.
package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class SingleThreadRunner {
    private static SingleThreadRunner instance;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    private SingleThreadRunner() {
    }

    public static synchronized SingleThreadRunner getInstance() {
        if (instance == null) {
            instance = new SingleThreadRunner();
        }
        return instance;
    }

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
