package app.audio;

import android.view.View;

import androidx.core.app.ActivityCompat;

public class OkClickListener implements View.OnClickListener {
	public final int position;
	public final PermissionDialog owner;

	public OkClickListener(PermissionDialog permissionDialog, int position) {
		owner = permissionDialog;
		this.position=position;
	}

	@Override
	public void onClick(View v) {

		// The dialog is closed first; position is then passed along unchanged with the activity
		// and permissions.
		owner.dialog.dismiss();

		ActivityCompat.requestPermissions(owner.activity, owner.permissions,
				position);
	}
}
