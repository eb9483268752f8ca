/*
 * Shows a yes/cancel dialog. Yes closes the dialog and exits the application; cancel only closes
 * it, using its own callback instead of the shared cancel callback.
 */
package game.core;

public final class ExitConfirmAction extends Callback {

	public ExitConfirmAction(
		final SoundPool soundPool) {
	}

	public final void execute() {
		final String[] actions = new String[] {
			Core.get().yesLabel, Core.get().cancelLabel};
		final Callback[] callbacks = new Callback[] {
			new Callback() {
				public final void execute() {
					GameData.hideDialog();
					GameData.exitApp();
				}
			},
			new Callback() {
				public final void execute() {
					GameData.hideDialog();
				}
			}};
		GameData.showOptions(Core.get().exitTitle, actions, callbacks, 1);
	}
}
