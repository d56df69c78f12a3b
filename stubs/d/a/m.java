// Stand-in for the obfuscated coroutine runtime's switch between its own thread pool and the common pool.
package d.a;

public final class m {
    public static boolean a = true;
}
