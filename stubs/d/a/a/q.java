// Stand-in for the obfuscated coroutine runtime's scope coroutine: a context and the continuation it resumes.
package d.a.a;

public abstract class q<T> {
    public final g.l.f_2 context;
    public final g.l.d_2<? super T> uCont;

    public q(g.l.f_2 context, g.l.d_2<? super T> uCont) {
        this.context = context;
        this.uCont = uCont;
    }

    /**
     * The mode in which uCont is resumed.
     */
    public abstract int M();
}
