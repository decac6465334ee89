/*
 * Tests of the merge run in AudioMergerActivity and of the MyService task hook, run on real files
 * with the machine's ffmpeg. mergeIntent builds the extras the select screen sends. The activity
 * runs ffmpeg off the main thread and turns its progress lines into the bar and time labels. On
 * success it opens MyAlbumActivity with the output path and broadcasts a media scan. In the
 * failure tests (unreadable input, missing binary, cancel, destroy, removed task) the output file
 * is created beforehand and expected to be gone afterwards. A named pipe keeps ffmpeg blocked so
 * that cancel and destroy can be reached mid-run.
 */
package evtera.mp3joiner;

import static evtera.mp3joiner.TestSupport.app;
import static evtera.mp3joiner.TestSupport.assertStarted;
import static evtera.mp3joiner.TestSupport.mp3;
import static evtera.mp3joiner.TestSupport.nextStarted;
import static evtera.mp3joiner.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.audio.AudioEncoder;
import app.audio.AudioInfo;
import app.audio.AudioItem;
import app.audio.AudioItemWrapper;

/** The merge run. */
@RunWith(RobolectricTestRunner.class)
public class MergeRunTest {
    /**
     * Each test's files directory, where inputs are made.
     */
    private File dir;
    /**
     * The output path passed to every merge. Its parent folder is made in setUp.
     */
    private File out;
    /**
     * Set only by runningMerge, for tests that must later unblock the pipe.
     */
    private File pipe;

    @Before
    public void setUp() {
        // Cleared so each test's merge picks its own encoder. failedJoinEndsAsFailure installs one
        // with a bad binary path.
        SelectAudioActivity.audioEncoder = null;
        dir = app().getFilesDir();
        out = new File(dir, "out/joined.mp3");
        // The output folder must exist before ffmpeg or a test writes into it.
        out.getParentFile().mkdirs();
    }

    @After
    public void tearDown() {
        // The flag is static and set by onTaskRemoved, so it is reset to keep it from leaking into
        // later tests.
        MyService.taskRemoved = false;
    }

    /** The extras that SelectAudioActivity.openMerger sends. */
    private Intent mergeIntent(long seconds, File... inputs) {
        // Each row carries only its path. The seconds go into the "duration" extra as a long.
        ArrayList<Object> items = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (File input : inputs) {
            AudioItem item = new AudioItem();
            item.path = input.getPath();
            items.add(new AudioItemWrapper(item, "mp3"));
            paths.add(input.getPath());
        }
        return new Intent(app(), AudioMergerActivity.class).putExtra("data", new Gson().toJson(items))
                .putExtra("out", out.getPath()).putExtra("duration", seconds).putStringArrayListExtra("paths", paths);
    }

