/*
 * An Incomplete state holding just an active flag, fixed at construction because the field is
 * final; isActive reports that flag.
 */
package d.a;

public final class Empty implements Incomplete {
    public final boolean isActive;

    public Empty(boolean active) {
        this.isActive = active;
    }

    @Override
    public boolean isActive() {
        return isActive;
    }

    @Override
    public String toString() {
        // new Empty(true) prints "Empty{Active}"; new Empty(false) prints "Empty{New}".
        return new StringBuilder().append("Empty{").append(isActive ? "Active" : "New").append('}').toString();
    }

    @Override
    public NodeList getList() {
        // Null for every Empty, active or new, since it holds no list.
        return null;
    }
}
