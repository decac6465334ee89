/*
 * Handles a tap on one popup row by passing its position and action id to the popup's listener,
 * then closing the popup.
 */
package app.audio;

import android.view.View;

public class ActionItemClickListener implements View.OnClickListener {

	public final int position;
	public final int actionType;
	public final ActionPopup owner;

	public ActionItemClickListener(ActionPopup actionPopup, int position,
			int actionType) {
		owner = actionPopup;
		this.position = position;
		this.actionType = actionType;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			((ActionItemHandler) owner.listener).onAction(owner, position, actionType);
		}
		// Checked items keep the popup open; dismissHandled is set before dismiss so the dismissal
		// counts as handled.
		if (!owner.items.get(position).checked) {
			owner.dismissHandled = true;
			owner.popup.dismiss();
		}
	}

}
