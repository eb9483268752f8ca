/*
 * The host and port of the server chosen on the login screen.
 */
package game.core;

public final class Session {

    private static Session instance;

    public String host;

    public int port;

    public static Session
    getInstance() {
        if (Session.instance == null) {
            Session.instance = new Session();
        }
        return Session.instance;
    }

}
