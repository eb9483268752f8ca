/*
 * A non-editable room panel of type 1 whose responses toggle membership. Choosing a joined room
 * leaves it and refreshes the list. Choosing another room first leaves any joined room, then sets
 * the notice for the chosen key.
 */
package game.core;

public final class PublicRoom extends RoomPanel {
	public PublicRoom(int row, int col, int width, int gap) {
		super(row, col, width, gap);
		type = 1;
		editable = false;
	}

	public final void handleResponse(final Response r) {
		GameData.showHeader(Core.get().waitMessage);
		if (r.joined) {
			Network.leaveRoom(r.key);
			Network.refreshRooms();
			return;
		}
		// leave the room that is currently joined before entering the chosen one
		int j = -1;
		for (int i = 0; i < rooms.length; i++)
			if (rooms[i].joined) {
				j = i;
				break;
			}
		// The previous room's parameters and joined flag are cleared locally before reload, so the
		// list stops showing it as joined.
		if (j >= 0) {
			Network.leaveRoom(rooms[j].key);
			rooms[j].setParameters(new Parameter[0]);
			rooms[j].joined = false;
			reload();
		}
		Network.setRoomNotice(r.key);
	}

	public final String getRoomKey() {
		return "publicRoom";
	}
}
