/*
 * Opens the adapter's popup for one row, passing the tapped view as anchor, a file URI built from
 * the item's path, the raw path and the position.
 */
package app.audio;

import android.net.Uri;
import android.view.View;

import java.io.File;

public class ShareClickListener implements View.OnClickListener {
	public final int position;
	public final AudioAdapter owner;

	public ShareClickListener(AudioAdapter audioAdapter, int position) {
		owner = audioAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		owner.showPopup(v,
				Uri.parse("file://" + new File(owner.getItem(position).path)),
				owner.getItem(position).path, position);
	}
}
