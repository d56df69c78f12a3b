package d.a;

/**
 * g receives a context and a state of type S; j returns an S for a context.
 */
public interface a1<S> extends g.l.f_2.a {
    void g(g.l.f_2 context, S state);

    S j(g.l.f_2 context);
}
