/*
 * An alert that ends after its timeout or when dismissed, and then tells its listener.
 */
package wth.a;

import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public class ProgressAlert extends Alert implements CommandListener {
    private final Timer timer = new Timer();
    private ActionListener listener;

    public ProgressAlert(String title, String text, long timeout) {
        super(title, text, null, null);
        // The alert never closes on its own; the timer instead calls end after timeout
        // milliseconds on its background thread.
        setTimeout(Alert.FOREVER);
        setCommandListener(this);
        timer.schedule(new TimerTask() {
            public void run() {
                end();
            }
        }, timeout);
    }

    public void setText(String text) {
        setString(text);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * Clearing the listener first means a timer run or command arriving afterwards notifies no
     * one.
     */
    public void cancel() {
        listener = null;
        timer.cancel();
    }

    public void commandAction(Command c, Displayable d) {
        end();
    }

    /**
     * Cancelling the timer stops the pending run when the user dismisses early; end may run on the
     * timer thread or the event thread.
     */
    private void end() {
        timer.cancel();
        if (listener != null) {
            listener.actionPerformed(this);
        }
    }
}
