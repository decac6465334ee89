/*
 * Shows a prompt about needed runtime permissions and checks whether they are held. permissions
 * must be set before hasPermissions or the OK button runs, since both read it. The OK listener
 * closes the dialog and requests the permissions with the given request code; cancel finishes the
 * activity only when closeOnCancel is true.
 */
package app.audio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.Window;

import com.evtera.mp3joiner.R;

public class PermissionDialog 
{
	public Activity activity;
	public Dialog dialog;
	public boolean closeOnCancel=false;
	public String[] permissions;
	
	public PermissionDialog(Activity activity)
	{
		this.activity=activity;
	}
	
	public void showPermissionDialog(String message,int requestCode)
	{
		 dialog = new Dialog(activity);
		 this.dialog.setCanceledOnTouchOutside(false);
		 dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		 dialog.setContentView(R.layout.premisson_dialog);
		 dialog.show();
		 dialog.findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this));
		 dialog.findViewById(R.id.btn_ok).setOnClickListener(new OkClickListener(this,requestCode));
	}
	
		@SuppressLint("WrongConstant")
	public boolean hasPermissions() 
	{
	        int res = 0;
	        // Below API 23 permissions are granted at install, so this reports true.
	        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
	            return true;
	        }
	        else
	        {
	        	// check all required dynamic permissions
		        for (String perms : permissions)
		        {
		            res = activity.checkSelfPermission(perms);
		            // Returns false at the first permission not granted.
		            if (res != PackageManager.PERMISSION_GRANTED) 
		            {
		                return false;
		            }
		        }
		        return true;
	        }
	}

	
}
