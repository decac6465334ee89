/*
 * Builds the list of audio files to join and hands it to the merge screen. A picked item arrives
 * as a JSON extra, is parsed with Gson and, if its file exists, becomes the current audio while a
 * DurationLoader runs on a background thread. The listener classes reach back into the activity
 * through the static accessors. The list lives in a static MergeAdapter that supports
 * swipe-to-dismiss and drag-and-drop, and onResume drops entries whose files are gone. Pressing
 * merge with two or more items picks a free output name and confirms it in a FileNameDialog;
 * openMerger then packs the list, total duration and existing paths into an intent.
 */
package evtera.mp3joiner;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import com.facebook.ads.InterstitialAd;
import com.evtera.mp3joiner.R;
import com.nhaarman.listviewanimations.itemmanipulation.DynamicListView;

import app.audio.AppConfig;
import app.audio.AudioEncoder;
import app.audio.AudioInfo;
import app.audio.AudioItem;
import app.audio.AudioItemWrapper;
import app.audio.DurationLoader;
import app.audio.FileNameDialog;
import app.audio.FinishDialogClickListener;
import app.audio.MediaUtils;
import app.audio.MergeAdapter;
import app.audio.MergeSelectionListener;
import app.audio.SelectAudioCallback;
import app.audio.SelectAudioFetchListener;
import app.audio.SelectAudioInterstitialAdListener;
import app.audio.SelectAudioLongClickListener;
import app.util.PathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Both the merge and add-file buttons send clicks to onClick, which switches on the view id.
 */
