// Stand-in for the obfuscated stdlib's continuation of a result of type T.
package g.l;

public interface d_2<T> {
}
