/*
 * Long-pressing a row starts dragging it in the activity's listView. Returning true marks the long
 * click as consumed, even when parent is null and no drag starts.
 */
package app.audio;

import android.view.View;
import android.widget.AdapterView;

import evtera.mp3joiner.SelectAudioActivity;

public class SelectAudioLongClickListener implements AdapterView.OnItemLongClickListener {
    public final SelectAudioActivity activity;

    public SelectAudioLongClickListener(SelectAudioActivity activity) {
        this.activity = activity;
    }

    @Override public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
    {
        if(parent!=null)
            activity.listView.startDragging(position);
        return true;

    }
}
