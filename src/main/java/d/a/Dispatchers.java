package d.a;

import d.a.f1.DefaultScheduler;

public final class Dispatchers {
    /**
     * Chosen once at class load, depending on CoroutineContextKt.useCoroutinesScheduler.
     */
    public static final CoroutineDispatcher Default = CoroutineContextKt.useCoroutinesScheduler ? DefaultScheduler.INSTANCE : CommonPool.INSTANCE;

    static {
        // static reads of Unconfined and DefaultScheduler; the values are not kept
        Unconfined unconfinedDispatcher = Unconfined.INSTANCE;
        CoroutineDispatcher ioDispatcher = DefaultScheduler.IO;
    }
}
