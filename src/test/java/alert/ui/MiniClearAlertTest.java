/*
 * Job P5: the example shows MiniClearAlert, which stays until dismissed and holds its five lines.
 */
package alert.ui;

import static org.junit.Assert.*;

import app.boot.Phone;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class MiniClearAlertTest {

    @Test
    public void exampleShowsTheAlertUntilDismissed() throws Exception {
        Alert alert = (Alert) Phone.shown(Phone.start("alert.ui.MiniClearAlertExample"), MiniClearAlert.class, null);
        assertEquals(Alert.FOREVER, alert.getTimeout());
        assertTrue(alert.getString().startsWith("This is the Mini Clear information.\n1. "));
        assertTrue(alert.getString().endsWith("5. Clear the ** information.\n"));
    }

}