    @Test
    public void mergeJoinsFilesIntoOneMp3() throws Exception {
        // Inputs of 2 s and 3 s, so the expected total is 5 s.
        File a = mp3(new File(dir, "a.mp3"), 2);
        File b = mp3(new File(dir, "b.mp3"), 3);
        AudioMergerActivity activity = Robolectric.buildActivity(AudioMergerActivity.class, mergeIntent(5, a, b)).setup().get();
        // The activity finishes only after a successful merge.
        waitFor(activity::isFinishing);
        Intent album = nextStarted();
        assertEquals(MyAlbumActivity.class.getName(), album.getComponent().getClassName());
        assertEquals(out.getPath(), album.getStringExtra("audioPath"));
        // The output is probed with the app's own encoder. Its length is checked to within 0.2 s
        // of 5 and its codec as mp3.
        AudioInfo joined = new AudioEncoder(app()).probeMediaInfo(new AudioInfo(out.getPath()));
        assertEquals(5.0, joined.durationSeconds, 0.2);
        assertEquals("mp3", joined.codec.trim());
        // The last reported percent lies in 0..100, and the label shows the same number followed
        // by %.
        int progress = activity.progressBar.getProgress();
        assertTrue(progress >= 0 && progress <= 100);
        assertEquals(progress + "%", activity.convertCurrent.getText().toString());
        assertTrue(activity.timeConverted.getText().toString().startsWith("00:00:0"));
        // The total label is the 5-second duration formatted as HH:MM:SS.cc.
        assertEquals("00:00:05.00", activity.totalTime.getText().toString());
        // A media scan broadcast for the output file's URI announces the new file.
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && Uri.fromFile(out).equals(i.getData())));
    }

    @Test
    public void unreadableInputFailsAndDeletesOutput() throws Exception {
        File a = mp3(new File(dir, "a.mp3"), 1);
        File bad = new File(dir, "bad.mp3");
        java.nio.file.Files.write(bad.toPath(), "not audio".getBytes());
        // The output exists before the run, so its deletion on failure can be seen.
        out.createNewFile();
        AudioMergerActivity activity = Robolectric.buildActivity(AudioMergerActivity.class, mergeIntent(2, a, bad)).setup().get();
        // On failure the progress views are hidden and the screen stays open.
        waitFor(() -> activity.progressContent.getVisibility() == View.GONE);
        assertEquals(View.GONE, activity.progressBar.getVisibility());
        assertFalse(out.exists());
        assertFalse(activity.isFinishing());
        // Once the run has ended, back closes the screen, unlike during a running merge.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /** A merge that is still running: a pipe with no writer yet keeps ffmpeg waiting. */
    private ActivityController<AudioMergerActivity> runningMerge() throws Exception {
        File a = mp3(new File(dir, "a.mp3"), 1);
        pipe = new File(dir, "pipe.mp3");
        // mkfifo makes a named pipe. ffmpeg opening it for reading blocks until some writer opens
        // it, which holds the merge in progress.
        assertEquals(0, new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor());
        out.createNewFile();
        ActivityController<AudioMergerActivity> controller = Robolectric.buildActivity(AudioMergerActivity.class, mergeIntent(2, a, pipe)).setup();
        // The process handle is set once ffmpeg has started.
        waitFor(() -> controller.get().ffmpegProcess != null);
        return controller;
    }

    @Test
    public void cancelStopsMergeAndDeletesOutput() throws Exception {
        AudioMergerActivity activity = runningMerge().get();
        // During a run, back is ignored.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        // Cancel deletes the output, closes the screen and returns to the fetcher screen.
        activity.findViewById(com.evtera.mp3joiner.R.id.btn_cancel).performClick();
        assertFalse(out.exists());
        assertTrue(activity.isFinishing());
        assertStarted(AudioFetcherActivity.class);
        // Opening the pipe for both reading and writing releases any blocked open, so the process
        // can end. A nonzero exit within 10 s shows it was stopped rather than completed.
        new RandomAccessFile(pipe, "rw").close(); // opens without waiting for a reader
        assertTrue(activity.ffmpegProcess.waitFor(10, TimeUnit.SECONDS));
        assertTrue(activity.ffmpegProcess.exitValue() != 0);
    }

    @Test
    public void destroyedScreenStopsMergeAndDeletesOutput() throws Exception {
        ActivityController<AudioMergerActivity> controller = runningMerge();
        // Destroying the screen alone stops ffmpeg. No writer opens the pipe here, so an exit
        // within 10 s can only come from the stop.
        controller.destroy();
        assertFalse(out.exists());
        assertTrue(controller.get().ffmpegProcess.waitFor(10, TimeUnit.SECONDS));
    }

    @Test
    public void failedJoinEndsAsFailure() throws Exception {
        File a = mp3(new File(dir, "a.mp3"), 1);
        out.createNewFile();
        // Set before the screen is built, so the merge uses this encoder, whose binary path does
        // not exist and cannot start.
        SelectAudioActivity.audioEncoder = new AudioEncoder(app());
        SelectAudioActivity.audioEncoder.ffmpegPath = new File(dir, "missing").getPath();
        AudioMergerActivity activity = Robolectric.buildActivity(AudioMergerActivity.class, mergeIntent(2, a, a)).setup().get();
        waitFor(() -> activity.progressContent.getVisibility() == View.GONE);
        assertFalse(out.exists());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void removedTaskDeletesOutput() throws Exception {
        out.createNewFile();
        // An intent with no inputs is enough here: the service only needs "out". onTaskRemoved
        // deletes that file and sets the static flag.
        Intent intent = mergeIntent(2);
        MyService service = Robolectric.buildService(MyService.class, intent).create().startCommand(0, 1).get();
        service.onTaskRemoved(intent);
        assertTrue(MyService.taskRemoved);
        assertFalse(out.exists());
    }

    @Test
    public void progressLineGivesPercentOfDuration() {
        AudioMergerActivity activity = Robolectric.buildActivity(AudioMergerActivity.class).setup().get();
        // 200000 ms, i.e. a 3:20 total.
        activity.durationMs = 200000;
        // time=00:01:40.00 is 100000 ms, half of 200000, so 50%. The label updates are posted to
        // the main looper, hence the idle.
        AudioMergerActivity.parseProgressLine(activity, "size=  1kB time=00:01:40.00 bitrate= 64kbits/s");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, activity.progressBar.getProgress());
        assertEquals("00:01:40.00", activity.timeConverted.getText().toString());
        assertEquals("00:03:20.00", activity.totalTime.getText().toString());

        // A line without time= leaves the progress and labels as they were.
        AudioMergerActivity.parseProgressLine(activity, "Stream mapping:");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("50%", activity.convertCurrent.getText().toString());

        // 4:00 is 240000 ms, beyond the 200000 total. Progress is capped at 100%, and the
        // converted time shows the total, 00:03:20.00.
        AudioMergerActivity.parseProgressLine(activity, "size=  9kB time=00:04:00.00 bitrate= 64kbits/s");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("100%", activity.convertCurrent.getText().toString());
        assertEquals("00:03:20.00", activity.timeConverted.getText().toString());
    }
}
