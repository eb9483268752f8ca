/*
 * A class of the cleaner module (15373) that keeps no static state; CleanupDispatcher resets it through cleanup.
 */
package cleaner.app;

public final class CleanerStore {

    public static void cleanup() {
    }

}
