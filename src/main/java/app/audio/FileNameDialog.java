/*
 * Asks for the merged output's file name, prefilled from the given path's base name with the
 * extension shown separately. OK or the keyboard's done action runs saveFile, which trims the
 * input, rejects empty names and names containing any entry of MediaUtils.invalidChars, and
 * refuses a path that already exists. On success it dismisses, stores the new path on the activity
 * held by the callback, starts the merge and shows an interstitial. Cancel, or any other clicked
 * view, just dismisses.
 */
package app.audio;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtera.mp3joiner.R;

import evtera.mp3joiner.SelectAudioActivity;

import java.io.File;

public class FileNameDialog extends Dialog implements View.OnClickListener {
	public interface FileNameCallback {
	}

	public RelativeLayout cancelButton;
	public RelativeLayout okButton;
	public EditText fileNameEdit;
	public TextView extensionView;
	public String path;

	/**
	 * Starts equal to path and is replaced by the built output path once a name passes the checks.
	 */
	public String fullPath;

	public FileNameCallback callback;

	public FileNameDialog(Context context, String filePath,
			FileNameCallback pickerCallback) {
		super(context);

		path = filePath;
		fullPath = path;
		callback = pickerCallback;
	}

	@Override
	public void onClick(View v) {
		// Any view other than OK, cancel included, closes the dialog.
		if (v.getId() == R.id.btn_ok) {
			saveFile();
		} else {
			dismiss();
		}
	}

	public final void saveFile() {
		String fileName = fileNameEdit.getText().toString().trim();
		String extension = extensionView.getText().toString().trim();
		// Keeps the trailing separator, e.g. /music/a.mp3 gives /music/; a path with no separator
		// gives an empty directory.
		String directory = path.substring(0,
				path.lastIndexOf(File.separator) + 1);
		boolean canSave, validate;

		// Input is trimmed first, so a name of only spaces counts as empty.
		canSave = !TextUtils.isEmpty(fileName);
		validate = true;
		if (canSave) {
			// Stops at the first forbidden substring found.
			for (String invalid : MediaUtils.invalidChars) {
				if (fileName.contains(invalid)) {
					validate = false;
					break;
				}
			}
		}

		if (canSave && validate) {
			// The extension is appended exactly as its view shows it, with nothing added, so any
			// dot must be part of that text.
			fullPath = directory + fileName + extension;
			// An existing file keeps the dialog open with a toast, so nothing is overwritten.
			if (new File(fullPath).exists()) {
				Toast.makeText(getContext().getApplicationContext(),
						getContext().getString(R.string.file_exist),
						Toast.LENGTH_LONG).show();
			} else {
				// Dismissed before the callback runs. A non-null callback must be an
				// SelectAudioFetchListener, or the cast throws.
				dismiss();
				if (callback != null) {
					SelectAudioFetchListener outputCallback = (SelectAudioFetchListener) callback;
					SelectAudioActivity.assignOutputPath(outputCallback.activity,
							fullPath);
					SelectAudioActivity.startMerger(outputCallback.activity);
					outputCallback.activity.showInterstitial();
				}
			}
		} else if (!canSave) {
			// Emptiness is checked before characters, and each failure gets its own message.
			Toast.makeText(getContext().getApplicationContext(),
					getContext().getString(R.string.set_output_name),
					Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(getContext().getApplicationContext(),
					getContext().getString(R.string.choose_vaild_name),
					Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.save_file_dialog);
		cancelButton = findViewById(R.id.btn_cancel);
		okButton = findViewById(R.id.btn_ok);
		fileNameEdit = findViewById(R.id.ed_file_name);
		extensionView = findViewById(R.id.tv_extension);
		cancelButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		fileNameEdit.setOnEditorActionListener(new FileNameEditorListener(
				FileNameDialog.this));

		// The text after the last '/' becomes the name; a path without '/' gives an empty name.
		String filePathLast = path.lastIndexOf('/') == -1 ? "" : path
				.substring(path.lastIndexOf('/') + 1);
		String extension = MediaUtils.getFileExtension(filePathLast);

		// names without an extension are shown whole
		int dotIndex = filePathLast.lastIndexOf(".");
		// Example: song.mp3 fills the box with song.
		fileNameEdit.setText(dotIndex == -1 ? filePathLast : filePathLast
				.substring(0, dotIndex));
		extensionView.setText(extension);
	}

	@Override
	public void onStart() {
		super.onStart();

		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		Window window = getWindow();

		params.copyFrom(window.getAttributes());
		// Full width and wrapped height, applied in onStart once the window exists.
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;

		window.setAttributes(params);
		// Requests the keyboard when the dialog opens.
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
	}
}
