/*
 * A panel of rows (Response objects) shown inside the game screen: the friend list with its groups
 * and friends, or the public rooms. The selected row is the current entry.
 */
package game.core;

import java.util.Hashtable;

/**
 * Lookups by name take the first row whose name matches exactly, case included.
 */
public class RoomPanel extends Screen {

    public int type;

    public boolean editable = true;

    public Response[] rooms = new Response[0];

    private String owner;

    // The nickname set for each room.
    private final Hashtable passwords = new Hashtable();

    /**
     * row sets the first row of the page shown; gap is added to the font height of each painted
     * row.
     */
    public
    RoomPanel(int row, int col, int width, int gap) {
        this.setRows(row);
        this.width = width;
        this.setGap(gap);
    }

    // A group's label counts its members; a joined room is starred.
    public void
    buildList() {
        // Labels follow the order of rooms, so a label's index is its row's index; for example a
        // joined group named Team with three members gets "Team (3) *".
        String[] labels = new String[this.rooms.length];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = this.rooms[i].name;
            if (this.rooms[i].items != null) {
                labels[i] += " (" + this.rooms[i].items.length + ")";
            }
            if (this.rooms[i].joined) {
                labels[i] += " *";
            }
        }
        ListState.allocate(labels);
    }

    public void
    reload() {
        GameData.refreshScreen();
    }

    public String
    getRoomKey() {
        return "friendList";
    }

    public Response
    getCurrentFriend() {
        // The selection indexes rooms directly, so it must lie within the rows; clear and
        // removeMember put it back to 0.
        return this.rooms[this.getSelected()];
    }

    public String
    getName() {
        return this.getCurrentFriend().name;
    }

    // True when the current row is a group.
    public boolean
    isOwner() {
        return this.getCurrentFriend().items != null;
    }

    public void
    setOwner(String name) {
        this.owner = name;
    }

    private Response
    find(String name) {
        // Returns null when no row has the name; group members are not searched here.
        for (int i = 0; i < this.rooms.length; i++) {
            if (this.rooms[i].name.equals(name)) {
                return this.rooms[i];
            }
        }
        return null;
    }

    public boolean
    isNameTaken(String name) {
        return this.find(name) != null;
    }

    // True when a row or a member of a group has this name.
    public boolean
    hasMember(String name) {
        for (int i = 0; i < this.rooms.length; i++) {
            // Rows whose items are null are skipped, so only groups are searched for members.
            for (int j = 0; this.rooms[i].items != null && j < this.rooms[i].items.length; j++) {
                if (this.rooms[i].items[j].name.equals(name)) {
                    return true;
                }
            }
        }
        return this.isNameTaken(name);
    }

    public boolean
    isMember(String name) {
        Response row = this.find(name);
        return row != null && row.joined;
    }

    public void
    rename(String name, String newName) {
        // Expects a row with this name; only the first match is renamed and the list is not
        // rebuilt.
        this.find(name).name = newName;
    }

    public void
    addMember(String name, String group) {
        Response row = this.find(group);
        if (row != null) {
            // A row with null items becomes a group of one; a group of two gets a three-item array
            // with the new member at index 2.
            Parameter[] items = new Parameter[row.items == null ? 1 : row.items.length + 1];
            for (int i = 0; i < items.length - 1; i++) {
                items[i] = row.items[i];
            }
            items[items.length - 1] = new Parameter(name);
            row.setParameters(items);
        }
    }

    public void
    removeMember(String name) {
        Response row = this.find(name);
        // The matched row is dropped by identity, leaving one row fewer; the selection goes back
        // to the top and the screen is refreshed.
        Response[] rest = new Response[this.rooms.length - 1];
        for (int i = 0, j = 0; i < this.rooms.length; i++) {
            if (this.rooms[i] != row) {
                rest[j++] = this.rooms[i];
            }
        }
        this.rooms = rest;
        this.setSelected(0);
        this.reload();
    }

    public void
    setPassword(String room, String password) {
        // A second nickname for the same room replaces the first; Hashtable rejects null keys and
        // values.
        this.passwords.put(room, password);
    }

    public void
    leave() {
        for (int i = 0; i < this.rooms.length; i++) {
            this.rooms[i].joined = false;
        }
        this.reload();
    }

    public void
    close() {
        // Only the owner and nicknames are dropped; rows stay, and clear is the step that empties
        // them.
        this.owner = null;
        this.passwords.clear();
    }

    public void
    clear() {
        this.rooms = new Response[0];
        this.setSelected(0);
    }

}
