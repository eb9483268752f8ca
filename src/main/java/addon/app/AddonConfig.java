/*
 * A class of the add-on module (2290) that keeps no static state; CleanupDispatcher resets it through cleanup.
 */
package addon.app;

public final class AddonConfig {

    public static void cleanup() {
    }

}
