/*
 * Loads one image sheet and cuts menu button images and an arrow icon out of it, keeping them in
 * public static fields that callers read directly or through the getters and setters. Every static
 * method except initClass, initResources, cleanup and sneakyThrow calls initClass first, as does
 * creating an instance. initClass runs initResources once, makes other threads wait while it runs,
 * and records a failure so that later calls throw. loadButtons crops from sheet, so it depends on
 * that set-up having loaded the sheet. cleanup sets every field and the set-up state back to zero,
 * so the next access loads everything again.
 */
package wth.a.org.pook;

import app.boot.ClassLoaderHelper;

import java.io.IOException;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import wth.a.ItemFactory;
import wth.a.Logger;

public final class MenuImages {
    private static Logger log;
    /**
     * Source image for every crop in loadButtons; it is null until initResources loads it and
     * again after cleanup.
     */
    private static Image sheet;

    public static Image buttonA;
    public static Image buttonB;
    public static Image buttonC;
    public static Image buttonD;
    public static Image buttonE;
    public static Image arrowIcon;
    /**
     * Built on the first initItems call with one element; null until then and after cleanup.
     */
    public static Vector items;

    // runs the class initialization when an instance is created
    {initClass();}

    /**
     * Set-up state, named by the inline markers: 0 not started, 1 running, 2 done, 3 failed; only
     * cleanup sets it back to 0.
     */
    static public int initState;
    /**
     * Thread running set-up; while initResources runs, calls from that same thread return at once
     * instead of waiting on themselves.
     */
    static public Thread initThread;
    public static void initClass() {
    // Fast path without locking once set-up is done, and the re-entry path for the thread doing
    // it.
    if (initState == 2/*INITCLASS_INITED*/ || initThread == Thread.currentThread())
        return;
    // The monitor of this class object is the lock and wait queue for every thread taking part in
    // set-up.
    Class iclazz = ClassLoaderHelper.loadClass("wth.a.org.pook.MenuImages", 13, 0);
    synchronized(iclazz) {
        // Loops because wait can return before the running thread has published 2 or 3.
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
            // An earlier attempt failed: this rethrows a checked Exception without declaring it,
            // and keeps doing so until cleanup resets the state.
            throw sneakyThrow(new Exception());
        }
        // The state is claimed under the lock, so only one thread goes on to call initResources.
        initState = 1/*INITCLASS_RUNNING*/;
        initThread = Thread.currentThread();
    }
    try {
        // Runs without holding the lock; threads that arrive meanwhile see state 1 and wait.
        initResources();
    } catch (Exception ex) {
        // Any Exception marks the class failed; an Error is not caught here and leaves the state
        // at 1.
        initState = 3/*INITCLASS_ERROR*/;
        ex.printStackTrace();
    }
    // On failure this wakes the waiters, which then see state 3 and throw, and throws to this
    // caller too.
    if (initState == 3/*INITCLASS_ERROR*/) {
        synchronized (iclazz) {
            initThread = null;
            iclazz.notifyAll();
        }
        throw new RuntimeException();
    }
    synchronized (iclazz) {
        // Publishing 2 and notifying under the lock releases every waiting thread into the fast
        // path.
        initState = 2/*INITCLASS_INITED*/;
        iclazz.notifyAll();
    }
    ClassLoaderHelper.classLoaded(3, 13, 0);
    initThread = null;
    }

    /**
     * Crops five 120x22 buttons and one 15x9 arrow at fixed offsets; buttonA, for example, covers
     * x 6 to 125 and y 3 to 24 of the sheet. Each call makes new images and replaces the old ones.
     */
    public final static void loadButtons() {
        initClass();
        buttonA = Image.createImage(sheet, 6, 3, 120, 22, Sprite.TRANS_NONE);
        buttonB = Image.createImage(sheet, 6, 32, 120, 22, Sprite.TRANS_NONE);
        buttonC = Image.createImage(sheet, 5, 56, 120, 22, Sprite.TRANS_NONE);
        buttonD = Image.createImage(sheet, 179, 31, 120, 22, Sprite.TRANS_NONE);
        buttonE = Image.createImage(sheet, 179, 4, 120, 22, Sprite.TRANS_NONE);
        arrowIcon = Image.createImage(sheet, 178, 57, 15, 9, Sprite.TRANS_NONE);
    }

    public static void initItems() {
        initClass();
        // Only the first call builds the vector, so repeated calls keep the same single element.
        if (items == null) {
            items = new Vector();
            items.addElement(ItemFactory.create());
        }
    }

    public static final Logger getLog() {
        initClass();
        return log;
    }

    public static final void setLog(Logger log) {
        initClass();
        MenuImages.log = log;
    }

    public static final Image getSheet() {
        initClass();
        return sheet;
    }

    public static final void setSheet(Image sheet) {
        initClass();
        MenuImages.sheet = sheet;
    }

    public static final Image getButtonA() {
        initClass();
        return buttonA;
    }

    public static final void setButtonA(Image buttonA) {
        initClass();
        MenuImages.buttonA = buttonA;
    }

    public static final Image getButtonB() {
        initClass();
        return buttonB;
    }

    public static final void setButtonB(Image buttonB) {
        initClass();
        MenuImages.buttonB = buttonB;
    }

    public static final Image getButtonC() {
        initClass();
        return buttonC;
    }

    public static final void setButtonC(Image buttonC) {
        initClass();
        MenuImages.buttonC = buttonC;
    }

    public static final Image getButtonD() {
        initClass();
        return buttonD;
    }

    public static final void setButtonD(Image buttonD) {
        initClass();
        MenuImages.buttonD = buttonD;
    }

    public static final Image getButtonE() {
        initClass();
        return buttonE;
    }

    public static final void setButtonE(Image buttonE) {
        initClass();
        MenuImages.buttonE = buttonE;
    }

    public static final Image getArrowIcon() {
        initClass();
        return arrowIcon;
    }

    public static final void setArrowIcon(Image arrowIcon) {
        initClass();
        MenuImages.arrowIcon = arrowIcon;
    }

    public static final Vector getItems() {
        initClass();
        return items;
    }

    public static final void setItems(Vector items) {
        initClass();
        MenuImages.items = items;
    }

    /**
     * Creates the logger and loads the sheet; on an IOException it logs it and ends the VM with
     * status 0, so that case never reaches state 3.
     */
    public static void initResources() {
        log = Logger.forName("MenuImages");
        try {
            sheet = ClassLoaderHelper.loadImage("/p.png", 13, 0);
            Image.createImage(sheet, 0, 152, 220, 60, Sprite.TRANS_NONE);
        } catch (IOException ex) {
            log.error(ex, "");
            System.exit(0);
        }
    }

    /**
     * Takes no lock; it nulls every field and sets the state to 0, so the next accessor call runs
     * set-up again.
     */
    public static void cleanup() {
        log = null;
        sheet = null;
        buttonA = null;
        buttonB = null;
        buttonC = null;
        buttonD = null;
        buttonE = null;
        arrowIcon = null;
        items = null;
        initState = 0;
        initThread = null;
    }

    // throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the Throwable is thrown as it is; the
        // RuntimeException return type lets a caller write throw before the call.
        throw (T) thrown;
    }
}
