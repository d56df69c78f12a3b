// Stand-in for the obfuscated coroutine runtime's dispatcher on the common pool.
package d.a;

import java.util.concurrent.ForkJoinPool;

public final class g_2 {
    public static final n b = new d.a.f1.b(ForkJoinPool.commonPool());
}
