/*
 * Maps popup action ids to adapter work: 1 deletes the adapter's selected file, 2 shares its
 * selected URI, and any other id does nothing.
 */
package app.audio;

public class ActionItemHandler implements ActionPopup.ActionListener{

	public final AudioAdapter owner;

	public ActionItemHandler(AudioAdapter adapter) {
		this.owner=adapter;
	}


	
	public void onAction(ActionPopup popup, int pos, int actionId) {

		if (actionId == 1) {
			AudioAdapter.deleteAudio(owner.selectedPath, owner.selectedPosition);
		} else if (actionId == 2) {
			owner.shareAudio(owner.selectedUri);
		}
	}


}
