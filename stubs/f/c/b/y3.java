// Stand-in for the analytics SDK's event record, with its event kinds.
package f.c.b;

public final class y3 {
    public enum a {
        CUSTOM_EVENT
    }
}