public class SelectAudioActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult matches to recognise a result from the audio picker.
     */
    private static final int REQUEST_ADD_FILE = 300;

    public static AudioEncoder audioEncoder;

    /**
     * Item parsed from the latest picker result; listener classes read it through getItemInfo.
     */
    public AudioItem itemInfo;
    public DynamicListView listView;
    public TextView addFileButton;
    public RelativeLayout mergeButton;
    /**
     * Audio for the current item, created only when its path exists; setAudioFile lets listener
     * classes replace it.
     */
    public AudioInfo audioFile;
    /**
     * Destination path chosen in onClick, or null when no output folder is known; openMerger sends
     * it as the "out" extra.
     */
    public String outputPath;
    public TextView titleView;

    @SuppressLint("WrongConstant")
    public final void handleIntent(Intent intent) {
        // A null intent, a missing "item" extra or JSON that parses to null leave the state
        // unchanged and show nothing.
        if (intent != null) {
            String data = intent.getStringExtra("item");
            itemInfo = new Gson().fromJson(data, AudioItem.class);
            if (itemInfo != null) {
                String filePath = itemInfo.path;
                // Only an existing file is loaded; otherwise a toast appears and itemInfo still
                // holds the parsed item.
                if (filePath!=null && PathUtils.fileExists(filePath)) {
                    audioFile = new AudioInfo(filePath);
                    // The duration is loaded off the main thread, with a reference to this
                    // activity.
                    new Thread(new DurationLoader(this)).start();
                } else {
                    Toast.makeText(getApplicationContext(),getString(R.string.file_not_exist),Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Accessors used by the listener classes
     *
     * */
    public static AudioInfo setAudioFile(SelectAudioActivity activity, AudioInfo audioFile) {
        activity.audioFile = audioFile;
        // Returning the stored value lets a caller assign it and use it in one expression.
        return audioFile;
    }

    public static AudioItem getItemInfo(SelectAudioActivity activity) {
        return activity.itemInfo;
    }

    public static String assignOutputPath(SelectAudioActivity activity, String outputPath) {
        activity.outputPath = outputPath;
        return outputPath;
    }

    public static void showMessageDialog(SelectAudioActivity activity, String data, boolean close) {
        activity.showMessage(data, close);
    }

    public static AudioInfo getAudioFile(SelectAudioActivity activity) {
        return activity.audioFile;
    }

    public static void startMerger(SelectAudioActivity activity) {
        activity.openMerger();
    }

    /**
     * Show a message with an OK button
     *
     * */
    public final void showMessage(String data,final boolean close) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog can't be dismissed by back or an outside touch, so only OK closes it, and
        // FinishDialogClickListener receives the close flag.
        builder.setMessage(data).setPositiveButton(getString(R.string.ok), new FinishDialogClickListener(this, close)).setCancelable(false);
        AlertDialog alert = builder.create();
        alert.show();
    }
    /**
     * Open merger activity
     *
     * */
    public final void openMerger() {
        Intent intent = new Intent(this, AudioMergerActivity.class);

        // The JSON, the duration and the paths all follow the adapter's current order.
        ArrayList<Object> items = adapter.items;
        Gson json = new Gson();
        String data = json.toJson(items);
        intent.putExtra("data", data);
        intent.putExtra("out", outputPath);
        // Total of getDurationSeconds over every item, including items whose file is gone; for
        // example, items of 90 and 150 give 240.
        long duration = 0;

        for (Object object:items) {
            // Every entry is cast to AudioItemWrapper, so the adapter has to hold only that type
            // or a ClassCastException stops the merge.
            AudioItemWrapper itemWrapper = (AudioItemWrapper) object;
            duration+=itemWrapper.audioItem.getDurationSeconds();
        }
        intent.putExtra("duration",duration);

        ArrayList<String> paths = new ArrayList<String>();
        for (Object object:items) {
            AudioItemWrapper itemWrapper = (AudioItemWrapper) object;
            String path = itemWrapper.audioItem.path;
            // Unlike the JSON and the duration, "paths" keeps only non-empty paths whose files
            // still exist.
            if(!TextUtils.isEmpty(path) && PathUtils.fileExists(path)){
                paths.add(path);
            }
        }
        intent.putStringArrayListExtra("paths",paths);
        startActivity(intent);
        // This screen closes after starting the merger, so back doesn't return to it.
        finish();
    }

    /**
     * When user click "Add File" button open AudioFetcherActivity to select an audio file
     *
     * */
    private void  addFile() {
        Intent intent = new Intent(this,AudioFetcherActivity.class);
        intent.setAction(AudioFetcherActivity.contentAction);
        startActivityForResult(intent, REQUEST_ADD_FILE);
    }

    /**
     * After returning from AudioFetcherActivity the picked item is handled
     * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled picks are ignored; a REQUEST_ADD_FILE result goes through the same
        // handleIntent path as the launching intent.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ADD_FILE:
                    handleIntent(data);
                    break;
            }
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_merge:
                if(adapter.items==null){
                    return;
                }
                // A merge needs at least two entries; with one or none, only a toast appears.
                if (adapter.items.size()<2){
                    Toast.makeText(getApplicationContext(), getString(R.string.choose_files_to_merge), Toast.LENGTH_LONG).show();
                } else {
                    String outputFolder = MediaUtils.outputDirectory;
                    // The default name is the prefix string, an underscore and today's date as
                    // yyyyMMdd.
                    String saveName = getString(R.string.saved_file_prefix)+"_"+ MediaUtils.formatDate("yyyyMMdd",System.currentTimeMillis());
                    String saveFormat = "mp3";
                    if(!(TextUtils.isEmpty(outputFolder))&& !TextUtils.isEmpty(saveFormat)){
                        if(TextUtils.isEmpty(saveName)){
                            saveName = "";
                        }
                        File directory = new File(outputFolder);
                        // If the path is missing or exists as a plain file, mkdirs is tried.
                        if(!directory.exists() || directory.exists() && !directory.isDirectory()){
                            directory.mkdirs();
                        }

                        // A trailing separator is added before the name is joined on.
                        if(!outputFolder.endsWith(File.separator)){
                            outputFolder+=File.separator;
                        }
                        String savePath = PathUtils.join(outputFolder,saveName);
                        File f = new File(savePath+"."+saveFormat);
                        String filePath;
                        // When the name is taken, a counter is appended right after it with no
                        // separator: if NAME.mp3 exists, NAME1.mp3, NAME2.mp3 and so on are tried
                        // until PathUtils.fileExists reports a free one.
                        if(f.exists()){
                            int count = 0;
                            do{
                                count++;
                                filePath = savePath+count+"."+saveFormat;

                            }while (PathUtils.fileExists(filePath));
                        }else{
                            filePath = savePath+"."+saveFormat;
                        }
                        setOutputPath(filePath);
                    } else {
                        // Reached only when the output folder is empty, so the dialog gets a null
                        // path.
                        setOutputPath(null);
                    }
                    // The dialog shows the proposed path and reports the choice to
                    // SelectAudioFetchListener, which holds this activity.
                    Dialog dialog = new FileNameDialog(this,outputPath,new SelectAudioFetchListener(this));
                    dialog.setCancelable(true);
                    dialog.show();
                }
                break;
            case R.id.addfile:
                addFile();
                break;
        }
    }

    private void setOutputPath(String savePath) {
        outputPath = savePath;
    }

    /**
     * Activity creating
     *
     * */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selectaudioactivity);
        Toolbar toolbar = findViewById(R.id.toolbar);

        titleView = toolbar.findViewById(R.id.toolbar_title);
        addFileButton = findViewById(R.id.addfile);
        mergeButton = findViewById(R.id.btn_merge);



        listView = findViewById(R.id.d_list);

        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(false);
        ab.setDisplayShowTitleEnabled(false);

        mergeButton.setOnClickListener(this);
        addFileButton.setOnClickListener(this);

        // The adapter field is static, so each onCreate replaces it; the swipe, dismiss and
        // long-click listeners all receive this activity.
        adapter = new MergeAdapter(this);
        listView.setAdapter(adapter);
        listView.enableSwipeToDismiss(new MergeSelectionListener(this));
        listView.setDismissableManager(new SelectAudioCallback(this));
        listView.enableDragAndDrop();
        listView.setOnItemLongClickListener(new SelectAudioLongClickListener(this));

        // audioEncoder is static, so it is built once per process and shared by later instances. A
        // failure leaves it null, and the next onCreate tries again.
        if(audioEncoder==null){
            try {
                audioEncoder = new AudioEncoder(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs last so the list and adapter exist when a launch item is handled.
        handleIntent(getIntent());
    }

    public InterstitialAd interstitialAd;

    public void showInterstitial() {
        // Shows nothing until an ad has finished loading.
        if(interstitialAd!=null && interstitialAd.isAdLoaded()){
            interstitialAd.show();
        }
    }
    /**
     * Destroys and replaces the current ad each time it is called. onResume calls it on every
     * return to this screen.
     */
    public void loadInterstitial(){
        // Instantiate the interstital ad.

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, AppConfig.interstitialAdId);
        interstitialAd.setAdListener(new SelectAudioInterstitialAdListener(this));
        interstitialAd.loadAd();
    }

    /**
     * Destroy activity
     *
     * */
    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Static, so onResume and the listener classes share one list; onCreate assigns it and has to
     * run before either uses it.
     */
    public static MergeAdapter adapter;

    /**
     * Reload the interstitial and drop items whose files no longer exist
     *
     * */
    @Override
    public void onResume() {
        super.onResume();

        loadInterstitial();

        MergeAdapter mergeAdapter = adapter;
        // Entries with an empty or missing file are removed through the iterator, which keeps
        // removal during iteration from throwing; for example, a file deleted while the picker was
        // open disappears on return.
        Iterator<Object> itObj = mergeAdapter.items.iterator();
        if(itObj!=null){
            while (itObj.hasNext()){
                AudioItemWrapper object =  (AudioItemWrapper) itObj.next();
                String path = object.audioItem.path;
                if(TextUtils.isEmpty(path) || !PathUtils.fileExists(path)){
                    itObj.remove();
                }
            }
            // The list view is told to redraw after pruning.
            mergeAdapter.notifyDataSetChanged();
        }
    }

}
