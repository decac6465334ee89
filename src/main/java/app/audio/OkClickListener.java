package app.audio;

import android.view.View;

import androidx.core.app.ActivityCompat;

public class OkClickListener implements View.OnClickListener {
	public final int requestCode;
	public final PermissionDialog owner;

	public OkClickListener(PermissionDialog permissionDialog, int requestCode) {
		owner = permissionDialog;
		this.requestCode=requestCode;
	}

	@Override
	public void onClick(View v) {

		// The dialog is closed first; requestCode is then passed along unchanged with the activity
		// and permissions.
		owner.dialog.dismiss();

		ActivityCompat.requestPermissions(owner.activity, owner.permissions,
				requestCode);
	}
}
