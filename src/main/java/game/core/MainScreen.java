/*
 * Builds the game list at full width and 18 units short of full height, held in a static field
 * that callbacks read. Enter joins the room whose id matches the selected row. Close returns to
 * the game screen when a room is selected and to the login screen otherwise. It then clears the
 * room list, the ids and the static panel.
 */
package game.core;

public final class MainScreen extends Screen {
	public static GameListScreen mainPanel;

	public MainScreen() {
		mainPanel = new GameListScreen();
		mainPanel.buildList();
		mainPanel.setSelected(0);
		mainPanel.setRows(0);
		mainPanel.width = GameData.getWidth();
		mainPanel.height = GameData.getHeight() - 18;
		mainPanel.setGap(0);
		addPanel(mainPanel);
		mainPanel.setFocusable(true);
		leftButton = new Button(Core.get().enterLabel, new Callback() {
			public final void execute() {
				// Nothing happens when the room list is null or empty; the selected row indexes
				// getRoomIds(), so that array must line up with the list.
				if (GameData.getGameListRooms() != null
					&& GameData.getGameListRooms().length > 0) {
					GameData.showHeader(Core.get().waitMessage);
					Network.joinRoom(GameData.getRoomIds()[MainScreen.getMainPanel().getSelected()]);
				}
			}
		});
		rightButton = new Button(Core.get().closeLabel, new Callback() {
			public final void execute() {
				if (GameData.getSelectedRoom() == null
					|| GameData.getSelectedRoom().length() == 0) {
					GameData.resetView();
					GameData.setScreen(GameData.getLoginScreen());
				} else {
					GameData.resetView();
					GameData.setScreen(GameData.getGameScreen());
				}
				GameData.setRoomList(null);
				GameData.setRoomIds(null);
				// After this getMainPanel() returns null until a new MainScreen is built.
				MainScreen.setMainPanel(null);
				System.gc();
			}
		});
	}

	public final void showScreen(final int row) {
		showPanel(row);
	}

	public static final GameListScreen getMainPanel() {
		return mainPanel;
	}

	public static final void setMainPanel(final GameListScreen panel) {
		mainPanel = panel;
	}

	public static void cleanup() {
		mainPanel = null;
	}
}
