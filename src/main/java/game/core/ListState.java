/*
 * The rows of the list being shown: every Screen paints these labels and images. update has the
 * screen that owns this state build its rows again and repaint.
 */
package game.core;

import javax.microedition.lcdui.Image;

public final class ListState {

    public static String[] labels;

    public static Image[] images;

    private final Screen screen;

    public
    ListState(Screen screen) {
        this.screen = screen;
    }

    public static void
    allocate(String[] rows) {
        ListState.labels = rows;
        ListState.images = new Image[rows.length];
    }

    public void
    update() {
        this.screen.buildList();
        this.screen.repaint();
    }

}
