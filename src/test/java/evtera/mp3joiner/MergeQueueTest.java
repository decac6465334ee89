/*
 * Robolectric tests of the screen that builds the merge queue and of the output-name dialog it
 * opens. A picked file arrives as Gson JSON of an AudioItem under the "item" extra, either in the
 * starting intent or in an activity result with request code 300. A worker thread probes each file
 * with ffmpeg and appends it to the static adapter, so tests spin the main looper with waitFor
 * until the adapter count changes. queue() skips the probe by adding rows to the adapter directly,
 * for tests of reordering, removal and the merge dialog. The merge button checks the row count,
 * then the dialog checks the name and hands the queue to the merger screen.
 */
package evtera.mp3joiner;

import static evtera.mp3joiner.TestSupport.app;
import static evtera.mp3joiner.TestSupport.assertToast;
import static evtera.mp3joiner.TestSupport.mp3;
import static evtera.mp3joiner.TestSupport.nextStarted;
import static evtera.mp3joiner.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.evtera.mp3joiner.R;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import app.audio.AudioItem;
import app.audio.AudioItemWrapper;
import app.audio.FileNameDialog;
import app.audio.MediaUtils;
import app.audio.MergeSelectionListener;

/** The merge queue and the output name. */
@RunWith(RobolectricTestRunner.class)
public class MergeQueueTest {
    /**
     * Each test's files directory, where real MP3s are made with the machine's ffmpeg.
     */
    private File dir;

    @Before
    public void setUp() {
        // the installed ffmpeg lives in the app's data folder, which each test gets anew
        SelectAudioActivity.audioEncoder = null;
        // A fresh folder per test, so files named a.mp3 or b.mp3 never carry over between tests.
        dir = app().getFilesDir();
    }

    /**
     * Serialises an AudioItem with only title and path set, the shape the screen reads from the
     * "item" extra.
     */
    private static String item(File file) {
        AudioItem item = new AudioItem();
        item.title = file.getName();
        item.path = file.getPath();
        return new Gson().toJson(item);
    }

    /**
     * Starts the screen with one picked file in its intent, which sets off the probe or, for a
     * missing path, a toast.
     */
    private static SelectAudioActivity open(File file) {
        Intent intent = new Intent(app(), SelectAudioActivity.class).putExtra("item", item(file));
        return Robolectric.buildActivity(SelectAudioActivity.class, intent).setup().get();
    }

    /** A queue of the given files, as the probe would leave it. */
    private static SelectAudioActivity queue(File... files) throws Exception {
        // Adds rows straight to the static adapter after setup, so no probe runs and the files
        // need not exist.
        SelectAudioActivity activity = Robolectric.buildActivity(SelectAudioActivity.class).setup().get();
        for (File file : files) {
            // The item goes through the same JSON round trip that a picked file takes.
            AudioItem item = new Gson().fromJson(item(file), AudioItem.class);
            // A fixed HH:MM:SS.cc text. Two such rows add up to the 4-second duration checked in
            // nameDialogSuggestsNameAndStartsMerge.
            item.durationText = "00:00:02.00";
            SelectAudioActivity.adapter.addItem(new AudioItemWrapper(item, "mp3"));
        }
        return activity;
    }

    @Test
    public void pickedFilesAreProbedAndQueued() throws Exception {
        // A real 2-second MP3. The probe runs on a worker, so the count is polled.
        SelectAudioActivity activity = open(mp3(new File(dir, "a.mp3"), 2));
        waitFor(() -> SelectAudioActivity.adapter.getCount() == 1);
        assertEquals("select at least 2 file", activity.titleView.getText().toString());
        AudioItem queued = ((AudioItemWrapper) SelectAudioActivity.adapter.getItem(0)).audioItem;
        // Only the whole seconds are fixed; the hundredths depend on the encoder.
        assertTrue(queued.durationText, queued.durationText.startsWith("00:00:02."));

        // The add button asks the fetcher screen for content, using its contentAction.
        activity.findViewById(R.id.addfile).performClick();
        Intent add = nextStarted();
        assertEquals(AudioFetcherActivity.contentAction, add.getAction());
        // Request code 300 with a new item probes and appends it, and the title then counts two
        // files.
        activity.onActivityResult(300, Activity.RESULT_OK, new Intent().putExtra("item", item(mp3(new File(dir, "b.mp3"), 3))));
        waitFor(() -> SelectAudioActivity.adapter.getCount() == 2);
        assertEquals("2 File to be merged", activity.titleView.getText().toString());
    }

