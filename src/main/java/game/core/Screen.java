/*
 * A screen of the game: a Canvas that paints the rows of ListState for the panel it shows (itself
 * unless a panel was added), a page of pageSize rows at a time with the selected row marked. Up and
 * down move the selection; leftButton and rightButton run their callbacks when pressed.
 */
package game.core;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Screen extends Canvas implements CommandListener {

    public int width;

    public int height;

    public int pageSize = 10;

    public Button leftButton;

    public Button rightButton;

    public Screen content = this;

    public ListState list = new ListState(this);

    // Where the first row is painted.
    protected int rowsTop;

    private final Vector panels = new Vector();

    private int selected;

    // The first row of the page shown.
    private int rows;

    private int gap;

    private boolean focusable = true;

    public
    Screen() {
        this.setCommandListener(this);
    }

    // Fills ListState with the rows shown; a screen with a panel shows the panel's rows.
    public void
    buildList() {
        if (this.content != this) {
            this.content.buildList();
        }
    }

    public void
    addPanel(Screen panel) {
        this.panels.addElement(panel);
        this.content = panel;
        panel.list = this.list;
    }

    public void
    showPanel(int index) {
        this.content = (Screen) this.panels.elementAt(index);
        this.list.update();
    }

    public void
    setSelected(int row) {
        this.selected = row;
    }

    public int
    getSelected() {
        return this.selected;
    }

    public void
    setRows(int row) {
        this.rows = row;
    }

    public void
    setGap(int gap) {
        this.gap = gap;
    }

    public void
    setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public void
    refresh() {
        this.list.update();
    }

    // Moves the selection of the panel shown, a page at a time past its edges.
    public void
    onEvent(int event) {
        Screen panel = this.content;
        if (!panel.focusable || ListState.labels == null) {
            return;
        }
        if (event == UP && panel.selected > 0) {
            panel.selected--;
        } else if (event == DOWN && panel.selected < ListState.labels.length - 1) {
            panel.selected++;
        }
        if (panel.selected < panel.rows) {
            panel.rows -= panel.pageSize;
        } else if (panel.selected >= panel.rows + panel.pageSize) {
            panel.rows += panel.pageSize;
        }
        this.repaint();
    }

    protected void
    keyPressed(int keyCode) {
        this.onEvent(this.getGameAction(keyCode));
    }

    protected void
    showNotify() {
        if (this.leftButton != null) {
            this.addCommand(this.leftButton);
        }
        if (this.rightButton != null) {
            this.addCommand(this.rightButton);
        }
        this.list.update();
    }

    public void
    commandAction(Command command, Displayable displayable) {
        ((Button) command).callback.run();
    }

    protected void
    paint(Graphics g) {
        g.setColor(0xFFFFFF);
        g.fillRect(0, 0, this.getWidth(), this.getHeight());
        Screen panel = this.content;
        int rowHeight = Font.getDefaultFont().getHeight() + panel.gap;
        for (int i = panel.rows; ListState.labels != null && i < ListState.labels.length
                && i < panel.rows + panel.pageSize; i++) {
            int y = this.rowsTop + (i - panel.rows) * rowHeight;
            g.setColor(0x000000);
            if (i == panel.selected) {
                g.setColor(0x3366CC);
                g.fillRect(0, y, this.getWidth(), rowHeight);
                g.setColor(0xFFFFFF);
            }
            int x = 2;
            if (ListState.images[i] != null) {
                g.drawImage(ListState.images[i], x, y, Graphics.TOP | Graphics.LEFT);
                x += ListState.images[i].getWidth() + 2;
            }
            g.drawString(ListState.labels[i], x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

}
