package d.a;

/**
 * Single-method interface; ChildHandle extends it with childCancelled.
 */
public interface DisposableHandle {
    void dispose();
}
