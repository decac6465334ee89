/*
 * Closes the owner's popup when a touch lands outside it and consumes that event; any other touch
 * returns false for normal handling.
 */
package app.audio;

import android.view.MotionEvent;
import android.view.View;

public class PopupTouchListener implements View.OnTouchListener {
	
	public final PopupMenuBase owner;
	
	public PopupTouchListener(PopupMenuBase popOver) {
		this.owner = popOver;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) 
		{
			this.owner.popup.dismiss();
			return true;
		}
		
		return false;
	}

}
