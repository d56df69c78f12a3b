// Stand-in for the obfuscated coroutine runtime's job state.
package d.a;

public interface j0 {
    boolean a();

    v0 d();
}
