/*
 * Started by the merge screen with that screen's intent. It keeps the most recent start intent so
 * that, when the app's task is swiped away, it can cancel notifications and delete the file named
 * by the "out" extra.
 */
package evtera.mp3joiner;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import app.audio.NotificationHelper;
import app.util.OutputFile;

public class MyService extends Service {

    /**
     * Static, so it stays readable after the service stops. Nothing here ever resets it to false.
     */
    public static boolean taskRemoved;
    public Intent lastIntent;

    /**
     * When the task is swiped away, this sets taskRemoved, clears all notifications and passes the
     * last "out" path to OutputFile.delete.
     */
    @Override
    public void onTaskRemoved(Intent intent) {
        super.onTaskRemoved(intent);
        taskRemoved = true;

        if (NotificationHelper.mInstance == null) {
            NotificationHelper.mInstance = new NotificationHelper(this);
        }

        if (NotificationHelper.mInstance.mNotifier != null) {
            NotificationHelper.mInstance.mNotifier.cancelAll();
        }

        if (lastIntent != null) {
            OutputFile.delete(lastIntent.getStringExtra("out"));
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.lastIntent = intent;
        // START_NOT_STICKY means the service is not restarted after its process is killed, so
        // lastIntent comes only from real start requests.
        return START_NOT_STICKY;
    }
}
