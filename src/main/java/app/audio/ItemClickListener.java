package app.audio;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;

import evtera.mp3joiner.AudioFetcherActivity;
import evtera.mp3joiner.SelectAudioActivity;

public class ItemClickListener implements View.OnClickListener {
	public final int position;
	public final AudioAdapter owner;


	public ItemClickListener(AudioAdapter audioAdapter, int position) {
		owner = audioAdapter;
		this.position = position;

	}

	@Override
	public void onClick(View v) {
		// position is in the shown (filtered) list.
		owner.selectedIndex = position;
		Gson serializer = new Gson();
		String  json=serializer.toJson(owner.getItem(owner.selectedIndex));
		

		// When launched for contentAction, the item goes back to the caller and this activity
		// finishes; otherwise SelectAudioActivity opens. Both receive the json string as the
		// "item" extra.
		if (AudioFetcherActivity.action != null
				&& AudioFetcherActivity.action
						.equals(AudioFetcherActivity.contentAction)) {
			// return the selected item to the caller
			Intent resultIntent = new Intent();
			resultIntent.putExtra("item", json);
			AudioAdapter.getActivity(owner).setResult(Activity.RESULT_OK, resultIntent);
			AudioAdapter.getActivity(owner).finish();

		} else {
			
			// start the selection activity
			Intent intent = new Intent(AudioAdapter.context, SelectAudioActivity.class);
			intent.putExtra("item", json);
			AudioAdapter.context.startActivity(intent);
		}
	}

}
