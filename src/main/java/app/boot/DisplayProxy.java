/*
 * Wraps the Display of one MIDlet.
 */
package app.boot;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * Holds the Display looked up once for a MIDlet through forMidlet, the only way to build one, and
 * passes each setCurrent straight to it.
 */
public final class DisplayProxy {

    private final Display display;

    private
    DisplayProxy(Display display) {
        this.display = display;
    }

    public static DisplayProxy
    forMidlet(MIDlet midlet) {
        return new DisplayProxy(Display.getDisplay(midlet));
    }

    public void
    setCurrent(Displayable displayable) {
        this.display.setCurrent(displayable);
    }

}
