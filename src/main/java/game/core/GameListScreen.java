/*
 * A screen that lists the names from GameData, each numbered from 1 and given the same GameData
 * icon, and shows 20 entries per page.
 */
package game.core;

import javax.microedition.lcdui.Image;

public final class GameListScreen extends Screen {

    public
    GameListScreen() {
        Core.init();
        this.pageSize = 20;
    }

    public final void
    buildList() {
        // With no names, ListState keeps whatever labels and images it held before.
        if (GameData.getNames() == null) {
            return;
        }
        ListState.allocate(new String[GameData.getNames().length]);
        ListState.images = new Image[GameData.getNames().length];
        // The loop is bounded by ListState.labels, so it relies on allocate having made that array
        // the same length as the names array.
        for (int i = 0; i < ListState.labels.length; i++) {
            // Index 0 with the name "Alpha" gives the label "1. Alpha".
            ListState.labels[i] = new StringBuffer(String.valueOf(i + 1)).append(". ")
                    .append(GameData.getNames()[i])
                    .toString();
            ListState.images[i] = GameData.getIcon();
        }
    }

    public final void
    onTick() {
    }

    public final String
    getName() {
        return "gameList";
    }

    public final void
    refresh() {
        GameData.getScreen().content.list.update();
    }

    public final void
    onEvent(int event) {
        super.onEvent(event);
    }

}
