package d.a;

public final class BlockingEventLoop extends EventLoopImplBase {
    public final Thread thread;

    public BlockingEventLoop(Thread thread) {
        super();
        this.thread = thread;
    }

    /**
     * Always the thread given to the constructor, since the field is final.
     */
    @Override
    public Thread getThread() {
        return thread;
    }
}
