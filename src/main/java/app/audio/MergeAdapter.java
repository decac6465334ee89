/*
 * List adapter for the merge queue. It keeps AudioItemWrapper entries in order, binds each one to
 * a recycled row that shows title, duration and size, and lets a drag-sort list swap entries.
 * swapItems and addItem both call notifyDataSetChanged after changing items, so the list redraws.
 */
package app.audio;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtera.mp3joiner.R;
import com.nhaarman.listviewanimations.util.Swappable;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Adapter for the merge queue. It implements Swappable so that a drag-sort list can reorder
 * entries in place.
 */
public class MergeAdapter extends BaseAdapter implements Swappable {

    public Context context;
    /**
     * Declared as holding Object, but getView casts each entry to AudioItemWrapper, so only
     * wrappers can be stored. The list order is the order shown on screen.
     */
    public ArrayList<Object> items = new ArrayList<>();
    public AudioItem audioItem;

    public MergeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void swapItems(int src, int dst) {
        // Positions outside the list make Collections.swap throw IndexOutOfBoundsException. For
        // example, swapping 0 and 2 in [a, b, c] gives [c, b, a].
        Collections.swap(items, src, dst);
        notifyDataSetChanged();
    }

    public void addItem(Object obj) {
        if (obj != null){
            // Anything other than an AudioItemWrapper fails the cast with ClassCastException
            // before the list is touched; null is ignored silently.
            items.add((AudioItemWrapper) obj);
            notifyDataSetChanged();
        }

    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    public long getItemId(int i) {
        // Ids come from the wrapper's hashCode. AudioItemWrapper does not override hashCode, so
        // the id is identity-based and stays the same as the item moves, which matches
        // hasStableIds. Out-of-range positions give -1.
        return i < 0 || i >= items.size() ? -1L : getItem(i).hashCode();
    }

    public boolean hasStableIds() {
        return true;
    }

    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        AudioItemWrapper wrapper = (AudioItemWrapper) items.get(i);
        // Each bind overwrites the shared audioItem field, so it holds whichever row was bound
        // last.
        audioItem = wrapper.audioItem;
        // A recycled row gets its ViewHolder back from the tag, which skips inflation and the view
        // lookups.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.audio_grid_item1, viewGroup, false);
            vh = new ViewHolder();
            vh.titleText = view.findViewById(R.id.tv_audio_title);
            vh.durationText = view.findViewById(R.id.fileduration);
            vh.sizeText = view.findViewById(R.id.filesize);
            vh.background=view.findViewById(R.id.ll_background);
            vh.checkBox = view.findViewById(R.id.chkbox);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        vh.titleText.setText(audioItem.title);
        vh.durationText.setText("Time : " + audioItem.durationText);
        vh.sizeText.setText("Size : " + audioItem.sizeText);
        // Listeners are attached again on every bind, so a recycled row's checkbox listener
        // carries its current position i rather than the one it was first bound to.
        vh.background.setOnClickListener(new NoOpClickListener(this));
        vh.checkBox.setOnClickListener(new CheckBoxClickListener(this,i));
        return view;

    }

    class ViewHolder {
        public TextView titleText;
        public TextView durationText;
        public TextView sizeText;
        public ImageButton checkBox;
        public LinearLayout background;
    }
}
