// Stand-in for the obfuscated coroutine runtime's list of a job's handlers.
package d.a;

public class v0 {
}
