/*
 * Shows one of two dialogs, chosen by the friend list's owner check. An owner gets a rename
 * dialog: it rejects blank input and names the list reports as taken, otherwise it renames on the
 * server and in the local list. A non-owner gets a set dialog that adds the target field's text as
 * a member, both remotely and locally.
 */
package game.core;

public final class RenameCharacterAction extends Callback {

	public RenameCharacterAction(
		final SoundPool soundPool) {
	}

	public final void execute() {
		if (GameData.getGameScreen().friendList.isOwner()) {
			final String[] renameButtons = new String[] {
				Core.get().renameLabel, Core.get().cancelLabel};
			final Callback[] renameCallbacks = new Callback[] {
				new Callback() {
					public final void execute() {
						// Blankness is judged after trimming, so whitespace alone fails, and the
						// trimmed text is what gets sent and stored below.
						if (GameData.getUsernameField().text != null
							&& Level
							.trim(GameData.getUsernameField().text).length() > 0) {
							if (GameData.getGameScreen().friendList
								.isNameTaken(
									Level.trim(GameData.getUsernameField().text)))
								GameData.showMessage(
									Core.get().alreadyExistsMessage);
							else {
								// The network call and the local rename use the same old name and
								// new text, so the local list is updated without waiting for a
								// reply.
								Network.renameCharacter(
									GameData.getGameScreen().friendList.getName(),
									Level.trim(GameData.getUsernameField().text));
								GameData.getGameScreen().friendList
									.rename(
										GameData.getGameScreen().friendList.getName(),
										Level.trim(GameData.getUsernameField().text));
								GameData.refreshScreen();
							}
						} else GameData.showMessage(
							Core.get().emptyNameMessage, 5);
					}
				},
				GameData.getCancelCallback()};
			GameData.showOptions(
				new StringBuffer().append(Core.get().renamePrefix).append(" ")
				.append(GameData.getGameScreen().friendList.getName()).append(" ")
				.append(Core.get().renameSuffix).toString(), renameButtons, renameCallbacks,
				4);
		} else {
			final String[] addFriendButtons = new String[] {
				Core.get().setLabel, Core.get().cancelLabel};
			final Callback[] addFriendCallbacks = new Callback[] {
				new Callback() {
					public final void execute() {
						// If the target text equals the current friend's name nothing is sent and
						// the dialog only closes.
						if (!GameData.getGameScreen().friendList.getCurrentFriend().name
							.equals(
								GameData.getTargetField().getText())) {
							Network.addFriend(
								GameData.getGameScreen().friendList.getName(),
								GameData.getTargetField().getText());
							GameData.getGameScreen().friendList
								.addMember(
									GameData.getGameScreen().friendList.getName(),
									GameData.getTargetField().getText());
							GameData.refreshScreen();
						} else GameData.hideDialog();
					}
				},
				GameData.getCancelCallback()};
			GameData.showOptions(
				new StringBuffer()
				.append(Core.get().addFriendPrefix).append(" ")
				.append(GameData.getGameScreen().friendList.getName()).toString(), addFriendButtons,
				addFriendCallbacks, 2);
		}
	}
}
