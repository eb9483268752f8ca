/*
 * One request to the game server: writes callName and values as one line over the open
 * connection, reads the server's one-line answer and runs onSuccess when it starts with "OK", else
 * onFailure (either may be null). A failed connection leaves answer null.
 */
package game.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public final class Request {

    private final String values;

    private final String callName;

    private final Callback onSuccess;

    private final Callback onFailure;

    public String answer;

    public
    Request(String values, String callName, Callback onSuccess, Callback onFailure) {
        this.values = values;
        this.callName = callName;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    public void
    send() {
        try {
            Network.output.write((this.callName + "\t" + this.values + "\n").getBytes("UTF-8"));
            Network.output.flush();
            ByteArrayOutputStream line = new ByteArrayOutputStream();
            for (int c = Network.input.read(); c != '\n'; c = Network.input.read()) {
                if (c < 0) {
                    throw new IOException("closed");
                }
                line.write(c);
            }
            this.answer = new String(line.toByteArray(), "UTF-8");
        } catch (Exception e) {
            // IOException, or NullPointerException when no connection is open.
            this.answer = null;
        }
        Callback next = this.answer != null && this.answer.startsWith("OK") ? this.onSuccess : this.onFailure;
        if (next != null) {
            next.run();
        }
    }

}
