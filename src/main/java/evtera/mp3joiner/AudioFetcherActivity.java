/*
 * Lists the device's music files from the media store in a list the user can search. onResume
 * checks storage permissions through PermissionDialog and then calls loadAudio, which keeps at
 * most one LoadAudioTask running. The task queries and formats rows on a background thread, and
 * its UI-thread callbacks switch between a loading panel, the list and an empty-state text. The
 * item list and adapter are static fields that each onCreate replaces. Every change or submit in
 * the search box goes to the adapter's filter.
 */
package evtera.mp3joiner;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.evtera.mp3joiner.R;

import app.audio.AudioAdapter;
import app.audio.AudioFetcherClickListener;
import app.audio.AudioItem;
import app.audio.MediaUtils;
import app.audio.PermissionDialog;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class AudioFetcherActivity extends AppCompatActivity implements SearchView.OnQueryTextListener {

    /**
     * Static, so both outlive the instance that created them. Each onCreate replaces the list and
     * the adapter bound to it.
     */
    public  static ArrayList<AudioItem> audioItems;
    public static  AudioAdapter adapter;
    /**
     * The action of the intent that started the latest instance, kept statically and set in
     * onCreate.
     */
    public static  String action;
    public PermissionDialog permissionChecker;
    public SearchView searchView;
    public ListView audioList;
    public TextView emptyView;
    public AsyncTask loadTask;
    public RelativeLayout loadingContainer;


    public static String contentAction = "Get_Content";

    /**
     * Shows the list or the empty-state text, never both. It does nothing while the loading panel
     * is visible, so calls made during a load leave both views as onPreExecute set them.
     * onPostExecute hides the panel first so that its own call takes effect.
     */
    public static void setContentVisible(AudioFetcherActivity activity, boolean visible) {
        if (activity.loadingContainer.getVisibility() != View.VISIBLE) {
            if (visible) {
                activity.audioList.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.INVISIBLE);
            } else {
                activity.audioList.setVisibility(View.INVISIBLE);
                activity.emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audiofetcheractivity);

        loadingContainer = findViewById(R.id.loading_container);
        audioList = findViewById(R.id.lv_audio);
        emptyView = findViewById(R.id.tv_no_audio);

        Toolbar toolbar = this.findViewById(R.id.toolbar);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("MP3 Joiner");
        toolbar.setSoundEffectsEnabled(false);
        toolbar.setOnClickListener(new AudioFetcherClickListener(this));

        this.setSupportActionBar(toolbar);
        // The title is drawn by the custom toolbar_title view, so the action bar's own title, home
        // icon and up arrow are all turned off.
        this.getSupportActionBar().setDisplayShowTitleEnabled(false);
        this.getSupportActionBar().setDisplayShowHomeEnabled(false);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        permissionChecker = new PermissionDialog(this);
        permissionChecker.closeOnCancel = true;

        audioItems = new ArrayList<>();

        // The adapter is built on the same list object that was just created. Later loads reach it
        // through updateItems, not through this field.
        adapter = new AudioAdapter(this, audioItems, this);

        audioList.setAdapter(adapter);

        action = getIntent().getAction();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.audio_search, menu);
        // searchView exists only after the menu is inflated. onResume checks it for null because
        // it can run before this method.
        searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(this);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Filtering is left to the adapter and runs on every keystroke.
        adapter.filter(query);
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Hides the soft keyboard. getCurrentFocus returns null when no view has focus, and the
        // resulting NullPointerException is swallowed so the filter below still runs.
        try {
            InputMethodManager inputMethodManager = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(this.getWindow().getCurrentFocus().getWindowToken(), 0);
        } catch (NullPointerException ignored) {
        }

        adapter.filter(query);
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The permission list is set again on each resume, before the check reads it.
        permissionChecker.permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // Each resume with permissions granted reloads from the media store, so files added while
        // the screen was away appear. The search view is collapsed before the reload starts.
        if (permissionChecker.hasPermissions()) {
            if (searchView != null)
                searchView.onActionViewCollapsed();

            loadAudio();
        } else {
            // Without the permissions the dialog is shown instead, and loading waits for
            // onRequestPermissionsResult.
            permissionChecker.showPermissionDialog(getString(R.string.msg_you_need_access_media), 1);
        }
    }

    public static AsyncTask getLoadTask(AudioFetcherActivity activity) {
        return activity.loadTask;
    }

    public void loadAudio() {
        // A new task starts unless the current one is RUNNING, so a resume and a permission result
        // arriving together don't start parallel queries. A task that is PENDING or FINISHED is
        // replaced.
        if (loadTask == null || !loadTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            loadTask = new LoadAudioTask(this).execute();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only a RUNNING task is cancelled. After cancel, AsyncTask calls onCancelled instead of
        // onPostExecute, so the views of a destroyed screen are not updated.
        if (loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING) {
            loadTask.cancel(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the first requested permission is checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadAudio();
        }
    }

    /**
     * An inner task, so onPreExecute and onPostExecute use this activity's views and the static
     * adapter directly. doInBackground uses only the Activity passed in.
     */
    private class LoadAudioTask extends AsyncTask<Void, Void, ArrayList<AudioItem>> {
        public final Activity activity;

        public LoadAudioTask(Activity activity) {
            this.activity = activity;
        }

        @Override
        public ArrayList<AudioItem> doInBackground(Void... params) {
            ArrayList<AudioItem> audioItems = new ArrayList<>();
            // The SQL WHERE clause: music rows only, no Ogg files, and no tracks with zero
            // duration.
            String selection = MediaStore.Audio.Media.IS_MUSIC + " = 1" + " AND " +
                    MediaStore.Audio.Media.MIME_TYPE + " <> 'application/ogg'"
                    + " AND " + MediaStore.Audio.Media.DURATION + " <> 0";

            // Asks for all columns, newest first by DATE_ADDED. A null cursor skips the loop,
            // which gives an empty list.
            Cursor cursor = activity.getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, selection, null, MediaStore.Audio.Media.DATE_ADDED + " DESC");

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
                    String artist = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST));
                    long duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
                    String sizeString;
                    AudioItem item = new AudioItem();
                    // The extension is cut at the last dot; a display name without one is kept
                    // whole.
                    item.title = title.lastIndexOf('.') < 0 ? title : title.substring(0, title.lastIndexOf('.'));
                    item.path = path;

                    long bytes = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));
                    // Uses decimal units. For example, 2,500,000 bytes gives exp 2 and symbol 'M',
                    // and 2,500,000 / 1000² = 2.5, which shows as "2.5 MB". Sizes below 1000 show
                    // the raw byte count.
                    if (bytes < 1000) {
                        sizeString = bytes + " B";
                    } else {
                        int unit = 1000;
                        // Exponent of the largest unit that fits the size
                        int exp = (int) (Math.log(bytes) / Math.log(unit));
                        String symbol = "kMGTPE".charAt(exp - 1) + "";
                        sizeString = String.format("%.1f %sB", bytes / Math.pow(unit, exp), symbol);
                    }
                    item.sizeText = sizeString;

                    // Whole minutes, then the seconds left over. For example, 185,000 ms gives 3
                    // minutes and 185 − 180 = 5 seconds, shown as "03:05". Minutes above 99 widen
                    // the field instead of wrapping.
                    long minutes = TimeUnit.MILLISECONDS.toMinutes(duration);
                    long seconds = TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration));

                    item.durationText = String.format("%02d:%02d", minutes, seconds);
                    audioItems.add(item);
                } while (cursor.moveToNext());
            }
            if (cursor != null) {
                cursor.close();
            }

            return audioItems;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the query. It hides both content views and shows the
            // loading panel, which makes setContentVisible do nothing until onPostExecute.
            audioList.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
            loadingContainer.setVisibility(View.VISIBLE);
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(ArrayList<AudioItem> audioItems) {
            super.onPostExecute(audioItems);

            loadingContainer.setVisibility(View.INVISIBLE);

            // A null or empty result leaves the adapter's previous items in place.
            if (audioItems != null && audioItems.size() > 0) {
                // prevPath records the top item before the update. If the new top item differs and
                // lies under MediaUtils.outputDirectory, the list scrolls to it. Because rows are
                // newest first, this brings a file newly added there into view.
                String prevPath = adapter.getItems().size() > 0 ? adapter.getItem(0).path : "";
                adapter.updateItems(audioItems);

                if (!prevPath.equals(audioItems.get(0).path)) {
                    if (audioItems.get(0).path.startsWith(MediaUtils.outputDirectory))
                        audioList.setSelection(0);
                }
            }
            // The loading panel was hidden above, so this call chooses between the list and the
            // empty text based on the adapter's items.
            setContentVisible(AudioFetcherActivity.this, adapter.getItems().size() > 0);
        }
    }
}
