/*
 * The state of the game program and its display: the screen shown, the dialog over it with its
 * fields, the servers with the one chosen, the room list and the settings flags.
 */
package game.core;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.microedition.io.StreamConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.TextField;

import wqw.a.com.asao.newola.main.OlaMIDlet;

/**
 * Keeps, in static fields, the game program's screens, dialogs, server choice and flags, and
 * drives the Display of OlaMIDlet.instance. setScreen shows a screen and records it, so alerts and
 * closed dialogs come back to it. showOptions builds a Form from the shared Field objects; when
 * any of its buttons fires, it copies the typed values into those fields and then runs that
 * button's Callback. hideDialog, refreshScreen and the shared cancel callback go back from a
 * dialog to the recorded screen. selectServer fills Session's host and port, connect opens the
 * socket that Network uses, and cleanup resets the mutable statics so screens are rebuilt on next
 * use.
 */
public final class GameData {

    // A field of the dialogs: its text, or whether it is checked, as typed when a button was pressed.
    public static final class Field {

        /**
         * Starts empty, so the first dialog that binds this field offers a blank text box.
         */
        public String text = "";

        // 0 for no limit; each dialog starts with none.
        public int maxLength;

        /**
         * Set from the first choice of a ChoiceGroup. It also gives the remember box its initial
         * state each time that dialog is built.
         */
        public boolean checked;

        /**
         * The control bound in the dialog now shown. showOptions unbinds every field before it
         * adds the ones its type needs, so a field absent from the dialog is not read.
         */
        private Item item;

        public void
        setText(String text) {
            // Stores the text even when no control is bound, so the next dialog that binds this
            // field starts with it.
            this.text = text;
            if (this.item instanceof TextField) {
                ((TextField) this.item).setString(text);
            }
        }

        public String
        getText() {
            return this.text;
        }

        private void
        read() {
            // When no control is bound, neither branch runs and the field keeps its previous text
            // and checked state.
            if (this.item instanceof TextField) {
                this.text = ((TextField) this.item).getString();
                // A maxLength of 0 skips the cut. With a limit of 6, a typed "abcdefgh" is stored
                // as "abcdef".
                if (this.maxLength > 0 && this.text.length() > this.maxLength) {
                    this.text = this.text.substring(0, this.maxLength);
                }
            } else if (this.item instanceof ChoiceGroup) {
                // Only choice 0 is read: the single Remember entry that showOptions creates.
                this.checked = ((ChoiceGroup) this.item).isSelected(0);
            }
        }

    }

    // The servers: name, host and port.
    private static final String[] serverNames = {"Local"};
    /**
     * Index i in serverNames, serverHosts and serverPorts describes the same server.
     */
    private static final String[] serverHosts = {"localhost"};
    private static final int[] serverPorts = {7010};
    /**
     * One entry each; getChannelIndex and getVersionIndex always return 0 to match.
     */
    private static final String[] channels = {"1"};
    private static final String[] versions = {"1.0"};

    /**
     * The screen last passed to setScreen. Alerts and hideDialog return to it.
     */
    private static Screen screen;
    /**
     * The Form of the open dialog, or null. While it is set, showMessage returns to it instead of
     * to the screen.
     */
    private static Form dialog;
    private static Screen loginScreen;
    private static MenuScreen gameScreen;
    private static Image icon;

    /**
     * Shared by all dialogs: text typed into a field in one dialog prefills the same field in the
     * next dialog.
     */
    private static final Field usernameField = new Field();
    private static final Field passwordField = new Field();
    private static final Field confirmPasswordField = new Field();
    private static final Field targetField = new Field();
    private static final Field rememberBox = new Field();

    /**
     * One instance serves every Cancel button; it only closes the dialog.
     */
    private static final Callback cancelCallback = new Callback() {
        public void execute() {
            GameData.hideDialog();
        }
    };

    /**
     * Holds the chosen server name. getSavedName returns it too, so setSelectedRoom also changes
     * that key.
     */
    private static String selectedRoom;
    private static int serverIndex;
    private static String[] roomList;
    private static String[] roomIds;
    private static boolean soundEnabled;
    private static boolean autoLogin;

