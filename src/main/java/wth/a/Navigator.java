/*
 * Moves between the screens of one display.
 */
package wth.a;

import app.boot.DisplayProxy;

public class Navigator {
    private final DisplayProxy display;

    public Navigator(DisplayProxy display) {
        this.display = display;
    }
}
