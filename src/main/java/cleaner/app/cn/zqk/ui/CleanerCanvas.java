/*
 * A class of the cleaner module (15373) that keeps no static state; CleanupDispatcher resets it through cleanup.
 */
package cleaner.app.cn.zqk.ui;

public final class CleanerCanvas {

    public static void cleanup() {
    }

}
