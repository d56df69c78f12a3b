// Stand-in for the bundled coroutine runtime's list of a job's handlers.
package d.a;

public class NodeList {
}
