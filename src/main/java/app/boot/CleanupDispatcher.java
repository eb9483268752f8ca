package app.boot;

import addon.app.AddonCanvas;
import addon.app.AddonConfig;
import addon.app.AddonData;
import addon.app.AddonForm;
import addon.app.AddonList;
import addon.app.AddonMain;
import addon.app.AddonMenu;
import addon.app.AddonStore;
import addon.app.AddonTask;
import addon.app.AddonText;
import addon.app.AddonUtil;

import browser.app.Browser;
import browser.app.BrowserHistory;
import browser.app.BrowserInput;
import browser.app.BrowserPage;
import browser.app.BrowserView;
import browser.app.Code;
import browser.app.J;

import game.core.Sprites;
import game.core.MenuScreen;
import game.core.RequestLauncher;
import game.core.SoundPool;
import game.core.GameData;
import game.core.Timer;
import game.core.Core;
import wqw.a.com.asao.newola.main.OlaMIDlet;
import game.core.MainScreen;
import game.core.LoginStore;
import game.core.Network;
import game.core.Score;
import game.core.Level;
import game.core.Player;
import game.core.Enemy;
import game.core.Items;
import game.core.Resources;

import cleaner.app.CleanerConfig;
import cleaner.app.CleanerList;
import cleaner.app.CleanerMenu;
import cleaner.app.CleanerStore;
import cleaner.app.CleanerTask;
import cleaner.app.CleanerText;
import cleaner.app.CleanerUtil;
import cleaner.app.cn.zqk.ui.CleanerCanvas;
import alert.ui.GarbageClear;
import cleaner.app.org.pook.FileRemover;
import cleaner.app.org.pook.FileScanner;

public abstract class CleanupDispatcher {

    /**
     * Maps a (module, role, slot) triple to exactly one class's static cleanup. Only role 0 is
     * handled for any module; an unknown module, any other role or an unlisted slot falls through
     * every switch and does nothing, with no exception. Each call resets a single class, so
     * clearing a whole module takes one call per slot, with the caller choosing the order.
     */
    public static void dispatchCleanup(int module, int role, int slot) {
        switch (module) {
            // Module 2290 covers slots 0 to 10; slot 11 or a negative slot is silently ignored.
            case 2290:
                switch (role) {
                    case 0:
                        switch (slot) {
                            case 0:
                                AddonMain.cleanup();
                                break;
                            case 1:
                                AddonCanvas.cleanup();
                                break;
                            case 2:
                                AddonMenu.cleanup();
                                break;
                            case 3:
                                AddonData.cleanup();
                                break;
                            case 4:
                                AddonStore.cleanup();
                                break;
                            case 5:
                                AddonText.cleanup();
                                break;
                            case 6:
                                AddonList.cleanup();
                                break;
                            case 7:
                                AddonForm.cleanup();
                                break;
                            case 8:
                                AddonTask.cleanup();
                                break;
                            case 9:
                                AddonUtil.cleanup();
                                break;
                            case 10:
                                AddonConfig.cleanup();
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Module 2878 has only slots 0 to 6, so slot 7, which would be valid under 2290 or
            // 15310, does nothing here.
            case 2878:
                switch (role) {
                    case 0:
                        switch (slot) {
                            case 0:
                                BrowserPage.cleanup();
                                break;
                            case 1:
                                Browser.cleanup();
                                break;
                            case 2:
                                J.cleanup();
                                break;
                            case 3:
                                BrowserView.cleanup();
                                break;
                            case 4:
                                BrowserHistory.cleanup();
                                break;
                            case 5:
                                Code.cleanup();
                                break;
                            case 6:
                                BrowserInput.cleanup();
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Module 15310 has the most slots, 0 to 17, and the classes are not grouped by
            // package, so a slot number alone does not tell which package is touched.
            case 15310:
                switch (role) {
                    case 0:
                        switch (slot) {
                            case 0:
                                Sprites.cleanup();
                                break;
                            case 1:
                                MenuScreen.cleanup();
                                break;
                            case 2:
                                // RequestLauncher.cleanup nulls its instance and request and sets
                                // its state back to 0, so the next call to any RequestLauncher
                                // accessor runs its initClass again. For example,
                                // dispatchCleanup(15310, 0, 2) lands here. The slot number 2 is
                                // also the first argument RequestLauncher.initClass passes to
                                // ClassLoaderHelper.classLoaded.
                                RequestLauncher.cleanup();
                                break;
                            case 3:
                                SoundPool.cleanup();
                                break;
                            case 4:
                                GameData.cleanup();
                                break;
                            case 5:
                                Timer.cleanup();
                                break;
                            case 6:
                                Core.cleanup();
                                break;
                            case 7:
                                OlaMIDlet.cleanup();
                                break;
                            case 8:
                                MainScreen.cleanup();
                                break;
                            case 9:
                                LoginStore.cleanup();
                                break;
                            case 10:
                                Network.cleanup();
                                break;
                            case 11:
                                Score.cleanup();
                                break;
                            case 12:
                                Level.cleanup();
                                break;
                            case 13:
                                Player.cleanup();
                                break;
                            case 14:
                                Enemy.cleanup();
                                break;
                            case 15:
                                Items.cleanup();
                                break;
                            case 16:
                                // Slot 16 is the number ClassInitGuard.initClass passes first to
                                // ClassLoaderHelper.classLoaded.
                                ClassInitGuard.cleanup();
                                break;
                            case 17:
                                Resources.cleanup();
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            // Module 15373 covers slots 0 to 10. Its classes come from the alert and cleaner
            // packages, so one module number here spans more than one package.
            case 15373:
                switch (role) {
                    case 0:
                        switch (slot) {
                            case 0:
                                GarbageClear.cleanup();
                                break;
                            case 1:
                                CleanerCanvas.cleanup();
                                break;
                            case 2:
                                FileScanner.cleanup();
                                break;
                            case 3:
                                FileRemover.cleanup();
                                break;
                            case 4:
                                CleanerMenu.cleanup();
                                break;
                            case 5:
                                CleanerList.cleanup();
                                break;
                            case 6:
                                CleanerStore.cleanup();
                                break;
                            case 7:
                                CleanerTask.cleanup();
                                break;
                            case 8:
                                CleanerText.cleanup();
                                break;
                            case 9:
                                CleanerUtil.cleanup();
                                break;
                            case 10:
                                CleanerConfig.cleanup();
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            // A module number not listed above, such as 0, is ignored without any error.
            default:
                break;
        }
    }

}
