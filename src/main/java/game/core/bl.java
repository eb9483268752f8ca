/*
 * Keeps one shared bl and the most recent Request. It uses the same once-only state machine as
 * ClassInitGuard, but no static initializer body runs: initClass only moves state from 0 to 2 and
 * reports through ClassLoaderHelper.classLoaded. launch initializes, creates the instance on first
 * use, then builds and sends a Request.
 */
package game.core;

import app.boot.ClassLoaderHelper;

public final class bl {

    private static bl instance;

    private static Request request;

    /*
     * Class init state.
     * 0: Not initialized.
     * 1: Being initialized.
     * 2: Initialized.
     * 3: Error.
     */
    public static int state;

    public
    bl() {
        // Every construction goes through initClass. On the thread that holds the guard, this
        // returns at once.
        bl.initClass();
    }

    private static bl
    ensureInstance() {
        // The check and the assignment are not synchronized, so two threads calling launch
        // together can each create an instance.
        if (bl.instance == null) {
            bl.instance = new bl();
        }
        return bl.instance;
    }

    public static void
    launch(String changes, String objectName, Callback onSuccess, Callback onFailure) {
        bl.initClass();
        bl.ensureInstance();
        bl.submit(changes, objectName, onSuccess, onFailure);
    }

    private static void
    submit(String changes, String objectName, Callback onSuccess, Callback onFailure) {
        // Each submit overwrites the stored request, so getRequest returns only the latest one.
        bl.request = new Request(changes, objectName, onSuccess, onFailure);
        bl.request.send();
    }

    public static final bl
    getInstance() {
        bl.initClass();
        return bl.instance;
    }

    public static final void
    setInstance(final bl _instance) {
        bl.initClass();
        bl.instance = _instance;
    }

    public static final Request
    getRequest() {
        bl.initClass();
        return bl.request;
    }

    public static final void
    setRequest(final Request _request) {
        bl.initClass();
        bl.request = _request;
    }

    public static void
    cleanup() {
        bl.instance = null;
        bl.request = null;
        // With state back at 0 and thread cleared, the next accessor call repeats the whole
        // initClass sequence, including the classLoaded report.
        bl.state = 0;
        bl.thread = null;
    }

    public static Thread thread;

    // Marks the class as initialized once, waiting while another thread does it.
    public static void
    initClass() {
        try {
            if (bl.state == 2) {
                return;
            }
            if (bl.thread == Thread.currentThread()) {
                return;
            }
            // The monitor is the class object returned by ClassLoaderHelper.loadClass for the name
            // "game.core.bl" with arguments -50 and 0.
            Class clazz = ClassLoaderHelper.loadClass("game.core.bl",
                                                      -50,
                                                      0);
            synchronized (clazz) {
                while (bl.state == 1) {
                    try {
                        clazz.wait();
                    } catch (InterruptedException e) {
                    }
                }
                if (bl.state == 2) {
                    return;
                }
                if (bl.state == 3) {
                    throw new Exception();
                }
                bl.state = 1;
                bl.thread = Thread.currentThread();
            }
            if (bl.state == 3) {
                synchronized (clazz) {
                    bl.thread = null;
                    clazz.notifyAll();
                }
                throw new RuntimeException();
            }
            synchronized (clazz) {
                bl.state = 2;
                clazz.notifyAll();
            }
            ClassLoaderHelper.classLoaded(2,
                                          -50,
                                          0);
            // Unlike the failure path, thread is cleared here outside the monitor, after waiting
            // threads have already been released.
            bl.thread = null;
        } catch (Throwable undeclared) {
            throw bl.rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException
    rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
