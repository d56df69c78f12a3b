package d.a;

/**
 * Adds c, taking a Throwable and returning a boolean, to b0's e.
 */
public interface d_2 extends b0 {
    boolean c(Throwable throwable);
}
