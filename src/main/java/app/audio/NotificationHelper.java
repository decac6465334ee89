/*
 * Fetches the system NotificationManager from the given context and keeps it for later use.
 */
package app.audio;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationHelper {	
	public static NotificationHelper mInstance;
	public NotificationManager mNotifier;
	
	public NotificationHelper(Context context)
	{
		mNotifier = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
