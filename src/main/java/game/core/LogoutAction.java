/*
 * Asks for logout confirmation. On OK it logs out over the network and clears the panel. It then
 * sets the logged-out header, closes the room state, records its room key and drops the reference.
 */
package game.core;

public final class LogoutAction extends Callback {

	public LogoutAction(
		final SoundPool soundPool) {
	}

	public final void execute() {
		final String[] actions = new String[] {
			Core.get().okLabel, Core.get().cancelLabel};
		final Callback[] callbacks = new Callback[] {
			new Callback() {
				public final void execute() {
					Network.logout(1);
					GameData.getGameScreen().panel.clear();
					GameData.getGameScreen().header
						.setTitle(
							Core.get().loggedOutMessage);
					GameData.getGameScreen().header
						.setSubtitle(
							Core.get().disconnectedMessage);
					GameData.getGameScreen().roomState.close();
					// The key is read through roomState, so this call must stay before roomState
					// is set to null on the next line.
					GameData.getGameScreen().rememberRoomKey(
						GameData.getGameScreen().roomState.getRoomKey());
					GameData.getGameScreen().roomState = null;
					GameData.refreshScreen();
				}
			},
			GameData.getCancelCallback()};
		GameData.showOptions(
			Core.get().logoutTitle, actions, callbacks, 1);
	}
}
