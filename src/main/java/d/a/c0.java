package d.a;

public final class c0 implements j0 {
    public final boolean a_4;

    public c0(boolean active) {
        this.a_4 = active;
    }

    @Override
    public boolean a() {
        return a_4;
    }

    @Override
    public String toString() {
        // new c0(true) prints "Empty{Active}"; new c0(false) prints "Empty{New}".
        return new StringBuilder().append("Empty{").append(a_4 ? "Active" : "New").append('}').toString();
    }

    /**
     * Always null for this class.
     */
    @Override
    public v0 d() {
        return null;
    }
}
