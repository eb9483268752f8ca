/*
 * The program's router: it holds the display that its screens are shown on.
 */
package wth.a;

import app.boot.DisplayProxy;

public class Navigator {
    private final DisplayProxy display;

    public Navigator(DisplayProxy display) {
        this.display = display;
    }
}
