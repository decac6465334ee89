package app.audio;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
	public final PermissionDialog owner;

	public CancelClickListener(PermissionDialog permissionDialog) {
		owner = permissionDialog;
	}

	@Override
	public void onClick(View v) {
		// Finishes the host activity only when closeOnCancel is set; otherwise the click does
		// nothing.
		if (owner.closeOnCancel)
			owner.activity.finish();
	}
}
