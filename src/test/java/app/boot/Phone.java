/*
 * Test helper: starts MicroEmulator's host once in the test's JVM with a MIDlet, waits for what the
 * display shows, and presses a command of it as a user would.
 */
package app.boot;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

public final class Phone {

    public static MIDlet start(String midletClass) throws Exception {
        Headless.main(new String[] {"--appclassloader", "system", midletClass});
        for (int i = 0; i < 100 && !midletClass.equals(name(MIDletBridge.getCurrentMIDlet())); i++) {
            Thread.sleep(50);
        }
        return MIDletBridge.getCurrentMIDlet();
    }

    private static String name(Object o) {
        return o == null ? null : o.getClass().getName();
    }

    public static Displayable shown(MIDlet midlet, Class type, String title) throws InterruptedException {
        return shown(midlet, type, title, null);
    }

    // Waits until the display shows a displayable of this class (and title, when given) other than old.
    public static Displayable shown(MIDlet midlet, Class type, String title, Displayable old) throws InterruptedException {
        Displayable d = null;
        for (int i = 0; i < 100; i++) {
            d = Display.getDisplay(midlet).getCurrent();
            if (type.isInstance(d) && d != old && (title == null || title.equals(d.getTitle()))) {
                return d;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("shown: " + d + (d == null ? "" : " " + d.getTitle()));
    }

    // Presses the command with this label on the displayable, as its soft key would: on the
    // display's event thread, after what is queued there, and waits until what it queued has run.
    public static void press(final Displayable d, String label) throws Exception {
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener");
        commands.setAccessible(true);
        listener.setAccessible(true);
        Vector all = (Vector) commands.invoke(d);
        for (int i = 0; i < all.size(); i++) {
            final Command c = (Command) all.elementAt(i);
            if (c.getLabel().equals(label)) {
                final CommandListener l = (CommandListener) listener.invoke(d);
                final CountDownLatch ran = new CountDownLatch(2);
                final Display display = Display.getDisplay(MIDletBridge.getCurrentMIDlet());
                display.callSerially(new Runnable() {
                    public void run() {
                        try {
                            l.commandAction(c, d);
                        } finally {
                            ran.countDown();
                            // Counts down again after what the command queued, such as the next
                            // screen; a MIDlet that quits leaves that undone.
                            display.callSerially(new Runnable() {
                                public void run() {
                                    ran.countDown();
                                }
                            });
                        }
                    }
                });
                if (!ran.await(2, TimeUnit.SECONDS) && ran.getCount() > 1) {
                    throw new AssertionError("pressed " + label);
                }
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

}
