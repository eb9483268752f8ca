/*
 * Opens a check dialog for the username field. A blank name shows an error, and a name the friend
 * list already holds shows a taken message. Otherwise the name and the target field's text go to
 * Network.requestFriend and the header is updated.
 */
package game.core;

public final class CheckNameAction extends Callback {

	public CheckNameAction(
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
						// The lookup and the request both use the trimmed, lowercased text;
						// for example " Bob" is checked and sent as "bob".
						if (GameData.getGameScreen().friendList
							.hasMember(
								Level.trim(GameData
								.getUsernameField().text)
								.toLowerCase()))
							GameData.showMessage(
								Core.get().nameTakenMessage);
						else {
							Network.requestFriend(
								Level.trim(GameData
								.getUsernameField().text)
								.toLowerCase(),
								GameData.getTargetField().getText());
							GameData.refreshScreen();
							GameData.showHeader(
								Core.get().waitMessage);
						}
					} else GameData.showMessage(
						Core.get().invalidNameMessage, 5);
				}
			},
			GameData.getCancelCallback()};
		GameData.showOptions(
			Core.get().checkTitle, actions, callbacks, 3);
	}
}
