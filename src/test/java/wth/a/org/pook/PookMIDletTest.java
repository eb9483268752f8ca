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

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PookMIDletTest {

    static MIDlet midlet;

    static Displayable first;

    @BeforeClass
    public static void start() throws Exception {
        midlet = Phone.start("wth.a.org.pook.PookMIDlet");
        first = Phone.shown(midlet, MainMenu.class, null);
    }

    @Test
    public void p1StartShowsTheMenuCutFromTheSheet() throws Exception {
        assertSame(a.getMainScreen().getClass(), first.getClass());
        assertEquals(120, b.buttonA.getWidth());
        assertEquals(22, b.buttonE.getHeight());
        assertEquals(15, b.arrowIcon.getWidth());
        assertNotNull(a.getMainScreen());
    }

    @Test
    public void p2SecondAlertCancelsTheFirst() throws Exception {
        final int[] ended = new int[2];
        a.showAlert("One", "first", new ActionListener() {
            public void actionPerformed(Object source) {
                ended[0]++;
            }
        });
        ProgressAlert first = a.getAlert();
        a.showAlert("Two", "second", new ActionListener() {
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
        assertSame(a.getRouter(), a.getRouter());
        Form form = new Form("Shown");
        a.show(form);
        Phone.shown(midlet, Form.class, "Shown");
        a.exit();
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }

    @Test
    public void p4ItemsAreMadeOnce() {
        b.initItems();
        Object item = b.items.elementAt(0);
        b.initItems();
        assertEquals(1, b.items.size());
        assertSame(item, b.items.elementAt(0));
    }

}
