/*
 * Jobs G1 to G18: the second program started in MicroEmulator's host against the stand-in game
 * server on the shipped port, used through its screens and dialogs in the order a user would.
 */
package game.core;

import static org.junit.Assert.*;

import app.boot.CleanupDispatcher;
import app.boot.Phone;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.Socket;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import wqw.a.com.asao.newola.main.OlaMIDlet;

/**
 * Tests run in name order and share the server, the MIDlet and its screens, each relying on the
 * state the one before leaves behind. g03LoginChecks sorts before g03RefusedLogin because L comes
 * before R.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OlaMIDletTest {

    /**
     * Started in start and killed in stop.
     */
    static Process server;

    /**
     * Every line the server prints after its first one, appended by a reader thread while test
     * methods read it.
     */
    static final Vector<String> heard = new Vector<String>();

    static MIDlet midlet;

    /**
     * Set in g02 and used by every later test.
     */
    static MenuScreen game;

    @BeforeClass
    public static void start() throws Exception {
        // Runs the server in a separate JVM on port 7010; stderr is merged, so its errors also end
        // up in heard.
        server = new ProcessBuilder("java", "stubs/GameServer.java", "7010").redirectErrorStream(true).start();
        final BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
        // Blocks until the server reports it is listening, so the MIDlet's first connection cannot
        // come too early.
        assertEquals("listening on 7010", out.readLine());
        // Keeps draining the output so the server never blocks on a full pipe, and records each
        // line.
        new Thread() {
            public void run() {
                try {
                    for (String line; (line = out.readLine()) != null; ) {
                        heard.addElement(line);
                    }
                } catch (Exception e) {
                }
            }
        }.start();
        midlet = Phone.start("wqw.a.com.asao.newola.main.OlaMIDlet");
    }

    @AfterClass
    public static void stop() {
        server.destroy();
    }

    // Waits for the stand-in to print this line.
    static void heard(String line) throws InterruptedException {
        // Polls up to 100 times at 20 ms, about 2 s, and then fails with the whole log in the
        // message.
        for (int i = 0; i < 100 && !heard.contains(line); i++) {
            Thread.sleep(20);
        }
        assertTrue(line + " in " + heard, heard.contains(line));
    }

    /**
     * Last dialog opened; open passes it as old, so reopening a dialog with the same title waits
     * for the new form.
     */
    static Form dialog;

    // Opens an action from the game screen's menu.
    static Form open(String command, String title) throws Exception {
        Phone.press(game, command);
        // Pressing a game menu command and then waiting for a form with the expected title, other
        // than the previous dialog.
        return dialog = (Form) Phone.shown(midlet, Form.class, title, dialog);
    }

    // Types the texts into the dialog's text fields, in order.
    static Form type(Form dialog, String... texts) {
        // i walks every item and t moves only on text fields, so in Log in the ChoiceGroup at
        // index 2 is skipped. The loop stops once all texts are used.
        for (int i = 0, t = 0; t < texts.length; i++) {
            if (dialog.get(i) instanceof TextField) {
                ((TextField) dialog.get(i)).setString(texts[t++]);
            }
        }
        return dialog;
    }

    // Presses a button of the dialog and gives the message it shows, after dismissing it.
    static String message(Form dialog, String button) throws Exception {
        // Waits for the alert, dismisses it and waits for the dialog to be shown again before
        // returning, so the next call types into a visible form.
        Phone.press(dialog, button);
        Alert alert = (Alert) Phone.shown(midlet, Alert.class, null);
        Phone.press(alert, "OK");
        Phone.shown(midlet, Form.class, dialog.getTitle());
        return alert.getString();
    }

    static void showsGame() throws InterruptedException {
        assertSame(game, Phone.shown(midlet, MenuScreen.class, null));
    }

    @Test
    public void g01StartShowsTheServers() throws Exception {
        // The login screen comes first, listing the one configured server.
        assertSame(GameData.getLoginScreen(), Phone.shown(midlet, Screen.class, null));
        assertArrayEquals(new String[] {"Local"}, ListState.labels);
    }

    @Test
    public void g02ChoosingAServerConnectsAndSavesItAsLoginMode() throws Exception {
        // Enter connects, shows the game screen and saves login mode 0 with empty details.
        Phone.press(GameData.getLoginScreen(), "Enter");
        game = GameData.getGameScreen();
        showsGame();
        assertEquals("Local", GameData.getSelectedRoom());
        assertArrayEquals(new String[] {"", "", "0", "0"}, LoginStore.loadLoginInfo());
    }

    @Test
    public void g03LoginChecksItsFieldsSavesTheDetailsAndLogsIn() throws Exception {
        // The username is checked before the password. Selecting choice 0 makes the saved flag
        // read "1", and pressing Log in again on the game screen sets the title to Disconnected.
        Form dialog = open("Log in", "Log in");
        assertEquals("Enter the username.", message(type(dialog, "", ""), "Yes"));
        assertEquals("Enter the password.", message(type(dialog, "ann", ""), "Yes"));
        ((ChoiceGroup) dialog.get(2)).setSelectedIndex(0, true);
        Phone.press(type(dialog, "ann", "secret"), "Yes");
        showsGame();
        assertSame(game.friendList, game.roomState);
        assertEquals("ann", game.header.title);
        assertArrayEquals(new String[] {"ann", "secret", "1"}, LoginStore.loadYahooInfo("Local"));
        Phone.press(game, "Log in");
        assertEquals("Disconnected", game.header.title);
    }

    @Test
    public void g03RefusedLoginShowsTheServersMessage() throws Exception {
        // A login the server refuses shows the server's own text; this runs after g03LoginChecks
        // because of name order.
        Network.login("ann", "wrong", 2, "1", "1.0", "2.1", 1);
        Alert alert = (Alert) Phone.shown(midlet, Alert.class, null);
        assertEquals("Wrong password", alert.getString());
        Phone.press(alert, "OK");
        showsGame();
    }

    @Test
    public void g04PasswordChecksInOrderThenChangesIt() throws Exception {
        // Checks run in order: an empty field first, then a mismatch, then fewer than 6 characters
        // (abc12 has 5). Only the valid pair reaches the server.
        Form dialog = open("Change password", "Change password");
        assertEquals("Fill in all fields.", message(type(dialog, "ann", "abc12", ""), "Save"));
        assertEquals("The passwords do not match.", message(type(dialog, "ann", "abc12", "abc13"), "Save"));
        assertEquals("The password needs at least 6 characters.", message(type(dialog, "ann", "abc12", "abc12"), "Save"));
        Phone.press(type(dialog, "ann", "secret2", "secret2"), "Save");
        heard("password\tann\tsecret2");
        showsGame();
    }

    @Test
    public void g05FriendRequestRefusesBlankAndTakenNames() throws Exception {
        // A name of only a space is refused, a name is sent in lower case and an empty group is
        // allowed. After logging in again the list holds the group with its member, and an
        // upper-case name that is already listed is refused.
        Form dialog = open("Add friend", "Add friend");
        assertEquals("Enter a name.", message(type(dialog, " ", "mates"), "Check"));
        Phone.press(type(dialog, "Bob", "mates"), "Check");
        heard("friend\tbob\tmates");
        Phone.press(type(open("Add friend", "Add friend"), "Dan", ""), "Check");
        heard("friend\tdan\t");
        Network.login("ann", "secret2", 1, "1", "1.0", "2.1", 1);
        assertEquals("mates", game.friendList.rooms[0].name);
        assertEquals("bob", game.friendList.rooms[0].items[0].name);
        assertNull(game.friendList.rooms[1].items);
        assertEquals("That name is already in the list.", message(type(open("Add friend", "Add friend"), "BOB", "x"), "Check"));
    }

    @Test
    public void g06DeleteCharacterTrimsAndLimitsTheName() throws Exception {
        // A second socket logs in another user so that deleting that name can succeed. Names are
        // trimmed, a group's name is refused, and the 26 letters a to z are cut to the first 20, a
        // to t.
        Socket other = new Socket("localhost", 7010);
        other.getOutputStream().write("login\tcarl\tpw\n".getBytes());
        heard("login\tcarl\tpw");
        Form dialog = open("Delete character", "Delete character");
        assertEquals("Enter a character name.", message(type(dialog, "  "), "Check"));
        assertEquals("That name is in the list.", message(type(dialog, " mates "), "Check"));
        Phone.press(type(dialog, "abcdefghijklmnopqrstuvwxyz"), "Check");
        heard("delete\tabcdefghijklmnopqrst");
        // The server's refusal stays shown over the closed dialog, then goes back to the game.
        Alert alert = (Alert) Phone.shown(midlet, Alert.class, null);
        assertEquals("No such character", alert.getString());
        Phone.press(alert, "OK");
        showsGame();
        Phone.press(type(open("Delete character", "Delete character"), " carl "), "Check");
        heard("delete\tcarl");
        showsGame();
        other.close();
    }

    @Test
    public void g07RenameAGroupOrAddAFriendToOne() throws Exception {
        // The same Rename command renames the selected group at index 0, or, for the friend at
        // index 1, adds that friend to a group; the title shows which.
        game.friendList.setSelected(0);
        Form dialog = open("Rename", "Rename mates as:");
        assertEquals("Enter the new name.", message(type(dialog, " "), "Rename"));
        assertEquals("That name is in the list.", message(type(dialog, "dan"), "Rename"));
        Phone.press(type(dialog, "pals"), "Rename");
        heard("rename\tmates\tpals");
        assertEquals("pals", game.friendList.rooms[0].name);
        game.friendList.setSelected(1);
        Phone.press(type(open("Rename", "Add to a group: dan"), "pals"), "Set");
        heard("add\tdan\tpals");
        assertEquals("dan", game.friendList.rooms[0].items[1].name);
    }

    @Test
    public void g08DeleteOnlyAnEmptyGroupOrRequestAFriend() throws Exception {
        // Request on a non-empty group is refused, while on a friend it sends a request. Emptying
        // the group with an empty Parameter array lets Delete go through, leaving one group.
        game.friendList.setSelected(0);
        Phone.press(game, "Request");
        Alert alert = (Alert) Phone.shown(midlet, Alert.class, null);
        assertEquals("Only an empty group can be deleted.", alert.getString());
        Phone.press(alert, "OK");
        game.friendList.setSelected(1);
        Phone.press(open("Request", "Request dan?"), "OK");
        heard("friend\tdan");
        game.friendList.rooms[0].setParameters(new Parameter[0]);
        game.friendList.setSelected(0);
        Phone.press(open("Request", "Delete pals?"), "OK");
        heard("remove\tpals");
        assertEquals(1, game.friendList.rooms.length);
        Network.login("ann", "secret2", 1, "1", "1.0", "2.1", 1);
        assertEquals("dan", game.friendList.rooms[0].name);
    }

    @Test
    public void g09NicknameIsSavedOrCleared() throws Exception {
        // The nickname is saved, read back through SoundPool.getSavedPassword and offered again in
        // the dialog; a space-only entry clears it and sends an empty value.
        Phone.press(type(open("Nickname", "Nickname"), "Annie"), "Save");
        heard("nick\tAnnie");
        assertEquals("Annie", SoundPool.getSavedPassword());
        Form dialog = open("Nickname", "Nickname");
        assertEquals("Annie", ((TextField) dialog.get(0)).getString());
        Phone.press(type(dialog, " "), "Save");
        heard("nick\t");
        assertEquals("", SoundPool.getSavedPassword());
    }

    @Test
    public void g10InviteSendsTheGroupsMembers() throws Exception {
        // Logging in again after adding two members to a new group loads that group. Invite and
        // Invite members both send the message followed by the members, tab-separated; once the
        // group is emptied, Send closes the dialog and sends nothing.
        Phone.press(type(open("Add friend", "Add friend"), "eve", "crew"), "Check");
        Phone.press(type(open("Add friend", "Add friend"), "fay", "crew"), "Check");
        Network.login("ann", "secret2", 1, "1", "1.0", "2.1", 1);
        game.friendList.setSelected(1);
        Form dialog = open("Invite", "Invite crew members: ");
        assertEquals("Enter a message.", message(type(dialog, ""), "Send"));
        Phone.press(type(dialog, "hi"), "Send");
        heard("invite\thi\teve\tfay");
        Phone.press(type(open("Invite members", "Invite crew members: "), "yo"), "Send");
        heard("invite\tyo\teve\tfay");
        game.friendList.rooms[1].setParameters(new Parameter[0]);
        Phone.press(type(open("Invite", "Invite crew members: "), "hey"), "Send");
        showsGame();
        assertFalse(heard.contains("invite\they"));
    }

    @Test
    public void g11RoomListJoinsTheSelectedRoom() throws Exception {
        // Labels are numbered from 1. DOWN moves to the second room, so Enter sends join 2, and
        // Close leaves the names null.
        Phone.press(game, "Rooms");
        MainScreen rooms = (MainScreen) Phone.shown(midlet, MainScreen.class, null);
        assertArrayEquals(new String[] {"1. Lobby", "2. Arena", "3. Garden"}, ListState.labels);
        rooms.onEvent(Canvas.DOWN);
        Phone.press(rooms, "Enter");
        heard("join\t2");
        showsGame();
        assertTrue(game.roomPanel.rooms[1].joined);
        Phone.press(game, "Rooms");
        Phone.press(Phone.shown(midlet, MainScreen.class, null), "Close");
        showsGame();
        assertNull(GameData.getNames());
    }

    @Test
    public void g12PublicRoomsToggleMembership() throws Exception {
        // FIRE toggles the selected room; joining room 1 first leaves the joined room 2, and a
        // second FIRE leaves room 1.
        game.roomPanel.setSelected(0);
        game.onEvent(Canvas.FIRE);
        heard("leave\t2");
        heard("notice\t1");
        assertTrue(game.roomPanel.rooms[0].joined);
        assertFalse(game.roomPanel.rooms[1].joined);
        game.onEvent(Canvas.FIRE);
        heard("leave\t1");
        assertFalse(game.roomPanel.rooms[0].joined);
    }

    @Test
    public void g13LeaveGroupLeavesTheJoinedRoom() throws Exception {
        // Joining the third room and then using Leave room sends leave 3, removes the room panel
        // and resets the subtitle.
        game.roomPanel.setSelected(2);
        game.onEvent(Canvas.FIRE);
        heard("notice\t3");
        Phone.press(open("Leave room", "Leave room"), "OK");
        heard("leave\t3");
        assertNull(game.roomPanel);
        assertEquals("Rooms", game.header.subtitle);
    }

    @Test
    public void g14HelpReadsTheSavedDetailsAndCloses() throws Exception {
        // Help opens a dialog whose Close leads back to the game screen.
        Phone.press(open("Help", "Help"), "Close");
        showsGame();
    }

    @Test
    public void g15LogoutClearsTheLists() throws Exception {
        // Logging out sends logout, drops the room state, empties the friend list and sets the
        // title.
        Phone.press(open("Log out", "Log out"), "OK");
        heard("logout\t1");
        assertNull(game.roomState);
        assertEquals(0, game.friendList.rooms.length);
        assertEquals("Logged out", game.header.title);
    }

    @Test
    public void g16LaunchRunsTheCallbackOfTheAnswer() {
        // Launch runs the callback that matches the answer: rooms succeeds, while join fails
        // because the user has logged out, and the error answer is kept on the request.
        final String[] ran = new String[1];
        Callback success = new Callback() {
            public void execute() {
                ran[0] = "success";
            }
        };
        Callback failure = new Callback() {
            public void execute() {
                ran[0] = "failure";
            }
        };
        RequestLauncher.launch("", "rooms", success, failure);
        assertEquals("success", ran[0]);
        RequestLauncher.launch("2", "join", success, failure);
        assertEquals("failure", ran[0]);
        assertEquals("ERR\tNot logged in", RequestLauncher.getRequest().answer);
    }

    @Test
    public void g17LeaveTheServerForTheLoginScreen() throws Exception {
        // Leaving the server returns to the login screen and clears the selected room; a launch
        // after that gets no answer.
        Phone.press(open("Leave server", "Leave server"), "OK");
        Phone.shown(midlet, GameData.getLoginScreen().getClass(), null);
        assertNull(GameData.getSelectedRoom());
        RequestLauncher.launch("", "rooms", null, null);
        assertNull(RequestLauncher.getRequest().answer);
    }

    @Test
    public void g18QuitAsksFirst() throws Exception {
        // Cancel keeps the MIDlet running; Yes ends it. Passing the first dialog as old makes the
        // second Quit form a new one.
        Phone.press(GameData.getLoginScreen(), "Quit");
        Phone.press(dialog = (Form) Phone.shown(midlet, Form.class, "Quit"), "Cancel");
        Phone.shown(midlet, GameData.getLoginScreen().getClass(), null);
        Phone.press(GameData.getLoginScreen(), "Quit");
        Phone.press(Phone.shown(midlet, Form.class, "Quit", dialog), "Yes");
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    // The host starts the MIDlet again, as after a restart, with its record stores kept.
    @Test
    public void g19AutoLoginConnectsAtOnceOnTheNextStart() throws Exception {
        // Saves auto-login, resets slots 0 to 17 as a fresh start would, and calls the protected
        // startApp through reflection; the game screen must then appear without the login screen
        // being used.
        GameData.setAutoLogin(true);
        LoginStore.saveSettings();
        for (int slot = 0; slot < 18; slot++) {
            CleanupDispatcher.dispatchCleanup(15310, 0, slot);
        }
        midlet = new OlaMIDlet();
        Method startApp = OlaMIDlet.class.getDeclaredMethod("startApp");
        startApp.setAccessible(true);
        startApp.invoke(midlet);
        Phone.shown(midlet, MenuScreen.class, null);
        assertEquals("Local", GameData.getSelectedRoom());
    }

}
