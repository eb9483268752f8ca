/*
 * Example: a MIDlet that shows a MiniClearAlert until it is dismissed.
 */
package alert.ui;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public final class MiniClearAlertExample extends MIDlet {
  protected void startApp() {
  Display.getDisplay(this).setCurrent(new MiniClearAlert("Mini Clear"));
  }

  protected void pauseApp() {}

  protected void destroyApp(boolean unconditional) {}
}
