package d.a;

/**
 * Adds childCancelled, taking a Throwable and returning a boolean, to DisposableHandle's dispose.
 */
public interface ChildHandle extends DisposableHandle {
    boolean childCancelled(Throwable throwable);
}
