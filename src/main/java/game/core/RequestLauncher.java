/*
 * Keeps one shared RequestLauncher and the most recent Request. It uses the same once-only state
 * machine as ClassInitGuard, but no static initializer body runs: initClass only moves state from
 * 0 to 2 and reports through ClassLoaderHelper.classLoaded. launch initializes, creates the
 * instance on first use, then builds and sends a Request.
 */
package game.core;

import app.boot.ClassLoaderHelper;

public final class RequestLauncher {

    private static RequestLauncher instance;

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
    RequestLauncher() {
        // Every construction goes through initClass. On the thread that holds the guard, this
        // returns at once.
        RequestLauncher.initClass();
    }

    private static RequestLauncher
    ensureInstance() {
        // The check and the assignment are not synchronized, so two threads calling launch
        // together can each create an instance.
        if (RequestLauncher.instance == null) {
            RequestLauncher.instance = new RequestLauncher();
        }
        return RequestLauncher.instance;
    }

    public static void
    launch(String values, String callName, Callback onSuccess, Callback onFailure) {
        RequestLauncher.initClass();
        RequestLauncher.ensureInstance();
        RequestLauncher.submit(values, callName, onSuccess, onFailure);
    }

    private static void
    submit(String values, String callName, Callback onSuccess, Callback onFailure) {
        // Each submit overwrites the stored request, so getRequest returns only the latest one.
        RequestLauncher.request = new Request(values, callName, onSuccess, onFailure);
        RequestLauncher.request.send();
    }

    public static final RequestLauncher
    getInstance() {
        RequestLauncher.initClass();
        return RequestLauncher.instance;
    }

    public static final void
    setInstance(final RequestLauncher _instance) {
        RequestLauncher.initClass();
        RequestLauncher.instance = _instance;
    }

    public static final Request
    getRequest() {
        RequestLauncher.initClass();
        return RequestLauncher.request;
    }

    public static final void
    setRequest(final Request _request) {
        RequestLauncher.initClass();
        RequestLauncher.request = _request;
    }

    public static void
    cleanup() {
        RequestLauncher.instance = null;
        RequestLauncher.request = null;
        // With state back at 0 and thread cleared, the next accessor call repeats the whole
        // initClass sequence, including the classLoaded report.
        RequestLauncher.state = 0;
        RequestLauncher.thread = null;
    }

    public static Thread thread;

    // Marks the class as initialized once, waiting while another thread does it.
    public static void
    initClass() {
        try {
            if (RequestLauncher.state == 2) {
                return;
            }
            if (RequestLauncher.thread == Thread.currentThread()) {
                return;
            }
            // The monitor is the class object returned by ClassLoaderHelper.loadClass for the name
            // "game.core.RequestLauncher" with arguments -50 and 0.
            Class clazz = ClassLoaderHelper.loadClass("game.core.RequestLauncher",
                                                                   -50,
                                                                   0);
            synchronized (clazz) {
                while (RequestLauncher.state == 1) {
                    try {
                        clazz.wait();
                    } catch (InterruptedException e) {
                    }
                }
                if (RequestLauncher.state == 2) {
                    return;
                }
                if (RequestLauncher.state == 3) {
                    throw new Exception();
                }
                RequestLauncher.state = 1;
                RequestLauncher.thread = Thread.currentThread();
            }
            if (RequestLauncher.state == 3) {
                synchronized (clazz) {
                    RequestLauncher.thread = null;
                    clazz.notifyAll();
                }
                throw new RuntimeException();
            }
            synchronized (clazz) {
                RequestLauncher.state = 2;
                clazz.notifyAll();
            }
            ClassLoaderHelper.classLoaded(2,
                                          -50,
                                          0);
            // Unlike the failure path, thread is cleared here outside the monitor, after waiting
            // threads have already been released.
            RequestLauncher.thread = null;
        } catch (Throwable undeclared) {
            throw RequestLauncher.rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException
    rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
