/*
 * Opens a check dialog that sends the trimmed username field to Network.deleteCharacter. Nothing
 * is sent when the name is blank or the friend list reports the trimmed name as taken.
 */
package game.core;

public final class DeleteCharacterAction extends Callback {

	public DeleteCharacterAction(
		final SoundPool soundPool) {
	}

	public final void execute() {
		final String[] actions = new String[] {
			Core.get().checkLabel, Core.get().noLabel};
		final Callback[] callbacks = new Callback[] {
			new Callback() {
				public final void execute() {
					if (Level.trim(
						GameData.getUsernameField().text) != null
						&& Level
						.trim(GameData.getUsernameField().text)
						.length() > 0) {
						// A taken name only shows a message; no delete request is sent.
						if (GameData.getGameScreen().friendList
							.isNameTaken(
								Level.trim(
									GameData.getUsernameField().text)))
							GameData.showMessage(
								Core.get().alreadyExistsMessage);
						else {
							Network.deleteCharacter(
								Level.trim(GameData.getUsernameField().text));
							GameData.refreshScreen();
							GameData.showHeader(Core.get().waitMessage);
						}
					} else GameData.showMessage(
						Core.get().noCharacterMessage, 5);
				}
			},
			GameData.getCancelCallback()};
		GameData.showOptions(
			Core.get().deleteTitle, actions, callbacks, 4);
		// The 20-character limit is set after showOptions, so it applies to the field while this
		// dialog is open.
		GameData.getUsernameField().maxLength = 20;
	}
}
