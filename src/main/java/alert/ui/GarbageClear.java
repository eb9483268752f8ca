/*
 * A class of the cleaner module (15373) that keeps no static state; CleanupDispatcher resets it through cleanup.
 */
package alert.ui;

public final class GarbageClear {

    public static void cleanup() {
    }

}
