/*
 * Backs a filterable list of audio rows: allItems keeps the full set and visibleItems holds the
 * rows shown, which filter rebuilds from allItems by title. getView binds each row through a
 * ViewHolder and gives it an ItemClickListener and a ShareClickListener with the row's position. A
 * popup with Delete and Share sends its picks to an ActionItemHandler built on this adapter;
 * showPopup stores the uri, path and position on the adapter first. selectItem turns the chosen
 * row into JSON and either opens SelectAudioActivity or returns it as the activity result.
 * context, both lists and menu are static, so the static methods use whatever the latest adapter
 * set.
 */
package app.audio;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtera.mp3joiner.R;
import com.google.gson.Gson;

import evtera.mp3joiner.AudioFetcherActivity;
import evtera.mp3joiner.SelectAudioActivity;

import java.io.File;
import java.util.ArrayList;

public class AudioAdapter extends BaseAdapter {
    public static Context context;
    public static ArrayList<AudioItem> allItems= new ArrayList<>();
    public static ArrayList<AudioItem> visibleItems;
    public Activity activity;
    public AudioItem currentItem;
    public String selectedPath;
    public Uri selectedUri;
    public int selectedPosition;
    public int selectedIndex;

    public static ActionPopup menu;
    @SuppressLint("WrongConstant")
    public AudioAdapter(Context context, ArrayList<AudioItem> items, Activity activity) {
        AudioAdapter.context= context;
        this.activity= activity;

        ActionItem del= new ActionItem(1, "Delete", context.getResources().getDrawable(R.drawable.ic_delete2));
        ActionItem share= new ActionItem(2, "Share", context.getResources().getDrawable(R.drawable.ic_share2));
        // menu is static, so each new adapter replaces the popup and its handler for every holder
        // of the old one.
        menu= new ActionPopup(context, 1);

        menu.addItem(del);
        menu.addItem(share);

        // The handler gets this adapter, whose selectedUri, selectedPath and selectedPosition are
        // set by showPopup just before the menu shows.
        menu.listener= new ActionItemHandler(this);


        // visibleItems becomes the caller's list itself, so filter and updateItems clear and
        // refill the list the caller passed in.
        visibleItems = items;
        // allItems is refilled in place, never replaced, so building another adapter drops the
        // items of the one before.
        AudioAdapter.allItems.clear();
        AudioAdapter.allItems.addAll(items);

    }
    @Override
    public int getCount() {
        return visibleItems.size();
    }

    @Override
    public AudioItem getItem(int position) {
        return visibleItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are shown-list positions, so they change whenever filter changes which rows are
        // visible.
        return position;
    }
    public void filter(String charText) {
        // With an empty full list nothing changes, not even the shown rows. An empty charText
        // matches every title and brings back the full list; e.g. titles "Song A" and "Intro" with
        // "so" leave only "Song A".
        if(AudioAdapter.allItems.size()>0) {
            AudioAdapter.visibleItems.clear();

            for (AudioItem item : AudioAdapter.allItems) {
                // Case-insensitive title match
                if(item.title.toLowerCase().contains(charText.toLowerCase())){
                    AudioAdapter.visibleItems.add(item);
                }
            }
            notifyDataSetChanged();
        }
    }

    public final void selectItem() {
        // selectedIndex is a position in the shown (filtered) list.
        String json= new Gson().toJson(getItem(selectedIndex));
        String action= AudioFetcherActivity.action;
        // Only when the fetcher was started with AudioFetcherActivity.contentAction is the JSON
        // handed back under "item" with RESULT_OK and the activity finished; a null or any other
        // action opens SelectAudioActivity.
        if(action==null || !action.equals(AudioFetcherActivity.contentAction)) {
            Intent i = new Intent(context, SelectAudioActivity.class);
            i.putExtra("item", json);
            context.startActivity(i);
        }
        else{
            Intent i = new Intent();
            i.putExtra("item", json);
            activity.setResult(Activity.RESULT_OK, i);
            activity.finish();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // currentItem is overwritten on every bind, so it holds the last row drawn, not a chosen
        // one.
        currentItem= getItem(position);
        final ViewHolder holder;

        // A recycled view already carries its ViewHolder as its tag, so child lookups run only
        // when a row is freshly inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.audio_grid_item, parent, false);

            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(R.id.tv_audio_title);
            holder.durationView = convertView.findViewById(R.id.fileduration);
            holder.sizeView = convertView.findViewById(R.id.filesize);
            holder.background = convertView.findViewById(R.id.ll_background);
            holder.checkBox = convertView.findViewById(R.id.chkbox);
            
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setText(currentItem.title);
        holder.durationView.setText("Time : " + currentItem.durationText);
        holder.sizeView.setText("Size : " + currentItem.sizeText);
        // Listeners are replaced on every bind because a recycled view may now show a different
        // position.
        holder.background.setOnClickListener(new ItemClickListener(this, position));
        holder.checkBox.setOnClickListener(new ShareClickListener(this, position));

        return convertView;
    }

    public static void selectCurrent(AudioAdapter instance) {
        instance.selectItem();
    }

    /**
     * Does nothing if the file is missing. The position is in the shown list; the same item is
     * dropped from the full list.
     */
    public static void deleteAudio(String path, int position) {

        File file= new File(path);
        if(file.exists())
        {
            file.delete();
            try {
                // Removes the MediaStore row whose _data column equals path, so the media store
                // stops listing the deleted file.
                context.getContentResolver().delete(MediaStore.Audio.Media.getContentUriForPath(path), "_data=?", new String[]{path});

                // remove(int) returns the row taken from the shown list, and that same item is
                // then removed from allItems.
                allItems.remove(visibleItems.remove(position));
                // The static fetcher adapter is refreshed, since this method has no instance of
                // its own.
                AudioFetcherActivity.adapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
        }
    }

    public ArrayList<AudioItem> getItems() {
        return visibleItems;
    }

    @SuppressLint("WrongConstant")
    public void shareAudio(Uri uri) {
        try {
            // The uri goes as EXTRA_STREAM with a read grant so the app picked in the "Share File"
            // chooser can open it; any exception is ignored.
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("audio/*");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            context.startActivity(Intent.createChooser(intent, "Share File"));
        } catch (Exception e) {

        }
    }

    class ViewHolder {
        public TextView titleView;
        public TextView durationView;
        public TextView sizeView;
        public LinearLayout background;
        public ImageButton checkBox;

        public ViewHolder() {}
    }
    /**
     * Keeps the uri, path and position for the popup's action handler, then shows the popup
     * anchored at v.
     */
    public void showPopup(View v, Uri uri, String path, int position) {
        try {
            selectedUri=uri;
            selectedPath=path;
            selectedPosition=position;
            menu.show(v);
        } catch (Exception e) {

        }
    }

    public static Activity getActivity(AudioAdapter audioAdapter) {
        return audioAdapter.activity;
    }

    public void updateItems(ArrayList<AudioItem> audioItems) {
        // Both lists are cleared before refilling, so audioItems must not be the visibleItems list
        // itself: clearing would empty it and nothing would be added back.
        visibleItems.clear();
        allItems.clear();
        visibleItems.addAll(audioItems);
        allItems.addAll(audioItems);
        notifyDataSetChanged();
    }
}
