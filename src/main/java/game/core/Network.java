/*
 * The calls to the game server. Each sends one line through RequestLauncher.launch: the call's
 * name and its values, separated by tabs. The server answers "OK" with tab-separated values, or
 * "ERR" and a message, which is shown. Only login and refreshRooms read values from the answer.
 */
package game.core;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import javax.microedition.io.StreamConnection;

/**
 * Builds each game call and hands it to RequestLauncher.launch, paired with a success Callback and
 * the shared refused callback. Answers are read from RequestLauncher.getRequest().answer: values
 * drops the status before the first tab and splits the rest at tabs. login fills the game screen's
 * friend list, refreshRooms fills GameData's room names and keys and the public-room panel, and
 * most other calls just close the dialog with done. The connection and streams are opened by
 * GameData.connect and cleared by disconnect and cleanup.
 */
public final class Network {

    // The connection that GameData.connect opened.
    static StreamConnection connection;

    /**
     * Package-visible so that GameData.connect can set it.
     */
    static InputStream input;

    static OutputStream output;

    // Closes a dialog once the server has taken the call.
    private static final Callback done = new Callback() {
        // The same success callback serves every call that needs no values back.
        public void execute() {
            GameData.hideDialog();
        }
    };

    private static final Callback refused = new Callback() {
        public void execute() {
            String answer = RequestLauncher.getRequest().answer;
            // Shows the text after the first tab as an error: "ERR\tName taken" shows "Name
            // taken". With no tab, indexOf gives -1 and the whole answer is shown. A null answer
            // shows the disconnected text.
            GameData.showMessage(answer == null ? Core.get().disconnectedMessage
                    : answer.substring(answer.indexOf('\t') + 1), 5);
        }
    };

    private static void
    send(String callName, String[] values, Callback onSuccess) {
        // The values are joined with one tab between each pair and none at either end; the call
        // name goes to launch separately.
        StringBuffer joined = new StringBuffer();
        for (int i = 0; i < values.length; i++) {
            joined.append(i > 0 ? "\t" : "").append(values[i]);
        }
        RequestLauncher.launch(joined.toString(), callName, onSuccess, Network.refused);
    }

    // Splits text at each c; "" gives no parts.
    static String[]
    split(String text, char c) {
        Vector parts = new Vector();
        // Each part runs up to the next c. A trailing c adds no empty last part: "a,b," gives a
        // and b. A doubled c keeps an empty part: "a,,b" gives a, "" and b.
        for (int start = 0; start < text.length(); ) {
            int end = text.indexOf(c, start);
            if (end < 0) {
                end = text.length();
            }
            parts.addElement(text.substring(start, end));
            start = end + 1;
        }
        String[] result = new String[parts.size()];
        parts.copyInto(result);
        return result;
    }

    // The values of the last answer, after its "OK".
    private static String[]
    values() {
        String answer = RequestLauncher.getRequest().answer;
        // With no tab, as in a bare "OK", there are no values. "OK\tx\ty" gives x and y.
        return Network.split(answer.indexOf('\t') < 0 ? "" : answer.substring(answer.indexOf('\t') + 1), '\t');
    }

    // The answer lists the account's rows: "name" for a friend, "name:member,member" for a group.
    public static void
    login(final String user, String password, int mode, String channel, String version, String client, int count) {
        // mode and count travel as decimal text.
        Network.send("login", new String[] {user, password, String.valueOf(mode), channel, version, client,
                String.valueOf(count)}, new Callback() {
            public void execute() {
                String[] rows = Network.values();
                Response[] rooms = new Response[rows.length];
                for (int i = 0; i < rows.length; i++) {
                    // Each row splits at its first colon. "Team:ann,bob" makes an entry Team with
                    // members ann and bob; "ann" makes an entry with no members.
                    int colon = rows[i].indexOf(':');
                    String name = colon < 0 ? rows[i] : rows[i].substring(0, colon);
                    rooms[i] = new Response(name, name, false, null);
                    if (colon >= 0) {
                        String[] members = Network.split(rows[i].substring(colon + 1), ',');
                        rooms[i].setParameters(new Parameter[members.length]);
                        for (int j = 0; j < members.length; j++) {
                            // Each member name becomes a Parameter, stored at the same index in
                            // items.
                            rooms[i].items[j] = new Parameter(members[j]);
                        }
                    }
                }
                MenuScreen game = GameData.getGameScreen();
                // Replaces the friend list, selects its first row, marks the login through
                // roomState and puts the user name in the header.
                game.friendList.rooms = rooms;
                game.friendList.setSelected(0);
                game.roomState = game.friendList;
                game.header.setTitle(user);
                // Closes the login dialog and rebuilds the rows, so the new list appears.
                GameData.refreshScreen();
            }
        });
    }

