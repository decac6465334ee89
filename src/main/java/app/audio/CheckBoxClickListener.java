package app.audio;

import android.view.View;

/**
 * The row's remove button: drops that entry from the merge queue.
 */
public class CheckBoxClickListener implements View.OnClickListener {
    public final MergeAdapter adapter;
    public final int position;

    public CheckBoxClickListener(MergeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.items.remove(position);
        adapter.notifyDataSetChanged();
    }
}
