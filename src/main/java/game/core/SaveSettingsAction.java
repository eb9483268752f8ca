/*
 * Opens a save dialog prefilled from SoundPool. Saving sends the username field's text as the
 * nickname, stores it in SoundPool, and sets it as the friend list's password for the selected
 * room. Blank input clears all three to an empty string instead. In both cases the selected room
 * in the room panel is renamed when it is a member.
 */
package game.core;

public final class SaveSettingsAction extends Callback {

	public SaveSettingsAction(
		final SoundPool soundPool) {
	}

	public final void execute() {
		final String[] actions = new String[] {
			Core.get().saveLabel, Core.get().noLabel};
		final Callback[] callbacks = new Callback[] {
			new Callback() {
				public final void execute() {
					if (Level.trim(
						GameData.getUsernameField().text) != null
						&& Level
						.trim(GameData.getUsernameField().text)
						.length() > 0) {
						Network.setNickname(
							GameData.getUsernameField().text);
						SoundPool
							.setSavedPassword(
								GameData.getUsernameField().text);
						GameData.getGameScreen().friendList
							.setPassword(
								GameData.getSelectedRoom(),
								GameData.getUsernameField().text);
						// The room panel may be null, so membership is only checked when it
						// exists.
						if (GameData.getGameScreen().roomPanel != null
							&& GameData.getGameScreen().roomPanel
							.isMember(
								GameData.getSelectedRoom()))
							GameData.getGameScreen().roomPanel
								.rename(
									GameData.getSelectedRoom(),
									GameData.getUsernameField().text);
					} else {
						Network.setNickname("");
						SoundPool
							.setSavedPassword("");
						GameData.getGameScreen().friendList
							.setPassword(
								GameData.getSelectedRoom(), "");
						if (GameData.getGameScreen().roomPanel != null
							&& GameData.getGameScreen().roomPanel
							.isMember(
								GameData.getSelectedRoom()))
							GameData.getGameScreen().roomPanel
								.rename(
									GameData.getSelectedRoom(),
									GameData.getSelectedRoom());
					}
					GameData.refreshScreen();
				}
			},
			GameData.getCancelCallback()};
		GameData.showOptions(
			Core.get().settingsTitle, actions, callbacks, 4);
		// The field is filled after showOptions, so the dialog opens holding the saved value.
		GameData.getUsernameField().setText(
			SoundPool.getSavedPassword());
	}
}
