/*
 * A class of the browser module (2878) that keeps no static state; CleanupDispatcher resets it through cleanup.
 */
package browser.app;

public final class BrowserPage {

    public static void cleanup() {
    }

}