    private static Display
    getDisplay() {
        // Looked up on each call, so it follows whatever OlaMIDlet.instance holds at that moment.
        return Display.getDisplay(OlaMIDlet.instance);
    }

    // Screens

    public static Screen
    getScreen() {
        return GameData.screen;
    }

    public static void
    setScreen(Screen screen) {
        // Recorded before it is shown, so later alerts and hideDialog know where to return.
        GameData.screen = screen;
        GameData.getDisplay().setCurrent(screen);
    }

    // Lists the servers; the left button connects to the one selected.
    public static Screen
    getLoginScreen() {
        // Built once and reused until cleanup clears it.
        if (GameData.loginScreen == null) {
            GameData.loginScreen = new Screen() {
                public void buildList() {
                    // Runs whenever the screen rebuilds its rows, replacing the shared ListState
                    // rows with the server names.
                    ListState.allocate(GameData.serverNames);
                }
            };
            GameData.loginScreen.leftButton = new Button(Core.get().enterLabel, new Callback() {
                public void execute() {
                    // The selected row indexes serverNames directly, because the list was built
                    // from that same array.
                    GameData.selectServer(GameData.serverNames[GameData.loginScreen.getSelected()]);
                    // Once the server and its Session host and port are set, an AutoLoginTask
                    // built with the shared texts is run.
                    new AutoLoginTask(Core.get()).run();
                }
            });
            // The right soft key asks for confirmation before quitting.
            GameData.loginScreen.rightButton = new Button(Core.get().exitTitle, new ExitConfirmAction(new SoundPool()));
        }
        return GameData.loginScreen;
    }

    public static void
    showLoginScreen() {
        GameData.setScreen(GameData.getLoginScreen());
    }

    public static MenuScreen
    getGameScreen() {
        // Made on first use. The MenuScreen constructor itself calls getWidth, which builds the
        // login screen.
        if (GameData.gameScreen == null) {
            GameData.gameScreen = new MenuScreen();
        }
        return GameData.gameScreen;
    }

    // Drops the dialog.
    public static void
    resetView() {
        // Only forgets the Form; what is on the display does not change.
        GameData.dialog = null;
    }

    public static void
    refresh() {
        GameData.setScreen(GameData.getGameScreen());
    }

    // Closes the dialog and shows the current screen's rows afresh.
    public static void
    refreshScreen() {
        // Closes the dialog first, then screen.refresh rebuilds the rows of the recorded screen.
        GameData.hideDialog();
        GameData.screen.refresh();
    }

    public static void
    showHeader(String text) {
        // The title goes on the game screen, which is built here if needed, whether or not it is
        // the one shown.
        GameData.getGameScreen().header.setTitle(text);
        GameData.getGameScreen().repaint();
    }

    public static int
    getWidth() {
        // Measured on the login screen, which this call builds if it does not exist yet;
        // MenuScreen sizes its panel from it.
        return GameData.getLoginScreen().getWidth();
    }

    public static int
    getHeight() {
        return GameData.getLoginScreen().getHeight();
    }

    // A blank placeholder: the game has no art.
    public static Image
    getIcon() {
        if (GameData.icon == null) {
            // Made once as an 8 by 8 mutable image, then shared by every caller.
            GameData.icon = Image.createImage(8, 8);
        }
        return GameData.icon;
    }

    public static void
    exitApp() {
        OlaMIDlet.instance.notifyDestroyed();
    }

    // Dialogs

    private static void
    addField(Form form, Field field, String label, int constraints) {
        // The box starts with the field's stored text and takes at most 64 characters. The
        // constraint chooses plain or password input.
        field.item = new TextField(label, field.text, 64, constraints);
        form.append(field.item);
    }

