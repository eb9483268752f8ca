/*
 * Opens a yes/no connect dialog, unless a room state already exists; then it only sets the header
 * title and returns. The yes callback checks both fields and shows the connecting header. It
 * stores the credentials, remember flag and selected room through LoginStore, then calls
 * Network.login with the selected channel and version.
 */
package game.core;

public final class CreateRoomAction extends Callback {

	public CreateRoomAction(
		final SoundPool soundPool) {
	}

	public final void execute() {
		// When roomState is non-null no dialog opens and nothing is sent.
		if (GameData.getGameScreen().roomState != null) {
			GameData.getGameScreen().header
			.setTitle(
				Core.get().disconnectedMessage);
			return;
		}
		final String[] actions = new String[] {
			Core.get().yesLabel, Core.get().noLabel};
		final Callback[] callbacks = new Callback[] {
			new Callback() {
				public final void execute() {
					// A null or empty field stops here with a message, before any credential is
					// stored or any network call is made.
					if (GameData.getUsernameField().text == null
						|| GameData.getUsernameField().text.length() <= 0) {
						GameData.showMessage(
							Core.get().missingUsernameMessage, 5);
						return;
					}
					if (GameData.getPasswordField().text == null
						|| GameData.getPasswordField().text.length() <= 0) {
						GameData.showMessage(
							Core.get().missingPasswordMessage, 5);
						return;
					}
					GameData.showHeader(
						Core.get().connectingMessage);
					LoginStore.saveYahooInfo(
						GameData.getUsernameField().text, GameData.getPasswordField().text,
						GameData.getRememberBox().checked, GameData.getSelectedRoom());
					// The two branches differ only in the third argument: 1 when the remember box
					// is checked, 2 otherwise.
					if (GameData.getRememberBox().checked) {
						Network.login(
							GameData.getUsernameField().text, GameData.getPasswordField().text, 1,
							GameData.getChannels()[GameData.getChannelIndex()],
							GameData.getVersions()[GameData.getVersionIndex()], "2.1", 1);
						return;
					} else {
						Network.login(
							GameData.getUsernameField().text, GameData.getPasswordField().text, 2,
							GameData.getChannels()[GameData.getChannelIndex()],
							GameData.getVersions()[GameData.getVersionIndex()], "2.1", 1);
						return;
					}
				}
			},
			GameData.getCancelCallback()};
		GameData.showOptions(
			Core.get().connectTitle, actions, callbacks, 6);
	}
}
