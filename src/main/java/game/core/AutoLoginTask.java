/*
 * Connects to the session host and port; the callback stores the current server index as login
 * mode, then refreshes GameData.
 */
package game.core;

public final class AutoLoginTask extends Callback {

    public AutoLoginTask(Core core) {
    }

    public final void run() {
        GameData.connect(Session.getInstance().host, Session.getInstance().port, new Callback() {

            public final void run() {
                LoginStore.saveLoginMode(GameData.getServerIndex());
                GameData.refresh();
            }

        }, 9);
    }
}
