/*
 * Shows the help prompt with a close button. Closing reloads stored login info for the saved name
 * through LoginStore and then hides the dialog.
 */
package game.core;

public final class OpenHelpAction extends Callback {
	public OpenHelpAction(final SoundPool soundPool) {}

	public final void execute() {
		GameData.showPrompt(
			Core.get().helpTitle,
			Core.get().closeLabel,
			new Callback() {
				public final void execute() {
					LoginStore.loadYahooInfo(GameData.getSavedName());
					GameData.hideDialog();
				}
			},
			9);
	}
}
