/*
 * Job G19: the stored details, in the record stores of MicroEmulator's host, across a restart.
 */
package game.core;

import static org.junit.Assert.*;

import app.boot.ClassLoaderHelper;
import app.boot.CleanupDispatcher;
import app.boot.Phone;

import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.Test;

public class LoginStoreTest {

    /**
     * Starting the MIDlet once gives every test the host's record stores.
     */
    @BeforeClass
    public static void start() throws Exception {
        Phone.start("wqw.a.com.asao.newola.main.OlaMIDlet");
    }

    /**
     * Deleting a store that does not exist throws, which is ignored, so a test starts with no
     * store either way.
     */
    static void wipe(String store) {
        try {
            ClassLoaderHelper.deleteRecordStore(store, -50, 0);
        } catch (Exception missing) {
        }
    }

    // What a new start of the MIDlet sees: the classes' static state is reset.
    static void restart() {
        // Slot 9 resets LoginStore, as RuntimeTest checks, so the loads that follow have to read
        // the record stores again instead of using the static state.
        CleanupDispatcher.dispatchCleanup(15310, 0, 9);
        CleanupDispatcher.dispatchCleanup(15310, 0, 4);
    }

    /**
     * Both saves must survive the reset; saving the account details also sets the selected room,
     * which is read back through GameData.
     */
    @Test
    public void detailsSurviveARestart() {
        wipe("ola2logininfo");
        wipe("ola2yahoologininfo");
        LoginStore.saveLoginInfo("ann", "pw", "1", "0");
        LoginStore.saveYahooInfo("ann", "secret", true, "Local");
        restart();
        assertArrayEquals(new String[] {"ann", "pw", "1", "0"}, LoginStore.loadLoginInfo());
        assertEquals("Local", GameData.getSelectedRoom());
        assertArrayEquals(new String[] {"ann", "secret", "1"}, LoginStore.loadYahooInfo("Local"));
    }

    /**
     * A store with only two records counts as partial: loadLoginInfo returns the defaults "", "",
     * "1", "0" and leaves the server index at 3. saveLoginMode(0) then rewrites the store, so the
     * mode reads "0", the server index becomes 0 and the room is "Local".
     */
    @Test
    public void loginInfoComesOnlyFromAFullStoreAndSaveLoginModeRebuildsAPartialOne() throws Exception {
        wipe("ola2logininfo");
        RecordStore partial = ClassLoaderHelper.openRecordStore("ola2logininfo", true, -50, 0);
        partial.addRecord(new byte[] {0, 1, 'x'}, 0, 3);
        partial.addRecord(new byte[] {0, 1, 'y'}, 0, 3);
        partial.closeRecordStore();
        GameData.setServerIndex(3);
        assertArrayEquals(new String[] {"", "", "1", "0"}, LoginStore.loadLoginInfo());
        assertEquals(3, GameData.getServerIndex());
        LoginStore.saveLoginMode(0);
        assertArrayEquals(new String[] {"", "", "0", "0"}, LoginStore.loadLoginInfo());
        assertEquals(0, GameData.getServerIndex());
        assertEquals("Local", GameData.getSelectedRoom());
    }

    /**
     * Details come back only for the key they were saved under; any other key gives two empty
     * strings and "0". A second save replaces the first, and a false flag reads back as "0".
     */
    @Test
    public void accountDetailsOnlyForTheirKeyWithTheRightFlag() {
        wipe("ola2yahoologininfo");
        LoginStore.saveYahooInfo("ann", "pw", true, "Local");
        assertArrayEquals(new String[] {"ann", "pw", "1"}, LoginStore.loadYahooInfo("Local"));
        assertArrayEquals(new String[] {"", "", "0"}, LoginStore.loadYahooInfo("Other"));
        LoginStore.saveYahooInfo("bob", "pw2", false, "Local");
        assertArrayEquals(new String[] {"bob", "pw2", "0"}, LoginStore.loadYahooInfo("Local"));
    }

    /**
     * The first load creates the store with defaults and the second reads it back: sound on,
     * auto-login off. The changed values must then survive the reset.
     */
    @Test
    public void settingsAreCreatedWithDefaultsAndReadBack() {
        wipe("ola2setting");
        LoginStore.loadSettings();
        LoginStore.loadSettings();
        assertTrue(GameData.getSoundEnabled());
        assertFalse(GameData.getAutoLogin());
        GameData.setSoundEnabled(false);
        GameData.setAutoLogin(true);
        LoginStore.saveSettings();
        restart();
        LoginStore.loadSettings();
        assertFalse(GameData.getSoundEnabled());
        assertTrue(GameData.getAutoLogin());
    }

}
