/*
 * Creates the PopupWindow and window manager shared with subclasses and installs a listener that
 * closes the popup on outside touches; subclasses set contentView and may set background, both
 * read when showing.
 */
package app.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class PopupMenuBase 
{
	public PopupWindow popup;
	public WindowManager windowManager;
	public View contentView;
	public Drawable background = null;
	
	@SuppressLint("WrongConstant")
	public PopupMenuBase(Context context) 
	{
		this.popup = new PopupWindow(context);
		this.popup.setTouchInterceptor(new PopupTouchListener(this));
		this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		
	}

}
