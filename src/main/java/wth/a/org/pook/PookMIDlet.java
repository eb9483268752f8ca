/*
 * MIDlet entry point: on start it calls App.start, then shows a new MainMenu on this MIDlet's
 * display.
 */
package wth.a.org.pook;

import app.boot.BaseMIDlet;
import app.boot.DisplayProxy;

import wth.a.MainMenu;

public class PookMIDlet extends BaseMIDlet {
    public PookMIDlet() {
        super(13, 0);
    }

    protected void startApp() {
        App.start(this);
        MainMenu menu = new MainMenu();
        DisplayProxy.forMidlet(this).setCurrent(menu);
    }

    protected void pauseApp() {}

    protected void destroyApp(boolean unconditional) {
        // Exit only requests garbage collection and does no other cleanup.
        System.gc();
    }
}
