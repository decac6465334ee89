/*
 * Builds and positions a vertical popup menu of ActionItem rows anchored to a view. The
 * constructor inflates the vertical layout only when the layout mode is non-zero, and that
 * inflated view is what addItem appends rows to and what show measures. Each addItem call records
 * the item, inflates a row and attaches an ActionItemClickListener holding the row's index and
 * action id. show then picks x and y from the anchor's screen rectangle, the measured content and
 * the display size. The click listener reads items, listener, popup and dismissHandled directly
 * from this object.
 */
package app.audio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtera.mp3joiner.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class ActionPopup extends PopupMenuBase implements PopupWindow.OnDismissListener {
	

	public interface ActionListener {
	}

	/**
	 * Indexed by the position each row's click listener holds, so entries must stay in the order
	 * rows were added.
	 */
	public List<ActionItem> items = new ArrayList<ActionItem>();

	public ActionListener listener;
	/**
	 * Set by a row click just before it dismisses, and reset to false on every show.
	 */
	public boolean dismissHandled;
	/**
	 * Child index in tracksContainer where the next view goes; it advances past rows and any
	 * separators alike.
	 */
	public int insertIndex;
	public ViewGroup tracksContainer;
	
	/**
	 * Zero means not yet known; show fills it with the measured width on its first call and reuses
	 * that value afterwards.
	 */
	public int maxWidth = 0;
	public int layoutMode;
	public ScrollView scroller;

	public LayoutInflater inflater;
	public Context context;

	public View popupView;

	/**
	 * Counts rows only, not separators, and becomes the position given to the next row's listener.
	 */
	public int itemCount;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            Context
	 */
	public ActionPopup(Context context, int lMode) {
		super(context);
		layoutMode = lMode;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;

		// Only a non-zero mode inflates a layout; the row container and scroller used later both
		// come from this view.
		if (layoutMode != 0) {
			popupView = inflater.inflate(R.layout.popup_vertical,
					null);
			tracksContainer = popupView.findViewById(R.id.tracks);
			scroller = popupView.findViewById(R.id.scroller);

			popupView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			contentView = popupView;

			popup.setContentView(contentView);
		}

		itemCount = 0;
	}

	/**
	 * Add action item
	 * 
	 * @param action
	 *            {@link ActionItem}
	 */
	public void addItem(ActionItem action) {
		items.add(action);

		String title = action.title;
		Drawable icon = action.icon;

		View container = null;
		if (layoutMode != 0)
			container = inflater.inflate(R.layout.action_item_vertical, null);

		ImageView img = container.findViewById(R.id.iv_icon);
		TextView text = container.findViewById(R.id.tv_title);
		text.setTypeface(FontConfig.typeface);
		text.setTextColor(context.getResources().getColor(R.color.whiteColor));
		if (icon != null) {
			img.setImageDrawable(icon);
		} else {
			img.setVisibility(View.GONE);
		}

		if (title != null) {
			text.setText(title);
		} else {
			text.setVisibility(View.GONE);
		}

		// Captured before itemCount is incremented, so the first row gets position 0, matching its
		// index in items.
		final int index = itemCount;
		final int actionId = action.actionId;

		container.setOnClickListener(new ActionItemClickListener(this, index,
				actionId));

		container.setFocusable(true);
		container.setClickable(true);

		if (layoutMode == 0 && itemCount != 0) {
			View separator = inflater.inflate(R.layout.horiz_separator, null);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.FILL_PARENT);

			separator.setLayoutParams(params);
			separator.setPadding(5, 0, 5, 0);

			tracksContainer.addView(separator, insertIndex);
			insertIndex++;
		}
		// insertIndex is bumped after each add, so rows appear in call order; three calls place
		// rows at 0, 1 and 2.
		tracksContainer.addView(container, insertIndex);

		itemCount++;
		insertIndex++;
	}

	/**
	 * Show popup mWindow
	 * 
	 * @param anchor
	 *            {@link View} on where the popup window should be display
	 */
	public void show(View anchor) {
		if (contentView == null) {
			throw new IllegalStateException(
					"setContentView was not called with a view to display.");
		}

		// With no background set, an empty BitmapDrawable is used instead.
		if (this.background == null) {
			popup.setBackgroundDrawable(new BitmapDrawable());
		} else {
			popup.setBackgroundDrawable(background);
		}

		popup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popup.setTouchable(true);
		popup.setFocusable(true);
		popup.setOutsideTouchable(true);

		popup.setContentView(contentView);

		// Cleared on each show so only a row click during this showing marks the dismissal as
		// handled.
		dismissHandled = false;

		int xPos, yPos, arrowPos;
		int[] location = new int[2];

		anchor.getLocationOnScreen(location);
		Rect anchorRect = new Rect(location[0], location[1], location[0]
				+ anchor.getWidth(), location[1] + anchor.getHeight());

		// Measure content view
		popupView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		int rootHeight = popupView.getMeasuredHeight();

		// Cached from the first measure, so rows added after the first show do not change the
		// width used below.
		if (maxWidth == 0) {
			maxWidth = popupView.getMeasuredWidth();
		}

		// Get available screen width
		int screenWidth, screenHeight;
		screenWidth = windowManager.getDefaultDisplay().getWidth();
		screenHeight = windowManager.getDefaultDisplay().getHeight();

		// Compute left position of the popup mWindow
		if ((anchorRect.left + maxWidth) > screenWidth) {
			xPos = anchorRect.left - (maxWidth - anchor.getWidth());
			xPos = (xPos < 0) ? 0 : xPos;

		} else {
			// An anchor wider than the popup centres the popup over it; otherwise the popup starts
			// at the anchor's left edge.
			if (anchor.getWidth() > maxWidth) {
				xPos = anchorRect.centerX() - (maxWidth / 2);
			} else {
				xPos = anchorRect.left;
			}
		}

		int dyTop = anchorRect.top;
		int dyBottom = screenHeight - anchorRect.bottom;

		// The popup goes on whichever side of the anchor has more room; a tie places it below.
		boolean onTop = dyTop > dyBottom;

		arrowPos=anchorRect.centerX();

		if (onTop) {
			// Too tall for the space above: it is placed at y 15 and the scroller's height becomes
			// the space above minus the anchor height, e.g. top 600 and height 80 give 520.
			if (rootHeight > dyTop) {
				yPos = 15;
				ViewGroup.LayoutParams l = scroller.getLayoutParams();
				l.height = dyTop - anchor.getHeight();

			} else {
				// It fits above, so its bottom meets the anchor's top.
				yPos = anchorRect.top - rootHeight;
			}
		} else {
			// Below the anchor, the scroller is limited to the space under it only when the
			// content is taller than that space.
			yPos = anchorRect.bottom;
			if (rootHeight > dyBottom) {
				ViewGroup.LayoutParams l = scroller.getLayoutParams();
				l.height = dyBottom;
			}
		}


		popup.showAtLocation(anchor, Gravity.NO_GRAVITY, xPos, yPos);
	}

	/**
	 * On dismiss
	 */
	@Override
	public void onDismiss() {
		if (!dismissHandled) {
		}
	}
}
