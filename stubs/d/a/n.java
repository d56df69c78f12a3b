// Stand-in for the obfuscated coroutine runtime's dispatcher base.
package d.a;

public abstract class n {
    public abstract void dispatch(g.l.f_2 context, Runnable block);

    /**
     * Whether a block must go through dispatch rather than run in place.
     */
    public boolean isDispatchNeeded(g.l.f_2 context) {
        return true;
    }
}
