/*
 * A named log that prints errors.
 */
package wth.a;

public class Logger {
    private final String name;

    private Logger(String name) {
        this.name = name;
    }

    public static Logger forName(String name) {
        return new Logger(name);
    }

    /**
     * Writes the log's name and message to standard error, then the stack trace of thrown, which
     * must not be null.
     */
    public void error(Throwable thrown, String message) {
        System.err.println(name + ": " + message);
        thrown.printStackTrace();
    }
}
