/*
 * One row of a RoomPanel: a room or a friend list entry with its key and name, whether this account
 * has joined it, and its items. A row with items is a group.
 */
package game.core;

public final class Response {

    public final String key;

    public String name;

    public boolean joined;

    public Parameter[] items;

    public
    Response(String key, String name, boolean joined, Parameter[] items) {
        this.key = key;
        this.name = name;
        this.joined = joined;
        this.items = items;
    }

    public void
    setParameters(Parameter[] items) {
        this.items = items;
    }

}