    /*
     * Shows a dialog with the fields of its type: 1 and 9 none; 2 target; 3 username and target;
     * 4 username; 6 username, password and remember box; 8 username, password and confirmation.
     * Each label is a button: the typed text goes into the fields, then its callback runs.
     */
    public static void
    showOptions(String title, String[] labels, Callback[] callbacks, int type) {
        // Final so that the listener below reads this same array when a button fires.
        final Field[] fields = {GameData.usernameField, GameData.passwordField, GameData.confirmPasswordField,
            GameData.targetField, GameData.rememberBox};
        // Unbinds each field and drops its limit, so neither a control nor a maxLength from an
        // earlier dialog carries over.
        for (int i = 0; i < fields.length; i++) {
            fields[i].item = null;
            fields[i].maxLength = 0;
        }
        Form form = new Form(title);
        // The append order sets the order on screen: name, password, confirmation, group, then the
        // remember box. Type 4 labels the name box "Text".
        if (type == 3 || type == 4 || type == 6 || type == 8) {
            GameData.addField(form, GameData.usernameField, type == 4 ? "Text" : "Name", TextField.ANY);
        }
        if (type == 6 || type == 8) {
            GameData.addField(form, GameData.passwordField, "Password", TextField.PASSWORD);
        }
        if (type == 8) {
            GameData.addField(form, GameData.confirmPasswordField, "Confirm", TextField.PASSWORD);
        }
        if (type == 2 || type == 3) {
            GameData.addField(form, GameData.targetField, "Group", TextField.ANY);
        }
        if (type == 6) {
            // Rebuilt for each dialog and preselected from the box's last checked value.
            GameData.rememberBox.item = new ChoiceGroup(null, ChoiceGroup.MULTIPLE, new String[] {"Remember"}, null);
            ((ChoiceGroup) GameData.rememberBox.item).setSelectedIndex(0, GameData.rememberBox.checked);
            form.append(GameData.rememberBox.item);
        }
        // Labels and callbacks pair by index, so callbacks needs at least as many entries as
        // labels.
        for (int i = 0; i < labels.length; i++) {
            form.addCommand(new Button(labels[i], callbacks[i]));
        }
        form.setCommandListener(new CommandListener() {
            public void commandAction(Command command, Displayable displayable) {
                // Every field is read before the callback runs, so the callback sees the values
                // just typed.
                for (int i = 0; i < fields.length; i++) {
                    fields[i].read();
                }
                ((Button) command).callback.run();
            }
        });
        // Recorded so that a message shown while this form is up returns to it.
        GameData.dialog = form;
        GameData.getDisplay().setCurrent(form);
    }

    public static void
    showPrompt(String title, String label, Callback callback, int type) {
        // A one-button form of the given type.
        GameData.showOptions(title, new String[] {label}, new Callback[] {callback}, type);
    }

    public static void
    showMessage(String text) {
        // Type 0 gives an information alert.
        GameData.showMessage(text, 0);
    }

    // Shows the text over the dialog, or the screen, and goes back to it; type 5 is an error.
    public static void
    showMessage(String text, int type) {
        // Only type 5 gives an error alert; every other type gives an information alert.
        Alert alert = new Alert(null, text, null, type == 5 ? AlertType.ERROR : AlertType.INFO);
        // For example, a validation message over the login dialog goes back to that dialog, and
        // one shown with no dialog open goes back to the screen.
        GameData.getDisplay().setCurrent(alert, GameData.dialog != null ? (Displayable) GameData.dialog : GameData.screen);
    }

    // Goes back to the screen; a message the request has just shown stays until dismissed first.
    public static void
    hideDialog() {
        // The dialog is forgotten first, so any later showMessage returns to the screen.
        GameData.resetView();
        Displayable current = GameData.getDisplay().getCurrent();
        // If an alert is up, the screen is queued to follow it, so the message stays until it is
        // dismissed.
        if (current instanceof Alert) {
            GameData.getDisplay().setCurrent((Alert) current, GameData.screen);
        } else {
            GameData.getDisplay().setCurrent(GameData.screen);
        }
    }

    public static Callback
    getCancelCallback() {
        return GameData.cancelCallback;
    }

