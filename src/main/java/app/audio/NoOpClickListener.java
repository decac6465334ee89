/*
 * Click listener that ignores every click; the adapter passed in is not kept.
 */
package app.audio;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
    public NoOpClickListener(MergeAdapter adapter) {

    }

    @Override
    public void onClick(View v) {

    }
}
