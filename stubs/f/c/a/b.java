// Stand-in for the analytics SDK's check that its agent is running; this stand-in's agent always is.
package f.c.a;

public final class b {
    public static boolean a() {
        return true;
    }
}
