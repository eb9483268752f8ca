/*
 * Jobs R1 and R2: the deferred class set-up and the reset of a class's static state.
 */
package app.boot;

import static org.junit.Assert.*;

import game.core.LoginStore;
import game.core.RequestLauncher;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class RuntimeTest {

    /**
     * The buffer collects what ClassLoaderHelper prints, and setting state to 0 forces a new
     * set-up. Calling the getter and then the setter must print exactly one classLoaded line,
     * which shows that set-up ran once for both calls.
     */
    @Test
    public void setUpRunsOnceAndReportsItself() {
        ByteArrayOutputStream report = new ByteArrayOutputStream();
        ClassLoaderHelper.out = new PrintStream(report, true);
        ClassInitGuard.state = 0;
        assertArrayEquals(new byte[] {0x54, 0x4F, 0x4D, 0x41}, ClassInitGuard.getTag());
        ClassInitGuard.setTag(new byte[] {1});
        assertArrayEquals(new byte[] {1}, ClassInitGuard.getTag());
        assertEquals("classLoaded 16 -50 0\n", report.toString().replace("\r", ""));
    }

    /**
     * After both classes are set up, the calls whose arguments differ in any one position leave
     * both states at 2. Only (15310, 0, 9) resets LoginStore, and only (15310, 0, 2) resets
     * RequestLauncher.
     */
    @Test
    public void cleanupResetsOnlyTheListedSlot() {
        RequestLauncher.initClass();
        LoginStore.ensureInitialized();
        CleanupDispatcher.dispatchCleanup(0, 0, 9);
        CleanupDispatcher.dispatchCleanup(15310, 1, 9);
        CleanupDispatcher.dispatchCleanup(15310, 0, 18);
        CleanupDispatcher.dispatchCleanup(2878, 0, 9);
        assertEquals(2, LoginStore.initState);
        assertEquals(2, RequestLauncher.state);
        CleanupDispatcher.dispatchCleanup(15310, 0, 9);
        assertEquals(0, LoginStore.initState);
        assertEquals(2, RequestLauncher.state);
        CleanupDispatcher.dispatchCleanup(15310, 0, 2);
        assertEquals(0, RequestLauncher.state);
    }

}