    @Test
    public void missingOrUnreadableFileIsNotQueued() throws Exception {
        // A path with no file behind it gives the file_not_exist toast and never reaches the
        // adapter.
        SelectAudioActivity activity = open(new File(dir, "gone.mp3"));
        assertToast(R.string.file_not_exist);

        File bad = new File(dir, "bad.mp3");
        // A file of plain text bytes fails the probe. The screen shows an alert with
        // read_file_failed and queues nothing.
        java.nio.file.Files.write(bad.toPath(), "not audio".getBytes());
        activity.onActivityResult(300, Activity.RESULT_OK, new Intent().putExtra("item", item(bad)));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app().getString(R.string.read_file_failed), shadowOf(alert).getMessage().toString());
        assertEquals(0, SelectAudioActivity.adapter.getCount());
    }

    @Test
    public void queueRowsAreRemovedAndReordered() throws Exception {
        File a = new File(dir, "a.mp3");
        File b = new File(dir, "b.mp3");
        File c = new File(dir, "c.mp3");
        SelectAudioActivity activity = queue(a, b, c);
        // Swapping 0 and 2 turns [a, b, c] into [c, b, a].
        SelectAudioActivity.adapter.swapItems(0, 2);
        assertEquals(c.getPath(), ((AudioItemWrapper) SelectAudioActivity.adapter.getItem(0)).audioItem.path);
        // A fresh row view for position 1 (b). Clicking its checkbox removes that row, leaving [c,
        // a], so a is now at index 1.
        SelectAudioActivity.adapter.getView(1, null, activity.listView).findViewById(R.id.chkbox).performClick();
        assertEquals(2, SelectAudioActivity.adapter.getCount());
        assertEquals(a.getPath(), ((AudioItemWrapper) SelectAudioActivity.adapter.getItem(1)).audioItem.path);
        // The swipe-dismiss listener removing position 0 leaves [a]. Its title wording differs
        // from the one set after a single probed file.
        new MergeSelectionListener(activity).onDismiss(activity.listView, new int[]{0});
        assertEquals(1, SelectAudioActivity.adapter.getCount());
        assertEquals("select at least 2 file merge", activity.titleView.getText().toString());
    }

    @Test
    public void resumeDropsRowsWhoseFilesAreGone() throws Exception {
        File a = mp3(new File(dir, "a.mp3"), 1);
        // One row points at a real file and one at a path that never existed. onResume drops the
        // latter.
        SelectAudioActivity activity = queue(a, new File(dir, "gone.mp3"));
        activity.onResume();
        assertEquals(1, SelectAudioActivity.adapter.getCount());
    }

    @Test
    public void mergeNeedsTwoFiles() throws Exception {
        // With one row, merge refuses with a toast and opens no dialog.
        SelectAudioActivity activity = queue(new File(dir, "a.mp3"));
        activity.findViewById(R.id.btn_merge).performClick();
        assertToast(R.string.choose_files_to_merge);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void nameDialogSuggestsNameAndStartsMerge() throws Exception {
        File a = mp3(new File(dir, "a.mp3"), 2);
        File b = mp3(new File(dir, "b.mp3"), 2);
        SelectAudioActivity activity = queue(a, b);
        // The suggested name is the saved-file prefix, an underscore and today's date as yyyyMMdd,
        // built the same way the dialog does.
        String name = app().getString(R.string.saved_file_prefix) + "_" + MediaUtils.formatDate("yyyyMMdd", System.currentTimeMillis());
        // With name.mp3 present and name1.mp3 absent, the dialog must suggest name followed by 1,
        // whatever the output folder held before.
        File taken = new File(MediaUtils.outputDirectory, name + ".mp3");
        taken.getParentFile().mkdirs();
        new File(MediaUtils.outputDirectory, name + "1.mp3").delete();
        taken.createNewFile();

        activity.findViewById(R.id.btn_merge).performClick();
        FileNameDialog dialog = (FileNameDialog) ShadowDialog.getLatestDialog();
        assertEquals(name + "1", dialog.fileNameEdit.getText().toString());
        assertEquals(".mp3", dialog.extensionView.getText().toString());

        // Three rejected names, checked in order: blank, containing a slash, and one whose file
        // exists. Each shows its own toast, and the dialog stays open.
        dialog.fileNameEdit.setText("  ");
        dialog.okButton.performClick();
        assertToast(R.string.set_output_name);
        dialog.fileNameEdit.setText("a/b");
        dialog.okButton.performClick();
        assertToast(R.string.choose_vaild_name);
        dialog.fileNameEdit.setText(name);
        dialog.okButton.performClick();
        assertToast(R.string.file_exist);
        assertTrue(dialog.isShowing());

        // A free, valid name closes the dialog and starts the merger screen.
        dialog.fileNameEdit.setText("joined");
        dialog.okButton.performClick();
        assertFalse(dialog.isShowing());
        Intent merge = nextStarted();
        assertEquals(AudioMergerActivity.class.getName(), merge.getComponent().getClassName());
        // The output path joins the output directory, the typed name and the .mp3 extension shown
        // in the dialog.
        assertEquals(new File(MediaUtils.outputDirectory, "joined.mp3").getPath(), merge.getStringExtra("out"));
        // The sum of the two rows' duration texts: 2 s + 2 s = 4, sent as a long.
        assertEquals(4, merge.getLongExtra("duration", 0));
        // "data" holds every queued row as a JSON array. "paths" lists the paths in queue order.
        assertEquals(2, new Gson().fromJson(merge.getStringExtra("data"), AudioItemWrapper[].class).length);
        assertEquals(a.getPath(), merge.getStringArrayListExtra("paths").get(0));
        assertTrue(activity.isFinishing());
    }
}
