/*
 * For a room owner, opens a confirm/cancel dialog titled with the room name. Confirming sends the
 * current friend's item names and the username field's text to Network.inviteMembers. A non-owner
 * leaves the room state directly instead.
 */
package game.core;

public final class ClanInviteAction extends Callback {

	public ClanInviteAction(
		final SoundPool soundPool) {
	}

	public final void execute() {
		if (GameData.getGameScreen().roomState.isOwner()) {
			final String[] actions = new String[] {
				Core.get().confirmLabel, Core.get().cancelLabel};
			final Callback[] callbacks = new Callback[] {
				new Callback() {
					public final void execute() {
						if (GameData.getUsernameField().text != null
							&& GameData.getUsernameField().text.length() > 0) {
							// When items is null or empty the dialog closes without sending, so
							// inviteMembers never gets an empty array from here.
							if (GameData.getGameScreen().roomState
								.getCurrentFriend().items == null
								|| GameData.getGameScreen().roomState
								.getCurrentFriend().items.length == 0) {
								GameData.hideDialog();
								return;
							}
							// Each item's name is copied in order into an array of the same size,
							// so three items give three names.
							final String[] users = new String[GameData
								.getGameScreen().roomState.getCurrentFriend().items.length];
							for (int i = 0; i < users.length; i++)
								users[i] = GameData.getGameScreen().roomState
									.getCurrentFriend().items[i].name;
							Network.inviteMembers(users, GameData.getUsernameField().text);
							GameData.refreshScreen();
						} else GameData.showMessage(
							Core.get().missingNameMessage, 5);
					}
				},
				GameData.getCancelCallback()};
			GameData.showOptions(
				new StringBuffer().append(Core.get().membersTitlePrefix)
				.append(" ").append(GameData.getGameScreen().roomState.getName()).append(" ")
				.append(Core.get().membersTitleSuffix).append(": ").toString(), actions,
				callbacks, 4);
		} else GameData.getGameScreen().roomState.leave();
	}
}
