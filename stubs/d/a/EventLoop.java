// Stand-in for the bundled coroutine runtime's event loop type, as kept per thread.
package d.a;

public abstract class EventLoop extends CoroutineDispatcher {
}
