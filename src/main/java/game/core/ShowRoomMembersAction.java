/*
 * For an owner of the friend list, opens a confirm dialog titled with the list's name. Confirming
 * sends every item name of the current friend and the username field's text through
 * Network.inviteMembers. Other users only refresh the friend list.
 */
package game.core;

public final class ShowRoomMembersAction extends Callback {

	public ShowRoomMembersAction(
		final SoundPool soundPool) {
	}

	public final void execute() {
		if (GameData.getGameScreen().friendList.isOwner()) {
			final String[] actions = new String[] {
				Core.get().confirmLabel, Core.get().cancelLabel};
			final Callback[] callbacks = new Callback[] {
				new Callback() {
					public final void execute() {
						if (GameData.getUsernameField().text != null
							&& GameData.getUsernameField().text.length() > 0) {
							// With null or empty items the dialog closes and nothing is sent.
							if (GameData.getGameScreen().friendList
								.getCurrentFriend().items == null
								|| GameData.getGameScreen().friendList
								.getCurrentFriend().items.length == 0) {
								GameData.hideDialog();
								return;
							}
							// Names are copied in item order into an array of the same length.
							final String[] users = new String[GameData
								.getGameScreen().friendList.getCurrentFriend().items.length];
							for (int i = 0; i < users.length; i++)
								users[i] = GameData.getGameScreen().friendList
									.getCurrentFriend().items[i].name;
							Network.inviteMembers(users, GameData.getUsernameField().text);
							GameData.refreshScreen();
						} else GameData.showMessage(
							Core.get().missingNameMessage, 5);
					}
				},
				GameData.getCancelCallback()};
			GameData.showOptions(
				new StringBuffer().append(Core.get().membersTitlePrefix).append(" ")
				.append(GameData.getGameScreen().friendList.getName()).append(" ")
				.append(Core.get().membersTitleSuffix).append(": ").toString(), actions, callbacks, 4);
		} else GameData.getGameScreen().friendList.refresh();
	}
}
