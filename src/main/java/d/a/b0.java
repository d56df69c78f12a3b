package d.a;

/**
 * Single-method interface; d_2 extends it with c.
 */
public interface b0 {
    void e();
}
