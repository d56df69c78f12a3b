// Stand-in for the obfuscated coroutine runtime's event loop type, as kept per thread.
package d.a;

public abstract class d0 extends n {
}
