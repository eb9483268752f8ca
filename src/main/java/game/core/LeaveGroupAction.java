/*
 * Confirms leaving the group. On OK it asks the server to leave the first joined room, resets the
 * header and calls the panel's own leave. It then remembers the panel's room key and clears the
 * panel reference.
 */
package game.core;

public final class LeaveGroupAction extends Callback {

	public LeaveGroupAction(
		final SoundPool soundPool) {
	}

	public final void execute() {
		final String[] actions = new String[] {
			Core.get().okLabel, Core.get().cancelLabel};
		final Callback[] callbacks = new Callback[] {
			new Callback() {
				public final void execute() {
					for (int i = 0; i < GameData.getGameScreen().roomPanel.rooms.length;
						 i++)
						if (GameData.getGameScreen().roomPanel.rooms[i].joined) {
							Network.leaveRoom(
								GameData.getGameScreen().roomPanel.rooms[i].key);
							break;
						}
					GameData.getGameScreen().header.setTitle(Core.get().loggedOutMessage);
					GameData.getGameScreen().header
						.setSubtitle(
							Core.get().groupLabel);
					GameData.getGameScreen().roomPanel.leave();
					GameData.getGameScreen().rememberRoomKey(
						GameData.getGameScreen().roomPanel.getRoomKey());
					GameData.getGameScreen().roomPanel = null;
					GameData.refreshScreen();
				}
			},
			GameData.getCancelCallback()};
		GameData.showOptions(
			Core.get().leaveGroupTitle, actions, callbacks, 1);
	}
}
