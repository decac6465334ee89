/*
 * Robolectric tests of the My Creations screen. setUp creates an empty joined.mp3 in the
 * AudioMergerActivity folder on external storage before the activity starts, so the list has a
 * row. It then takes the list's AudioListAdapter and builds the first row. The tests click that
 * row's controls and answer the latest AlertDialog. They check the share and delete confirmations,
 * the player dialog's seek and close, the way home, and TimeCalculator's results.
 */
package evtera.mp3joiner;

import static evtera.mp3joiner.TestSupport.app;
import static evtera.mp3joiner.TestSupport.assertStarted;
import static evtera.mp3joiner.TestSupport.chooserTarget;
import static evtera.mp3joiner.TestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtera.mp3joiner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

import app.audio.AudioListAdapter;
import app.audio.TimeCalculator;

/** My Creations. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    private File file;
    private MyAlbumActivity activity;
    private AudioListAdapter adapter;
    private View row;

    @Before
    public void setUp() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "AudioMergerActivity");
        dir.mkdirs();
        file = new File(dir, "joined.mp3");
        file.createNewFile();
        activity = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        // Runs work posted during setup before the list's adapter is read.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.lvMyCreation);
        adapter = (AudioListAdapter) list.getAdapter();
        // Builds the first row with no view to reuse; the tests click the controls of this view
        // directly.
        row = adapter.getView(0, null, list);
    }

    private static AlertDialog confirm() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Clicks a button on the latest dialog, then idles the looper so the listener's effect is in
     * place before the asserts.
     */
    private static void answer(int button) {
        confirm().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oneTabListsTheOutputFiles() {
        assertEquals(1, activity.tabLayout.getTabCount());
        assertEquals("My Creations", activity.tabLayout.getTabAt(0).getText().toString());
        assertEquals(1, adapter.getCount());
        assertEquals("joined.mp3", ((TextView) row.findViewById(R.id.tvFileName2)).getText().toString());
    }

    @Test
    public void shareAsksFirst() {
        row.findViewById(R.id.ivShare2).performClick();
        // NO must close the question and start nothing; only the second share, answered YES, opens
        // the chooser.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(confirm().isShowing());
        assertNull(nextStarted());
        row.findViewById(R.id.ivShare2).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent share = chooserTarget();
        assertEquals("audio/*", share.getType());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void deleteAsksThenRemovesFileAndRow() {
        row.findViewById(R.id.ivDelete2).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(file.exists());
        assertEquals(0, adapter.getCount());
    }

    @Test
    public void playOpensPlayerThatSeeksAndCloses() {
        // Gives the shadow player a 5000 ms duration for the file's path, which the dialog must
        // show as 0:05.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.parse(file.getPath())),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        row.findViewById(R.id.ivSetAsRingtone2).performClick();
        // Item 0 of the option list is the Play choice that opens the player dialog.
        shadowOf(confirm()).clickOnItem(0);
        Dialog player = ShadowDialog.getLatestDialog();
        assertEquals("joined.mp3", ((TextView) player.findViewById(R.id.tvFileName)).getText().toString());
        assertEquals("0:05", ((TextView) player.findViewById(R.id.tvsongTotalDurationLabel)).getText().toString());
        assertTrue(adapter.player.isPlaying());

        SeekBar seekBar = player.findViewById(R.id.songProgressBar);
        seekBar.setProgress(50);
        // setProgress does not end a touch, so the seek listener's onStopTrackingTouch is called
        // directly.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2000, adapter.player.getCurrentPosition(), 100);

        player.findViewById(R.id.tvClose).performClick();
        // END is the shadow player's state after release, so Close must have released the player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(adapter.player).getState());
        assertFalse(player.isShowing());
    }

    @Test
    public void backAndNextGoHome() {
        activity.findViewById(R.id.tvnext).performClick();
        assertStarted(home.class);
        assertTrue(activity.isFinishing());
        // A second activity tests the back press, because the first is already finishing.
        MyAlbumActivity second = Robolectric.buildActivity(MyAlbumActivity.class).setup().get();
        second.onBackPressed();
        assertStarted(home.class);
        assertTrue(second.isFinishing());
    }

    @Test
    public void timeCalculatorRules() {
        TimeCalculator calculator = new TimeCalculator();
        assertEquals(2000, calculator.percentToMillis(50, 5500));
        assertEquals(25, calculator.toPercent(1999, 4000));
        // 3725000 ms is 1 h 2 min 5 s, shown as 1:2:05, so when there are hours the minutes are
        // not padded and the seconds are. 59999 ms shows as 0:59, so part seconds are dropped.
        assertEquals("1:2:05", calculator.formatTime(3725000));
        assertEquals("0:59", calculator.formatTime(59999));
    }
}