    public static Field
    getUsernameField() {
        return GameData.usernameField;
    }

    public static Field
    getPasswordField() {
        return GameData.passwordField;
    }

    public static Field
    getConfirmPasswordField() {
        return GameData.confirmPasswordField;
    }

    public static Field
    getTargetField() {
        return GameData.targetField;
    }

    public static Field
    getRememberBox() {
        return GameData.rememberBox;
    }

    // State

    // Opens the connection that Network's calls use, then runs the callback.
    public static void
    connect(String host, int port, Callback callback, int type) {
        try {
            // Fills Network's shared connection and streams, which every later Network call uses.
            Network.connection = (StreamConnection) Connector.open("socket://" + host + ":" + port);
            Network.input = Network.connection.openInputStream();
            Network.output = Network.connection.openOutputStream();
        } catch (IOException e) {
            // On failure the error is shown with the caller's alert type, and the callback does
            // not run.
            GameData.showMessage(Core.get().disconnectedMessage + ": " + e.getMessage(), type);
            return;
        }
        // Reached only when the connection and both streams opened.
        callback.run();
    }

    // Chooses the server by name, with its host and port.
    public static void
    selectServer(String name) {
        // The name is stored even when no server matches it; serverIndex and the Session values
        // then keep their old values.
        GameData.selectedRoom = name;
        // Each match overwrites the index, host and port, so with unique names only the single
        // matching entry counts.
        for (int i = 0; i < GameData.serverNames.length; i++) {
            if (GameData.serverNames[i].equals(name)) {
                GameData.serverIndex = i;
                Session.getInstance().host = GameData.serverHosts[i];
                Session.getInstance().port = GameData.serverPorts[i];
            }
        }
    }

    public static String
    getSelectedRoom() {
        return GameData.selectedRoom;
    }

    public static void
    setSelectedRoom(String room) {
        GameData.selectedRoom = room;
    }

    // The key that the account details are saved under: the server chosen.
    public static String
    getSavedName() {
        // The same value as getSelectedRoom.
        return GameData.selectedRoom;
    }

    public static String[]
    getServerNames() {
        return GameData.serverNames;
    }

    public static int
    getServerIndex() {
        return GameData.serverIndex;
    }

    public static void
    setServerIndex(int index) {
        GameData.serverIndex = index;
    }

    public static String[]
    getChannels() {
        return GameData.channels;
    }

    public static int
    getChannelIndex() {
        // There is only one channel.
        return 0;
    }

    public static String[]
    getVersions() {
        return GameData.versions;
    }

    public static int
    getVersionIndex() {
        // There is only one version.
        return 0;
    }

    public static void
    setRoomList(String[] rooms) {
        GameData.roomList = rooms;
    }

    public static String[]
    getNames() {
        // getNames and getGameListRooms both return the array that setRoomList stored, not a copy.
        return GameData.roomList;
    }

    public static String[]
    getGameListRooms() {
        return GameData.roomList;
    }

    public static void
    setRoomIds(String[] ids) {
        GameData.roomIds = ids;
    }

    public static String[]
    getRoomIds() {
        return GameData.roomIds;
    }

    public static boolean
    getSoundEnabled() {
        return GameData.soundEnabled;
    }

    public static void
    setSoundEnabled(boolean enabled) {
        GameData.soundEnabled = enabled;
    }

    public static boolean
    getAutoLogin() {
        return GameData.autoLogin;
    }

    public static void
    setAutoLogin(boolean enabled) {
        GameData.autoLogin = enabled;
    }

    public static void
    cleanup() {
        // Clears every mutable static. The final Field objects keep their text, and both screens
        // are built again when next asked for.
        GameData.screen = null;
        GameData.dialog = null;
        GameData.loginScreen = null;
        GameData.gameScreen = null;
        GameData.icon = null;
        GameData.selectedRoom = null;
        GameData.serverIndex = 0;
        GameData.roomList = null;
        GameData.roomIds = null;
        GameData.soundEnabled = false;
        GameData.autoLogin = false;
    }

}
