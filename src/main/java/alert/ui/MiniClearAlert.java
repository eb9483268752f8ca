/*
 * Builds a fixed-text alert that lists five numbered clear entries and stays on screen until the
 * user dismisses it.
 */
package alert.ui;

import javax.microedition.lcdui.Alert;

/**
 * 提示窗口界面
 *
 */
public final class MiniClearAlert extends Alert {
  public MiniClearAlert(String title) {
  super(title);
  String t = "";
  t += "This is the Mini Clear information.\n";
  t += "1. Clear the ** information.\n";
  t += "2. Clear the ** information.\n";
  t += "3. Clear the ** information.\n";
  t += "4. Clear the ** information.\n";
  t += "5. Clear the ** information.\n";
  setString(t);
  // With FOREVER the alert is modal and will not time out, so only a command closes it.
  setTimeout(Alert.FOREVER);
  }
}
