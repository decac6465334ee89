/*
 * Backs a list of audio file paths and wires each row's buttons to a share action, a delete
 * confirmation and a ringtone button, with an options dialog whose only choice is Play. getView
 * rebinds a row's views and click listeners on every call, and each listener holds this adapter
 * and the row position. playAudio shows a dialog with a seek bar, starts a fresh MediaPlayer and
 * posts a progress runnable to the handler. The seek, close and progress helpers share the player,
 * label and duration fields kept here, so those fields refer to whatever was bound last.
 */
package app.audio;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evtera.mp3joiner.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class AudioListAdapter extends BaseAdapter {

	public Context context;
	public ArrayList<String> files;
	/**
	 * Created on the thread that builds the adapter, so the progress runnable runs on that
	 * thread's looper.
	 */
	public Handler handler = new Handler();
	public Runnable progressRunnable = new ProgressUpdater(this);
	/**
	 * These view fields are overwritten by each getView and playAudio call, so they point only at
	 * the most recently bound row or dialog.
	 */
	public ImageView deleteButton;
	public ImageView shareButton, ringtoneButton;
	public TextView label;
	public TextView closeLabel;
	public TextView totalDurationView;
	public TextView currentDurationView;
	public SeekBar progressBar;
	/**
	 * Released and replaced with a new instance on every playAudio call.
	 */
	public MediaPlayer player = new MediaPlayer();
	public String[] options = { "Play" };
	public TimeCalculator timeFormatter = new TimeCalculator();

	public AudioListAdapter(ArrayList<String> files, Context context) {
		super();
		this.files = files;
		this.context = context;
	}

	@Override
	public int getCount() {
		// Row count follows the shared files list directly; code that changes that list must
		// notify the adapter.
		return files.size();
	}

	@Override
	public Object getItem(int position) {
		return files.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, so an id changes when items before it are added or removed.
		return position;
	}

	@Override
	public View getView(final int position, View v, ViewGroup parent) {
		// Recycled rows reuse their view, but lookups and listeners are redone so a reused row
		// never keeps an old position.
		if (v == null) {
			// Inflate the view
			v = LayoutInflater.from(context).inflate(
					R.layout.mycreationaudioconvertor_list_item, null);
		}
		shareButton = v.findViewById(R.id.ivShare2);
		deleteButton = v.findViewById(R.id.ivDelete2);
		label = v.findViewById(R.id.tvFileName2);
		ringtoneButton = v.findViewById(R.id.ivSetAsRingtone2);
		File file = new File(files.get(position));
		label.setText(file.getName());

		// New listener objects are made on each bind, each carrying the current position.
		shareButton.setOnClickListener(new ShareButtonListener(this,position));
		deleteButton.setOnClickListener(new DeleteButtonListener(this,position));
		ringtoneButton.setOnClickListener(new RingtoneButtonListener(this,position));

		// return the final view
		return v;
	}

	public final void confirmDelete(final int position) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

		alertDialogBuilder.setTitle("Confirm Delete...");

		alertDialogBuilder.setMessage("Are you sure you want delete this?");

		// Only the YES listener gets the position; NO gets just the adapter.
		alertDialogBuilder.setPositiveButton("YES", new DeleteConfirmListener(this,position));
		alertDialogBuilder.setNegativeButton("NO", new DeleteCancelListener(this));

		alertDialogBuilder.show();

	}

	public final void showOptions(int position) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle("Select Option");
		// No entry is preselected (-1); the listener gets this row's position.
		alertDialogBuilder.setSingleChoiceItems(options, -1,
				new OptionListener(this,position));
		alertDialogBuilder.create();
		alertDialogBuilder.show();
	}

	// To play audio in dailog
	 public final void playAudio(int position) {
		 
		// The previous player is released before a new one is made, so an earlier clip stops and
		// frees its resources.
		player.release();
		player = new MediaPlayer();
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.play_audio_in_dialog);
		// Not cancelable, so the close label is the way out; its listener receives this player and
		// dialog.
		dialog.setCancelable(false);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		dialog.getWindow().setAttributes(lp);
		progressBar = dialog.findViewById(R.id.songProgressBar);
		label = dialog.findViewById(R.id.tvFileName);
		closeLabel = dialog.findViewById(R.id.tvClose);
		totalDurationView = dialog.findViewById(R.id.tvsongTotalDurationLabel);
		currentDurationView = dialog.findViewById(R.id.tvsongCurrentDurationLabel);
		// The shown name comes from AppConfig.myCreations while the played URI comes from files at
		// the same position, so the two lists must line up.
		File file = new File(AppConfig.myCreations.get(position));
		label.setText(file.getName());
		// Posted before preparing and removed again if preparing fails, so no updates run for a
		// player that never started.
		handler.postDelayed(progressRunnable, 100);
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		try {
			player.setDataSource(context, Uri.parse(files.get(position)));
			// prepare() is synchronous and blocks the calling thread until the file is ready; an
			// IOException here is logged and opens no player.
			player.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			handler.removeCallbacks(progressRunnable);
			return;
		}
		player.start();
		// MediaPlayer reports both values in milliseconds, which formatTime receives as they are.
		int totalDuration = player.getDuration();
		long currentPosition = player.getCurrentPosition();
		totalDurationView.setText(timeFormatter.formatTime(totalDuration));
		currentDurationView.setText(timeFormatter.formatTime(currentPosition));

		// Attached after start, so seeking acts on the prepared, playing player.
		progressBar
				.setOnSeekBarChangeListener(new SeekListener(this,player));

		closeLabel.setOnClickListener(new CloseListener(this,player,dialog));

		dialog.create();
		dialog.show();
		 
	 }

	public final void confirmShare(final int position) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
		alertDialogBuilder.setTitle("Confirm Share...");
		alertDialogBuilder.setMessage("Are you sure you want Share this?");
		// As with delete, only YES carries the position.
		alertDialogBuilder.setPositiveButton("YES", new ShareConfirmListener(this,position));
		alertDialogBuilder.setNegativeButton("NO", new ShareCancelListener(this));
		alertDialogBuilder.show();
	}
	
}
