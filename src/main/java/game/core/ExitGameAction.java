/*
 * Confirms leaving the game. OK clears the selected room and disconnects. After a short wait it
 * closes the dialog and shows the login screen.
 */
package game.core;

public final class ExitGameAction extends Callback {
	public ExitGameAction(
		final SoundPool soundPool) {
	}

	public final void execute() {
		final String[] actions = new String[] {
			Core.get().okLabel, Core.get().cancelLabel};
		final Callback[] callbacks = new Callback[] {
			new Callback() {
				public final void execute() {
					GameData.showHeader(Core.get().waitMessage);
					GameData.setSelectedRoom(null);
					Network.disconnect();
					try {
						// Blocks the calling thread for 500 ms after the disconnect; an interrupt
						// only ends the wait early.
						Thread.sleep(500L);
					} catch (InterruptedException e) {}
					GameData.hideDialog();
					GameData.showLoginScreen();
				}
			},
			GameData.getCancelCallback()};
		GameData.showOptions(
			Core.get().exitGameTitle, actions, callbacks, 1);
	}
}
