package app.audio;

import android.graphics.drawable.Drawable;

public class ActionItem {

	public String title;
	public Drawable icon;
	/**
	 * The constructor always overwrites this. ActionItemHandler acts on id 1 (delete) and id 2
	 * (share).
	 */
	public int actionId = -1;
	/**
	 * A checked item keeps the popup open when clicked.
	 */
	public boolean checked;

	/**
	 * Constructor
	 * 
	 * @param actionId
	 *            Action id
	 * @param title
	 *            Title
	 * @param icon
	 *            Icon to use
	 */
	public ActionItem(int actionId, String title, Drawable icon) {
		this.title = title;
		this.icon = icon;
		this.actionId = actionId;
	}

}
