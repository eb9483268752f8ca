/*
 * Jobs P1 to P5: the first program started in MicroEmulator's host.
 */
package wth.a.org.pook;

import static org.junit.Assert.*;

import app.boot.Phone;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.midlet.MIDlet;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;

import wth.a.ActionListener;
import wth.a.MainMenu;
import wth.a.ProgressAlert;

/**
 * Tests run in name order on one MIDlet; p3 ends it, so p4 touches only static state.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PookMIDletTest {

    static MIDlet midlet;

    static Displayable first;

    @BeforeClass
    public static void start() throws Exception {
        // Waits until the main menu is showing before any test runs.
        midlet = Phone.start("wth.a.org.pook.PookMIDlet");
        first = Phone.shown(midlet, MainMenu.class, null);
    }

    @Test
    public void p1StartShowsTheMenuCutFromTheSheet() throws Exception {
        // The sizes match the crops in loadButtons: 120 wide and 22 high buttons, and a 15 wide
        // arrow.
        assertSame(App.getMainScreen().getClass(), first.getClass());
        assertEquals(120, MenuImages.buttonA.getWidth());
        assertEquals(22, MenuImages.buttonE.getHeight());
        assertEquals(15, MenuImages.arrowIcon.getWidth());
        assertNotNull(App.getMainScreen());
    }

    @Test
    public void p2SecondAlertCancelsTheFirst() throws Exception {
        // One counter for each alert. Showing the second alert replaces the first, so dismissing
        // the first afterwards runs no listener, while OK on the second runs its listener once.
        final int[] ended = new int[2];
        App.showAlert("One", "first", new ActionListener() {
            public void actionPerformed(Object source) {
                ended[0]++;
            }
        });
        ProgressAlert first = App.getAlert();
        App.showAlert("Two", "second", new ActionListener() {
            public void actionPerformed(Object source) {
                ended[1]++;
            }
        });
        Alert shown = (Alert) Phone.shown(midlet, ProgressAlert.class, "Two");
        assertEquals("second", shown.getString());
        first.commandAction(Alert.DISMISS_COMMAND, first);
        assertEquals(0, ended[0]);
        Phone.press(shown, "OK");
        assertEquals(1, ended[1]);
    }

    @Test
    public void p3RouterIsMadeOnceShowSetsTheScreenAndExitEnds() throws Exception {
        // getRouter returns the same object each time, show changes the screen, and exit ends the
        // MIDlet.
        assertSame(App.getRouter(), App.getRouter());
        Form form = new Form("Shown");
        App.show(form);
        Phone.shown(midlet, Form.class, "Shown");
        App.exit();
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void p4ItemsAreMadeOnce() {
        // The second initItems call keeps the vector's single, identical element.
        MenuImages.initItems();
        Object item = MenuImages.items.elementAt(0);
        MenuImages.initItems();
        assertEquals(1, MenuImages.items.size());
        assertSame(item, MenuImages.items.elementAt(0));
    }

}
