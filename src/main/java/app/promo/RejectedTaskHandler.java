/*
 * Rejection policy for a thread pool that always fails the submission with a
 * RejectedExecutionException naming the task. For inner-class tasks, the name used is the class of
 * the enclosing object.
 */
package app.promo;

import java.lang.reflect.Field;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A {@link RejectedExecutionHandler} that throws a {@link RejectedExecutionException}.
 */
public final class RejectedTaskHandler  implements RejectedExecutionHandler {
    @Override
    public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
        String taskName;
        Field this0Field;
        try {
            // inner-class tasks are reported by the class of their enclosing instance
            this0Field = r.getClass().getDeclaredField("this$0");
            this0Field.setAccessible(true);
            Object outer = this0Field.get(r);
            // A null this$0 falls back to the task's own class. For example, a task of class
            // Outer$1 held by an Outer gives "Task Outer rejected from " followed by the pool's
            // toString.
            taskName = outer != null ? outer.getClass().getName() : r.getClass().getName();
        } catch (NoSuchFieldException | IllegalAccessException nsfe) {
            // Tasks with no this$0 field, such as top-level or static nested classes, are named by
            // their own class.
            taskName = r.getClass().getName();
        }
        throw new RejectedExecutionException(new StringBuilder("Task ").append(taskName).append(" rejected from ").append(e.toString()).toString());
    }
}
