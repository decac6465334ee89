/*
 * Lets the keyboard's done action save the name like the OK button; returning true consumes that
 * action, while other actions return false and get default handling.
 */
package app.audio;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

public class FileNameEditorListener implements TextView.OnEditorActionListener {
	public final FileNameDialog owner;

	public FileNameEditorListener(FileNameDialog fileNameDialog) {
		owner = fileNameDialog;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (actionId == EditorInfo.IME_ACTION_DONE) {
			owner.saveFile();
			return true;
		}
		return false;
	}
}
