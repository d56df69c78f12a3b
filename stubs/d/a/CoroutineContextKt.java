// Stand-in for the bundled coroutine runtime's switch between its own thread pool and the common pool.
package d.a;

public final class CoroutineContextKt {
    public static boolean useCoroutinesScheduler = true;
}
