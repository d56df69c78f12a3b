// Stand-in for the bundled coroutine runtime's job state.
package d.a;

public interface Incomplete {
    boolean isActive();

    NodeList getList();
}