    public static void
    changePassword(String user, String password) {
        Network.send("password", new String[] {user, password}, Network.done);
    }

    public static void
    requestFriend(String name) {
        Network.send("friend", new String[] {name}, Network.done);
    }

    public static void
    requestFriend(String name, String group) {
        Network.send("friend", new String[] {name, group}, Network.done);
    }

    public static void
    deleteCharacter(String name) {
        Network.send("delete", new String[] {name}, Network.done);
    }

    public static void
    renameCharacter(String name, String newName) {
        Network.send("rename", new String[] {name, newName}, Network.done);
    }

    public static void
    addFriend(String name, String group) {
        Network.send("add", new String[] {name, group}, Network.done);
    }

    public static void
    removeFriend(String name) {
        Network.send("remove", new String[] {name}, Network.done);
    }

    public static void
    inviteMembers(String[] names, String message) {
        // The message goes first, then the names in order: names ann and bob with message hi send
        // "hi\tann\tbob".
        String[] values = new String[names.length + 1];
        values[0] = message;
        System.arraycopy(names, 0, values, 1, names.length);
        Network.send("invite", values, Network.done);
    }

    public static void
    setNickname(String name) {
        Network.send("nick", new String[] {name}, Network.done);
    }

    // Once joined, the game screen lists the public rooms.
    public static void
    joinRoom(String key) {
        Network.send("join", new String[] {key}, new Callback() {
            public void execute() {
                // A fresh panel that the refreshRooms answer fills. From now on,
                // MenuScreen.buildList lists it in place of the friend list.
                GameData.getGameScreen().roomPanel = new PublicRoom(0, 0, GameData.getWidth(), 0);
                // The room request is sent before the game screen is shown again.
                Network.refreshRooms();
                GameData.refresh();
            }
        });
    }

    public static void
    leaveRoom(String key) {
        Network.send("leave", new String[] {key}, Network.done);
    }

    public static void
    setRoomNotice(String key) {
        Network.send("notice", new String[] {key}, new Callback() {
            public void execute() {
                // On success this call reloads the room list instead of closing the dialog with
                // done.
                Network.refreshRooms();
            }
        });
    }

    // The answer lists the rooms as "key:name:1" when this account has joined, else "key:name:0".
    public static void
    refreshRooms() {
        Network.send("rooms", new String[0], new Callback() {
            public void execute() {
                String[] rows = Network.values();
                String[] names = new String[rows.length];
                String[] keys = new String[rows.length];
                Response[] rooms = new Response[rows.length];
                for (int i = 0; i < rows.length; i++) {
                    // Each row splits at its colons: "r1:Lobby:1" gives key r1, name Lobby and a
                    // joined flag of true. Any third part other than "1" means not joined.
                    String[] parts = Network.split(rows[i], ':');
                    keys[i] = parts[0];
                    names[i] = parts[1];
                    rooms[i] = new Response(parts[0], parts[1], parts[2].equals("1"), null);
                }
                // Names and keys share indexes, so a row's position in the room list finds its key
                // in getRoomIds.
                GameData.setRoomList(names);
                GameData.setRoomIds(keys);
                // The panel exists only after joinRoom succeeded; before that, only GameData's
                // lists change.
                if (GameData.getGameScreen().roomPanel != null) {
                    GameData.getGameScreen().roomPanel.rooms = rooms;
                }
                GameData.refreshScreen();
            }
        });
    }

    public static void
    logout(int reason) {
        // No success callback is given; the reason travels as its decimal text.
        Network.send("logout", new String[] {String.valueOf(reason)}, null);
    }

    public static void
    disconnect() {
        try {
            // Any exception ends the closing and is ignored; the fields are cleared either way.
            Network.connection.close();
            Network.input.close();
            Network.output.close();
        } catch (Exception e) {
        }
        Network.cleanup();
    }

    public static void
    cleanup() {
        // Drops the references without closing anything; disconnect closes them before calling
        // this.
        Network.connection = null;
        Network.input = null;
        Network.output = null;
    }

}
