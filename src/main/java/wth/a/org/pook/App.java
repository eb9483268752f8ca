/*
 * Keeps the program's MIDlet, display, router, alert and main menu in static fields. start must
 * come first: it loads the menu images, opens the display for the MIDlet and builds the main menu,
 * which show, showAlert and exit then rely on. The router is made lazily from the display, and
 * showAlert replaces any earlier alert. Every accessor first runs initClass, a once-only state
 * machine, and cleanup clears all fields and that state so it runs again.
 */
package wth.a.org.pook;

import app.boot.BaseMIDlet;
import app.boot.ClassLoaderHelper;
import app.boot.DisplayProxy;

import javax.microedition.lcdui.Displayable;

import wth.a.ActionListener;
import wth.a.MainMenu;
import wth.a.Navigator;
import wth.a.ProgressAlert;

public final class App {
    private static BaseMIDlet midlet;
    private static DisplayProxy display;
    private static Navigator router;
    private static ProgressAlert alert;
    public static MainMenu mainScreen;

    public static void start(BaseMIDlet midlet) {
        initClass();
        MenuImages.loadButtons();
        App.midlet = midlet;
        App.display = DisplayProxy.forMidlet(midlet);
        App.mainScreen = new MainMenu();
    }

    /**
     * Synchronized on the class, so concurrent callers share one Navigator; getDisplay ends the
     * program when no display is set yet.
     */
    public synchronized static Navigator getRouter() {
        initClass();
        if (router == null) {
            router = new Navigator(getDisplay());
        }
        return router;
    }

    public static DisplayProxy getDisplay() {
        initClass();
        if (display == null) {
            System.exit(0);
            // not reached after System.exit
            throw new RuntimeException("Display not open yet!");
        }
        return display;
    }

    /**
     * Any earlier alert is cancelled so its timer and listener stay quiet; the new one ends itself
     * after 60000 ms, one minute.
     */
    public static void showAlert(String title, String text, ActionListener listener) {
        initClass();
        if (alert != null) {
            alert.cancel();
            alert = null;
        }
        alert = new ProgressAlert("", "", 60000L);
        alert.setTitle(title);
        alert.setText(text);
        alert.setListener(listener);
        display.setCurrent(alert);
    }

    public static void show(Displayable displayable) {
        initClass();
        display.setCurrent(displayable);
    }

    public static void exit() {
        initClass();
        midlet.notifyDestroyed();
    }

    public static final DisplayProxy peekDisplay() {
        initClass();
        return display;
    }

    public static final void setDisplay(DisplayProxy display) {
        initClass();
        App.display = display;
    }

    public static final MainMenu getMainScreen() {
        initClass();
        return mainScreen;
    }

    public static final void setMainScreen(MainMenu mainScreen) {
        initClass();
        App.mainScreen = mainScreen;
    }

    public static final BaseMIDlet getMidlet() {
        initClass();
        return midlet;
    }

    public static final void setMidlet(BaseMIDlet midlet) {
        initClass();
        App.midlet = midlet;
    }

    public static final Navigator peekRouter() {
        initClass();
        return router;
    }

    public static final void setRouter(Navigator router) {
        initClass();
        App.router = router;
    }

    public static final ProgressAlert getAlert() {
        initClass();
        return alert;
    }

    public static final void setAlert(ProgressAlert alert) {
        initClass();
        App.alert = alert;
    }

    // runs the class initialization when an instance is created
    {initClass();}

    static public int initState;
    static public Thread initThread;
    /**
     * Returns at once when done or when called again on the initializing thread, so accessors used
     * during initialization do not wait on themselves; other threads wait on the class monitor
     * until the state leaves 1.
     */
    public static void initClass() {
    if (initState == 2/*INITCLASS_INITED*/ || initThread == Thread.currentThread())
        return;
    Class iclazz = ClassLoaderHelper.loadClass("wth.a.org.pook.App", 13, 0);
    synchronized(iclazz) {
        while (initState == 1/*INITCLASS_RUNNING*/) {
            try {
                iclazz.wait();
            } catch (InterruptedException ex) {
            }
        }
        if (initState == 2/*INITCLASS_INITED*/) {
            return;
        }
        if (initState == 3/*INITCLASS_ERROR*/) {
            // Once the state is 3, every later caller gets this checked Exception undeclared.
            throw sneakyThrow(new Exception());
        }
        initState = 1/*INITCLASS_RUNNING*/;
        initThread = Thread.currentThread();
    }
    if (initState == 3/*INITCLASS_ERROR*/) {
        synchronized (iclazz) {
            initThread = null;
            iclazz.notifyAll();
        }
        throw new RuntimeException();
    }
    synchronized (iclazz) {
        initState = 2/*INITCLASS_INITED*/;
        iclazz.notifyAll();
    }
    // Reported after waiting threads were released and before initThread is cleared.
    ClassLoaderHelper.classLoaded(2, 13, 0);
    initThread = null;
    }
    /**
     * Runs no initClass and takes no lock; with initState at 0 the next accessor repeats
     * initialization and its classLoaded report.
     */
    public static void cleanup() {
        display = null;
        mainScreen = null;
        midlet = null;
        router = null;
        alert = null;
        initState = 0;
        initThread = null;
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so thrown propagates unchanged; the return type only lets callers
        // write throw.
        throw (T) thrown;
    }
}
