/*
 * A class of the game module (15310) that keeps no static state; CleanupDispatcher resets it through cleanup.
 */
package game.core;

public final class Player {

    public static void cleanup() {
    }

}
