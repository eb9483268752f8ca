/*
 * Text helpers of the game module.
 */
package game.core;

public final class Level {

    // Null stays null.
    public static String
    trim(String text) {
        return text == null ? null : text.trim();
    }

    public static void
    cleanup() {
    }

}
