/*
 * A soft key of a Screen or a dialog: a Command whose Callback runs when it is pressed.
 */
package game.core;

import javax.microedition.lcdui.Command;

public final class Button extends Command {

    public final Callback callback;

    public
    Button(String label, Callback callback) {
        super(label, Command.SCREEN, 1);
        this.callback = callback;
    }

}
