/*
 * Holds a byte-array tag behind a deferred, run-once static initializer. Both accessors call
 * initClass first, which runs initStatics under a small state machine kept in state and thread.
 * Other threads wait on the ClassInitGuard class object as a monitor until that run ends. After a
 * successful run it reports the load through ClassLoaderHelper.classLoaded with fixed arguments.
 */
package app.boot;

public class ClassInitGuard {

    /**
     * Stays null until initClass has run initStatics; after that, setTag can replace it.
     */
    static byte[] tag;

    /*
     * Class init state.
     * 0: Not initialized.
     * 1: Being initialized.
     * 2: Initialized.
     * 3: Error.
     */
    public static int state;

    /**
     * The thread now running initStatics, so that a nested call from that same thread returns at
     * once instead of waiting on itself forever; it is cleared on both success and failure.
     */
    public static Thread thread;

    public static final byte[]
    getTag() {
        ClassInitGuard.initClass();
        return ClassInitGuard.tag;
    }

    public static final void
    setTag(final byte[] _tag) {
        ClassInitGuard.initClass();
        ClassInitGuard.tag = _tag;
    }

    public static void
    initStatics() {
        ClassInitGuard.tag = new byte[] {
            0x54,
            0x4F,
            0x4D,
            0x41
        };
    }

    // Runs the deferred static initializer once, waiting while another thread runs it.
    public static void
    initClass() {
        try {
            if (ClassInitGuard.state == 2) {
                return;
            }
            if (ClassInitGuard.thread == Thread.currentThread()) {
                return;
            }
            Class clazz = Class.forName("app.boot.ClassInitGuard");
            synchronized (clazz) {
                // The loop re-checks state after each wake-up, and an interrupt is swallowed so
                // that the wait goes on.
                while (ClassInitGuard.state == 1) {
                    try {
                        clazz.wait();
                    } catch (InterruptedException e) {
                    }
                }
                if (ClassInitGuard.state == 2) {
                    return;
                }
                if (ClassInitGuard.state == 3) {
                    // A checked exception thrown here is caught below and rethrown unchanged, so
                    // callers see it even though nothing declares it.
                    throw new Exception();
                }
                ClassInitGuard.state = 1;
                ClassInitGuard.thread = Thread.currentThread();
            }
            try {
                ClassInitGuard.initStatics();
            } catch (Exception e) {
                ClassInitGuard.state = 3;
                e.printStackTrace();
            }
            // The throw that follows runs only after the monitor has been notified, so waiting
            // threads wake, see state 3 and throw too.
            if (ClassInitGuard.state == 3) {
                synchronized (clazz) {
                    ClassInitGuard.thread = null;
                    clazz.notifyAll();
                }
                throw new RuntimeException();
            }
            synchronized (clazz) {
                ClassInitGuard.state = 2;
                clazz.notifyAll();
            }
            ClassLoaderHelper.classLoaded(16,
                                -50,
                                0);
            ClassInitGuard.thread = null;
        } catch (Throwable undeclared) {
            throw ClassInitGuard.rethrow(undeclared);
        }
    }

    public static void
    cleanup() {
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException
    rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
