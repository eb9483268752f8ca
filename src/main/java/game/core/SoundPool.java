/*
 * Keeps the nickname saved in this run.
 */
package game.core;

public final class SoundPool {

    /**
     * Starts empty and cleanup restores the empty string, so the getter returns null only after
     * setSavedPassword(null).
     */
    private static String savedPassword = "";

    public static String
    getSavedPassword() {
        return SoundPool.savedPassword;
    }

    public static void
    setSavedPassword(String password) {
        SoundPool.savedPassword = password;
    }

    public static void
    cleanup() {
        SoundPool.savedPassword = "";
    }

}
