package d.a;

public final class a0 {
    /**
     * Chosen once at class load, depending on m.a.
     */
    public static final n a = m.a ? d.a.f1.b.g : g_2.b;

    static {
        // static reads of c1 and d.a.f1.b; the values are not kept
        c1 unconfinedDispatcher = c1.a;
        n secondaryDispatcher = d.a.f1.b.f_3;
    }
}
