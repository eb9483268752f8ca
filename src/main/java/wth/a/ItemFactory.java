/*
 * Makes the items of the menu's item list.
 */
package wth.a;

import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.StringItem;

public class ItemFactory {
    public static Item create() {
        return new StringItem(null, "");
    }
}
