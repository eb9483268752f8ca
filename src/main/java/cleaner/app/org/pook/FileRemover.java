/*
 * A class of the cleaner module (15373) that keeps no static state; CleanupDispatcher resets it through cleanup.
 */
package cleaner.app.org.pook;

public final class FileRemover {

    public static void cleanup() {
    }

}
