/*
 * The main menu: the five buttons cut by b, one under the other, with the arrow beside the first.
 */
package wth.a;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import wth.a.org.pook.MenuImages;

public class MainMenu extends Canvas {
    protected void paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, getWidth(), getHeight());
        Image[] buttons = {MenuImages.buttonA, MenuImages.buttonB, MenuImages.buttonC,
                MenuImages.buttonD, MenuImages.buttonE};
        int x = (getWidth() - 120) / 2;
        for (int i = 0; i < buttons.length; i++) {
            g.drawImage(buttons[i], x, 20 + i * 30, Graphics.TOP | Graphics.LEFT);
        }
        g.drawImage(MenuImages.arrowIcon, x - 20, 26, Graphics.TOP | Graphics.LEFT);
    }
}
