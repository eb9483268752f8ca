/*
 * The texts of the game: labels, dialog titles and messages, made once by init.
 */
package game.core;

/**
 * Holds the game's fixed texts as final fields of one shared, lazily made instance. init makes
 * that instance only when none exists, and get calls init first, so get never returns null.
 * cleanup drops the instance, and the next get builds a fresh one. Callers read every label, title
 * and message through Core.get(). MenuScreen and GameData use them to title buttons and to show
 * messages.
 */
public final class Core {

    /**
     * The single shared instance: null before the first init or get, and again after cleanup.
     */
    private static Core instance;

    /**
     * These are instance fields, not static ones, so they are reached only through the object that
     * get returns.
     */
    public final String okLabel = "OK";
    public final String yesLabel = "Yes";
    public final String noLabel = "No";
    public final String cancelLabel = "Cancel";
    public final String closeLabel = "Close";
    public final String enterLabel = "Enter";
    public final String checkLabel = "Check";
    public final String confirmLabel = "Send";
    public final String saveLabel = "Save";
    public final String setLabel = "Set";
    public final String renameLabel = "Rename";
    public final String groupLabel = "Rooms";
    public final String connectTitle = "Log in";
    public final String registerTitle = "Change password";
    public final String checkTitle = "Add friend";
    public final String deleteTitle = "Delete character";
    public final String settingsTitle = "Nickname";
    public final String logoutTitle = "Log out";
    public final String leaveGroupTitle = "Leave room";
    public final String exitGameTitle = "Leave server";
    public final String exitTitle = "Quit";
    public final String helpTitle = "Help";
    public final String renamePrefix = "Rename";
    public final String renameSuffix = "as:";
    public final String addFriendPrefix = "Add to a group:";
    public final String membersTitlePrefix = "Invite";
    public final String membersTitleSuffix = "members";
    public final String deleteCharacterPrompt = "Delete";
    public final String profilePrompt = "Request";
    public final String connectingMessage = "Connecting...";
    public final String waitMessage = "Please wait...";
    public final String loggedOutMessage = "Logged out";
    public final String disconnectedMessage = "Disconnected";
    public final String missingUsernameMessage = "Enter the username.";
    public final String missingPasswordMessage = "Enter the password.";
    public final String fillAllFieldsMessage = "Fill in all fields.";
    public final String passwordMismatchMessage = "The passwords do not match.";
    public final String passwordTooShortMessage = "The password needs at least 6 characters.";
    public final String invalidNameMessage = "Enter a name.";
    public final String nameTakenMessage = "That name is already in the list.";
    public final String noCharacterMessage = "Enter a character name.";
    public final String alreadyExistsMessage = "That name is in the list.";
    public final String emptyNameMessage = "Enter the new name.";
    public final String cannotDeleteMessage = "Only an empty group can be deleted.";
    public final String missingNameMessage = "Enter a message.";

    public static void
    init() {
        // A second call leaves the existing instance in place.
        if (Core.instance == null) {
            Core.instance = new Core();
        }
    }

    public static Core
    get() {
        // Calling init here means that a get after cleanup builds the instance again instead of
        // returning null.
        Core.init();
        return Core.instance;
    }

    public static void
    cleanup() {
        // Only the shared reference is cleared. A Core that get handed out earlier stays usable by
        // whoever still holds it.
        Core.instance = null;
    }

}
