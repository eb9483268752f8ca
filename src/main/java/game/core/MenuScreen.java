/*
 * The game screen: a header over the rows of the panel it lists (the public rooms once a room is
 * joined, else the friend list), with one command for each action and one for the room list.
 */
package game.core;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends Screen {

    // The two lines painted above the rows.
    public static final class Header {

        public String title = "";

        public String subtitle = "";

        public void
        setTitle(String title) {
            this.title = title;
        }

        public void
        setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

    }

    public final Header header = new Header();

    public final RoomPanel friendList = new RoomPanel(0, 0, GameData.getWidth(), 0);

    public final RoomPanel panel = this.friendList;

    // Set when a login succeeds, else null.
    public RoomPanel roomState;

    // Set when a room is joined, else null.
    public PublicRoom roomPanel;

    // The key of the panel closed last.
    private String roomKey;

    public
    MenuScreen() {
        this.addPanel(this.friendList);
        this.rowsTop = 2 * Font.getDefaultFont().getHeight();
        SoundPool sounds = new SoundPool();
        Core core = Core.get();
        this.addCommand(new Button(core.connectTitle, new CreateRoomAction(sounds)));
        this.addCommand(new Button(core.registerTitle, new RegisterPasswordAction(sounds)));
        this.addCommand(new Button(core.checkTitle, new CheckNameAction(sounds)));
        this.addCommand(new Button(core.deleteTitle, new DeleteCharacterAction(sounds)));
        this.addCommand(new Button(core.renamePrefix, new RenameCharacterAction(sounds)));
        this.addCommand(new Button(core.profilePrompt, new ProfileAction(sounds)));
        this.addCommand(new Button(core.settingsTitle, new SaveSettingsAction(sounds)));
        this.addCommand(new Button(core.membersTitlePrefix, new ShowRoomMembersAction(sounds)));
        this.addCommand(new Button(core.membersTitlePrefix + " " + core.membersTitleSuffix,
                new ClanInviteAction(sounds)));
        this.addCommand(new Button(core.logoutTitle, new LogoutAction(sounds)));
        this.addCommand(new Button(core.leaveGroupTitle, new LeaveGroupAction(sounds)));
        this.addCommand(new Button(core.exitGameTitle, new ExitGameAction(sounds)));
        this.addCommand(new Button(core.exitTitle, new ExitConfirmAction(sounds)));
        this.addCommand(new Button(core.helpTitle, new OpenHelpAction(sounds)));
        this.addCommand(new Button(core.groupLabel, new Callback() {
            public void execute() {
                Network.refreshRooms();
                GameData.setScreen(new MainScreen());
            }
        }));
    }

    public void
    buildList() {
        this.content = this.roomPanel != null ? this.roomPanel : this.panel;
        this.content.list = this.list;
        super.buildList();
    }

    // Fire on a public room joins or leaves it.
    public void
    onEvent(int event) {
        if (event == FIRE && this.content == this.roomPanel) {
            this.roomPanel.handleResponse(this.roomPanel.getCurrentFriend());
        } else {
            super.onEvent(event);
        }
    }

    public void
    rememberRoomKey(String key) {
        this.roomKey = key;
    }

    protected void
    paint(Graphics g) {
        super.paint(g);
        g.setColor(0x000000);
        g.drawString(this.header.title, 2, 0, Graphics.TOP | Graphics.LEFT);
        g.drawString(this.header.subtitle, 2, this.rowsTop / 2, Graphics.TOP | Graphics.LEFT);
    }

    public static void
    cleanup() {
    }

}
