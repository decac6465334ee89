/*
 * Robolectric tests of AudioFetcherActivity against a fake media store. MediaProvider is
 * registered under the "media" authority and answers every query with the static rows list, which
 * setUp fills with two files created in the app's files folder. The provider also records the path
 * of each delete. open grants both storage permissions, starts the activity and waits for its load
 * task. The tests then check row text, the empty view, the permission dialog, search, taps that
 * start or return an item, and the row popup's share and delete.
 */
package evtera.mp3joiner;

import static evtera.mp3joiner.TestSupport.app;
import static evtera.mp3joiner.TestSupport.chooserTarget;
import static evtera.mp3joiner.TestSupport.nextStarted;
import static evtera.mp3joiner.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.evtera.mp3joiner.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.audio.AudioAdapter;
import app.audio.AudioItem;

/** The audio list, its search, picking a row and the row's popup. */
@RunWith(RobolectricTestRunner.class)
public class AudioListTest {
    /**
     * Static so the provider instance that Robolectric creates can read the rows each test sets.
     */
    static final List<Object[]> rows = new ArrayList<>();
    private File song;
    private File other;

    /** The device's media store, with the test's own rows. */
    public static class MediaProvider extends ContentProvider {
        /**
         * Collects args[0] of each delete call, which the delete test expects to be the file's
         * path.
         */
        public final List<String> deleted = new ArrayList<>();
        /**
         * The last cursor handed out is kept so a test can check that the activity closed it.
         */
        public Cursor last;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Column order matches the Object arrays below: display name, artist, duration in ms,
            // path and size in bytes. Selection, arguments and order are ignored.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Audio.Media.DISPLAY_NAME,
                    MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION,
                    MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.SIZE});
            for (Object[] row : rows) {
                cursor.addRow(row);
            }
            return last = cursor;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            deleted.add(args[0]);
            // Reports one row removed for any delete.
            return 1;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private MediaProvider provider;

    @Before
    public void setUp() throws Exception {
        // Registering under "media" makes MediaStore URIs resolve to this provider.
        provider = Robolectric.setupContentProvider(MediaProvider.class, "media");
        song = new File(app().getFilesDir(), "Song One.mp3");
        other = new File(app().getFilesDir(), "Another.mp3");
        song.createNewFile();
        other.createNewFile();
        // rows is static, so it is emptied before each test's two rows are added.
        rows.clear();
        rows.add(new Object[]{"Song One.mp3", "Artist", 125000L, song.getPath(), 1500000L});
        rows.add(new Object[]{"Another.mp3", "Artist", 61000L, other.getPath(), 900L});
        // allItems is static in AudioAdapter and would otherwise keep rows from an earlier test.
        AudioAdapter.allItems.clear();
    }

    private AudioFetcherActivity open(Intent intent) throws Exception {
        // Without these grants the screen shows its permission dialog instead, as
        // permissionDialogAsksOrCloses expects.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AudioFetcherActivity activity = Robolectric.buildActivity(AudioFetcherActivity.class, intent).setup().get();
        // Loading runs in an AsyncTask, and the asserts need its result, so the test blocks until
        // the task is FINISHED.
        waitFor(() -> activity.loadTask.getStatus() == AsyncTask.Status.FINISHED);
        return activity;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsMusicRows() throws Exception {
        // A third row with no extension stays in the list as item 2, with its title unchanged.
        rows.add(new Object[]{"Voice memo", "Artist", 1000L, song.getPath(), 10L});
        AudioFetcherActivity activity = open(null);
        assertTrue(provider.last.isClosed());
        assertEquals(View.VISIBLE, activity.audioList.getVisibility());
        View row = AudioFetcherActivity.adapter.getView(0, null, activity.audioList);
        // "Song One.mp3" is shown without its extension.
        assertEquals("Song One", text(row, R.id.tv_audio_title));
        // 125000 ms is 2 min 5 s, shown as 02:05. 1500000 bytes shows as 1.5 MB, so sizes step by
        // 1000, not 1024.
        assertEquals("Time : 02:05", text(row, R.id.fileduration));
        assertEquals("Size : 1.5 MB", text(row, R.id.filesize));
        row = AudioFetcherActivity.adapter.getView(1, null, activity.audioList);
        assertEquals("Time : 01:01", text(row, R.id.fileduration));
        // 61000 ms shows as 01:01, and 900 bytes stays below the first step, shown as 900 B.
        assertEquals("Size : 900 B", text(row, R.id.filesize));
        assertEquals("Voice memo", AudioFetcherActivity.adapter.getItem(2).title);
    }

    @Test
    public void noRowsShowsEmptyText() throws Exception {
        rows.clear();
        AudioFetcherActivity activity = open(null);
        assertEquals(View.VISIBLE, activity.emptyView.getVisibility());
        // The list is made INVISIBLE rather than GONE when the empty text shows.
        assertEquals(View.INVISIBLE, activity.audioList.getVisibility());
    }

    @Test
    public void permissionDialogAsksOrCloses() {
        AudioFetcherActivity activity = Robolectric.buildActivity(AudioFetcherActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_ok).performClick();
        // The OK button asks for two permissions at once, and the screen stays open while it
        // waits.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        assertFalse(activity.isFinishing());

        AudioFetcherActivity second = Robolectric.buildActivity(AudioFetcherActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        // Cancel on the permission dialog closes the screen.
        assertTrue(second.isFinishing());
    }

    @Test
    public void searchFiltersByTitle() throws Exception {
        AudioFetcherActivity activity = open(null);
        // "SONG" matches "Song One", so the title filter ignores case; an empty query then brings
        // back both rows.
        activity.searchView.setQuery("SONG", false);
        assertEquals(1, AudioFetcherActivity.adapter.getCount());
        assertEquals("Song One", AudioFetcherActivity.adapter.getItem(0).title);
        activity.searchView.setQuery("", false);
        assertEquals(2, AudioFetcherActivity.adapter.getCount());

        // a new screen over an emptied media store keeps none of the old rows
        rows.clear();
        AudioFetcherActivity reopened = open(null);
        reopened.searchView.setQuery("", false);
        assertEquals(0, AudioFetcherActivity.adapter.getCount());
    }

    @Test
    public void tapOnFilteredRowOpensThatItem() throws Exception {
        AudioFetcherActivity activity = open(null);
        // Takes any start already recorded, so the next call sees only the tap's start.
        nextStarted();
        activity.searchView.setQuery("another", false);
        // After filtering, position 0 is Another, so the tap must open the filtered item and not
        // the first unfiltered row.
        AudioFetcherActivity.adapter.getView(0, null, activity.audioList).findViewById(R.id.ll_background).performClick();
        Intent intent = nextStarted();
        assertEquals(SelectAudioActivity.class.getName(), intent.getComponent().getClassName());
        // The item travels as JSON under "item" and is read back with Gson.
        assertEquals(other.getPath(), new Gson().fromJson(intent.getStringExtra("item"), AudioItem.class).path);
        // The tap starts exactly one activity.
        assertEquals(null, nextStarted());
    }

    @Test
    public void tapReturnsItemWhenAddingFile() throws Exception {
        // Started with contentAction, the screen returns the picked item as its result and
        // finishes, instead of opening SelectAudioActivity.
        AudioFetcherActivity activity = open(new Intent(AudioFetcherActivity.contentAction));
        // With no filter, position 1 is Another.mp3.
        AudioFetcherActivity.adapter.getView(1, null, activity.audioList).findViewById(R.id.ll_background).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(other.getPath(), new Gson().fromJson(result.getStringExtra("item"), AudioItem.class).path);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void popupDeletesAndSharesTheRowsFile() throws Exception {
        AudioFetcherActivity activity = open(null);
        activity.searchView.setQuery("another", false);
        View row = AudioFetcherActivity.adapter.getView(0, null, activity.audioList);
        row.findViewById(R.id.chkbox).performClick();
        // In the popup, the child at index 1 shares the row's file and the child at index 0
        // deletes it.
        AudioAdapter.menu.tracksContainer.getChildAt(1).performClick();
        assertEquals(Uri.fromFile(other), chooserTarget().getParcelableExtra(Intent.EXTRA_STREAM));

        row.findViewById(R.id.chkbox).performClick();
        AudioAdapter.menu.tracksContainer.getChildAt(0).performClick();
        // Delete removes only that file on disk and sends its path to the media store. It also
        // drops the row from both the filtered list and allItems, which leaves Song One once the
        // filter is cleared.
        assertFalse(other.exists());
        assertTrue(song.exists());
        assertEquals(other.getPath(), provider.deleted.get(0));
        assertEquals(0, AudioFetcherActivity.adapter.getCount());
        activity.searchView.setQuery("", false);
        assertEquals(1, AudioFetcherActivity.adapter.getCount());
        assertEquals("Song One", AudioFetcherActivity.adapter.getItem(0).title);
    }
}
