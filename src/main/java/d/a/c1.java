package d.a;

public final class c1 extends n {
    public static final c1 a = new c1();

    /**
     * dispatch throws for every call, while isDispatchNeeded below returns false for any context.
     */
    @Override
    public void dispatch(g.l.f_2 context, Runnable block) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean isDispatchNeeded(g.l.f_2 context) {
        return false;
    }

    @Override
    public String toString() {
        return "Unconfined";
    }
}
