/*
 * Refreshes the screen, then opens a save dialog. The dialog checks the username, password and
 * confirmation fields before calling Network.changePassword.
 */
package game.core;

public final class RegisterPasswordAction extends Callback {

	public RegisterPasswordAction(
		final SoundPool soundPool) {
	}

	public final void execute() {
		final String[] actions = new String[] {
			Core.get().saveLabel, Core.get().noLabel};
		final Callback[] callbacks = new Callback[] {
			new Callback() {
				public final void execute() {
					// Checks run in order. A null or empty field gives the fill-all message, then
					// a mismatch between password and confirmation, then a password under 6
					// characters; for example "abc12" with a matching confirmation fails as too
					// short.
					if (GameData.getUsernameField().text != null
						&& GameData.getUsernameField().text.length() > 0) {
						if (GameData.getPasswordField().text != null
							&& GameData.getPasswordField().text.length() > 0) {
							if (GameData.getConfirmPasswordField().text != null
								&& GameData.getConfirmPasswordField().text
								.length() > 0) {
								if (!GameData.getPasswordField().text
									.equals(
										GameData.getConfirmPasswordField().text))
									GameData.showMessage(
										Core.get().passwordMismatchMessage, 5);
								else if (GameData.getPasswordField().text
									.length() < 6)
									GameData.showMessage(
										Core.get().passwordTooShortMessage, 5);
								else if (!GameData.getUsernameField().text
									.equals(
										GameData.getPasswordField().text)) {
									GameData.showHeader(Core.get().waitMessage);
									Network
										.changePassword(
											GameData.getUsernameField().text,
											GameData.getPasswordField().text);
								} else GameData.hideDialog();
							} else GameData.showMessage(
								Core.get().fillAllFieldsMessage, 5);
						} else GameData.showMessage(
							Core.get().fillAllFieldsMessage, 5);
					} else GameData.showMessage(
						Core.get().fillAllFieldsMessage, 5);
				}
			},
			GameData.getCancelCallback()};
		GameData.refreshScreen();
		GameData.showOptions(
			Core.get().registerTitle, actions, callbacks, 8);
	}
}
