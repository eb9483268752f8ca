/*
 * Branches on the friend list's owner check. An owner may delete the current friend only when it
 * has no items; confirming removes it on the server and from the local list. A non-owner is asked
 * whether to request the list's name instead. Confirming sends that request and sets the name as
 * the list's owner locally.
 */
package game.core;

public final class ProfileAction extends Callback {

	public ProfileAction(
		final SoundPool soundPool) {
	}

	public final void execute() {
		if (GameData.getGameScreen().friendList.isOwner()) {
			// Any items block deletion with a message before a dialog opens; null or empty items
			// let it proceed.
			if (GameData.getGameScreen().friendList
				.getCurrentFriend().items != null
				&& GameData.getGameScreen().friendList
				.getCurrentFriend().items.length > 0) {
				GameData.showMessage(
					Core.get().cannotDeleteMessage);
				return;
			}
			final String[] actions = new String[] {
				Core.get().okLabel, Core.get().cancelLabel};
			final Callback[] callbacks = new Callback[] {
				new Callback() {
					public final void execute() {
						GameData.showHeader(Core.get().waitMessage);
						// The server request and the local removal both read
						// getCurrentFriend().name, so both target the same friend as long as it
						// does not change in between.
						Network.removeFriend(
							GameData.getGameScreen().friendList
								.getCurrentFriend().name);
						GameData.hideDialog();
						GameData.getGameScreen().friendList
							.removeMember(
								GameData.getGameScreen().friendList
									.getCurrentFriend().name);
					}
				},
				GameData.getCancelCallback()};
			GameData.showOptions(
				new StringBuffer()
				.append(Core.get().deleteCharacterPrompt)
				.append(" ")
				.append(GameData.getGameScreen().friendList
							.getCurrentFriend().name)
				.append("?").toString(), actions, callbacks, 1);
		} else {
			final String[] actions = new String[] {
				Core.get().okLabel, Core.get().cancelLabel};
			final Callback[] callbacks = new Callback[] {
				new Callback() {
					public final void execute() {
						GameData.showHeader(Core.get().waitMessage);
						Network.requestFriend(
							GameData.getGameScreen().friendList
								.getName());
						GameData.getGameScreen().friendList
							.setOwner(
								GameData.getGameScreen().friendList.getName());
						GameData.hideDialog();
					}
				},
				GameData.getCancelCallback()};
			GameData.showOptions(
				new StringBuffer()
				.append(Core.get().profilePrompt).append(" ")
				.append(GameData.getGameScreen().friendList.getName())
				.append("?").toString(), actions, callbacks, 1);
		}
	}
}
