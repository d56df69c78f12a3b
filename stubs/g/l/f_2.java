// Stand-in for the obfuscated stdlib's coroutine context, with its element type a.
package g.l;

public interface f_2 {
    interface a extends f_2 {
    }
}
