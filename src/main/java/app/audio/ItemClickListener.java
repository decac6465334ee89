package app.audio;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
	public final int position;
	public final AudioAdapter owner;


	public ItemClickListener(AudioAdapter audioAdapter, int position) {
		owner = audioAdapter;
		this.position = position;

	}

	@Override
	public void onClick(View v) {
		// position is in the shown (filtered) list; selectCurrent opens or returns that item once.
		owner.selectedIndex = position;
		AudioAdapter.selectCurrent(owner);
	}

}
