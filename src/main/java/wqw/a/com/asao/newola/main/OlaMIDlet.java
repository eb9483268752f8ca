/*
 * Starts the game program: restores the settings and the saved server, shows the login screen and,
 * with auto-login set, connects at once.
 */
package wqw.a.com.asao.newola.main;

import app.boot.BaseMIDlet;

import game.core.AutoLoginTask;
import game.core.Core;
import game.core.GameData;
import game.core.LoginStore;

public class OlaMIDlet extends BaseMIDlet {

    // The running MIDlet, whose display GameData uses.
    public static OlaMIDlet instance;

    public
    OlaMIDlet() {
        super(-50, 0);
    }

    protected void
    startApp() {
        OlaMIDlet.instance = this;
        Core.init();
        LoginStore.loadSettings();
        LoginStore.loadLoginInfo();
        GameData.showLoginScreen();
        if (GameData.getAutoLogin()) {
            new AutoLoginTask(Core.get()).run();
        }
    }

    protected void
    pauseApp() {
    }

    protected void
    destroyApp(boolean unconditional) {
    }

    public static void
    cleanup() {
        OlaMIDlet.instance = null;
    }

}
