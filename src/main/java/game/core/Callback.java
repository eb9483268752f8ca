/*
 * A piece of work handed to a button, a dialog or a request. Whoever fires it calls run, which runs
 * execute; both do nothing unless overridden.
 */
package game.core;

public class Callback {

    public void
    run() {
        this.execute();
    }

    public void
    execute() {
    }

}
