package d.a;

public final class d1<T> extends d.a.a.q<T> {
    public d1(g.l.f_2 context, g.l.d_2<? super T> uCont) {
        super(context, uCont);
    }

    /**
     * Fixed at 3 for every instance of d1.
     */
    @Override
    public int M() {
        return 3;
    }
}
