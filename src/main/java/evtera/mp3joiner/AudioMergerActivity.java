/*
 * Runs one audio merge and shows its progress. onCreate reads a JSON item list, an output path, a
 * total duration and input paths from the intent. It then starts MyService with the same intent
 * and runs AudioMergerStarter on a worker thread. parseProgressLine turns a line of process output
 * into a percentage, which is posted to the UI thread through ProgressUpdateRunnable.
 * onConversionEnded stops the service and posts MergeCompleteRunnable. The finished flag, the
 * Process and the worker thread are shared through static accessors. Cancel, or destruction before
 * finished is set, stops the merge and deletes the output. A wake lock is held while the screen is
 * resumed, and banner and interstitial ads load alongside.
 */
package evtera.mp3joiner;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.evtera.mp3joiner.R;
import com.sasank.roundedhorizontalprogress.RoundedHorizontalProgressBar;

import app.audio.AppConfig;
import app.audio.AudioItemWrapper;
import app.audio.AudioMergerStarter;
import app.audio.MediaUtils;
import app.audio.MergeCompleteRunnable;
import app.audio.MergerInterstitialAdListener;
import app.audio.MergerNativeAdListener;
import app.audio.ProgressUpdateRunnable;
import app.audio.ShellCallback;
import app.audio.ShellOutputHandler;
import app.util.OutputFile;

import java.util.ArrayList;
import java.util.Scanner;
import java.util.regex.Pattern;

public class AudioMergerActivity extends AppCompatActivity implements View.OnClickListener {

    public NativeBannerAd bannerAd;
    public NativeAdLayout adLayout;
    public InterstitialAd interstitialAd;
    public LinearLayout adHolder;
    /**
     * Both objects are built in field initialisers, before onCreate runs, and each receives this
     * activity. The runnable does its work on workerThread.
     */
    public Runnable converterRunnable = new AudioMergerStarter(this);

    public ArrayList<String> inputPaths;

    public String outputPath;
    /**
     * Set through setProcess. It is destroyed on Cancel, and in onDestroy when the merge has not
     * finished.
     */
    public Process ffmpegProcess;
    public Thread workerThread;
    /**
     * Set through setFinished. Until it is true, Back is ignored and onDestroy stops the merge.
     */
    public boolean finished;
    public PowerManager.WakeLock wakeLock;
    public LinearLayout bannerContainer;
    public RoundedHorizontalProgressBar progressBar;
    public RelativeLayout progressContent;
    public TextView convertCurrent;
    public TextView timeConverted;
    public TextView totalTime;
    public RelativeLayout cancelButton;
    public ShellCallback progressListener = new ShellOutputHandler(this);
    /**
     * The total length in milliseconds, used as the divisor of the progress percentage.
     */
    public long durationMs = 0;


    public void loadBannerAd(Context context, LinearLayout adHolder) {
        bannerAd = new NativeBannerAd(this, AppConfig.nativeAdId);
        bannerAd.setAdListener(new MergerNativeAdListener(this, context, adHolder));
        bannerAd.loadAd();
    }

    public void loadInterstitialAd() {
        if (interstitialAd != null)
            interstitialAd.destroy();
        interstitialAd = new InterstitialAd(this, AppConfig.interstitialAdId);
        interstitialAd.setAdListener(new MergerInterstitialAdListener(this));
        interstitialAd.loadAd();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.audiomergeractivity);

        bannerContainer = findViewById(R.id.llkp);
        loadBannerAd(this, bannerContainer);
        cancelButton = findViewById(R.id.btn_cancel);
        progressBar = findViewById(R.id.progress_bar);
        progressContent = findViewById(R.id.progress_content);
        timeConverted = findViewById(R.id.time_converted);
        totalTime = findViewById(R.id.total_time);
        convertCurrent = findViewById(R.id.tv_convert_current);

        cancelButton.setOnClickListener(this);
        // FULL_WAKE_LOCK keeps the screen on. It is acquired in onResume and released in onPause,
        // so it is held only while this screen is in front.
        wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.FULL_WAKE_LOCK, "");

        Intent intent = getIntent();
        String jsonData = intent.getStringExtra("data");

        if (TextUtils.isEmpty(jsonData)) {
            this.finish();
        }

        // Gson turns the JSON array into wrapper objects. Only whether the array has items is
        // checked here.
        AudioItemWrapper[] items = new Gson().fromJson(jsonData, AudioItemWrapper[].class);

        if (items != null && items.length > 0) {
            outputPath = intent.getStringExtra("out");
            // The extra is read in seconds; for example, 90 becomes 90,000 ms. A missing extra
            // gives 0.
            durationMs = intent.getLongExtra("duration", 0) * 1000;
            inputPaths = intent.getStringArrayListExtra("paths");
            Log.i("OUTpath", outputPath);
            // getIntent returns this screen's own intent object, so setClass points that same
            // object at MyService. The service therefore receives every extra, including "out".
            Intent serviceIntent = getIntent();
            serviceIntent.setClass(AudioMergerActivity.this, MyService.class);
            startService(serviceIntent);
            // The merge runs off the UI thread. It starts last, so outputPath, durationMs and
            // inputPaths are already set when it begins.
            workerThread = new Thread(converterRunnable);
            workerThread.start();
        } else {
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopService(new Intent(AudioMergerActivity.this, MyService.class));
        // A merge still running stops with its screen, as Cancel stops it, so a recreated screen
        // never runs a second one on the same output.
        if (!finished) {
            if (workerThread != null) {
                workerThread.interrupt();
            }
            if (ffmpegProcess != null) {
                ffmpegProcess.destroy();
            }
            OutputFile.delete(outputPath);
        }
        if (interstitialAd != null)
            interstitialAd.destroy();
    }

    @Override
    public void onPause() {
        // Releases the lock before pausing, so the screen may turn off while the app is in the
        // background.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onPause();

    }

    @Override
    public void onResume() {
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        // Runs on every resume, so each resume replaces the interstitial with a new one.
        loadInterstitialAd();
        super.onResume();
    }

    /**
     * Posts the view update to the UI thread, so this method can be called from any thread.
     */
    public final void showProgress(String timeConverted, int progress) {
        runOnUiThread(new ProgressUpdateRunnable(this, progress, timeConverted));
    }

    public void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        }
    }

    public final void stopConversionService() {
        stopService(new Intent(AudioMergerActivity.this, MyService.class));
    }

    @Override
    public void onBackPressed() {
        // While the merge is running, Back does nothing, and only Cancel leaves early.
        if (finished) {
            finish();
        }
    }

    @Override
    @SuppressLint("WrongConstant")
    public void onClick(View view) {
        // The worker is interrupted and the process destroyed before outputPath is passed to
        // OutputFile.delete. Then the list screen opens and this screen finishes.
        if (view.getId() == R.id.btn_cancel) {
            if (workerThread != null && workerThread.isAlive()) {
                workerThread.interrupt();
            }

            if (ffmpegProcess != null) {
                ffmpegProcess.destroy();
            }

            OutputFile.delete(outputPath);
            Intent intent = new Intent(this.getApplicationContext(), AudioFetcherActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP brings an existing list screen in the task to the front and
            // closes the screens above it, instead of stacking a new one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            this.startActivity(intent);
            this.finish();
        }
    }


    /**
     * Takes the text after "time=" up to the next space, parses it as HH:mm:ss.SS through
     * MediaUtils.parseTime, and divides by durationMs. For example, if parseTime gives 90,000 and
     * durationMs is 180,000, progress is 50. Values of 100 or more are capped at 100. A line
     * without "time=" sends -1 with a null time string. With durationMs at 0 the division gives
     * infinity, which the cap turns into 100, or NaN, which casts to 0.
     */
    public static void parseProgressLine(AudioMergerActivity activity, String line) {
        double currentTimeMs;
        int progress = -1;
        double durationMs = activity.durationMs;
        String pattern = "(?<=time=)[^ ]*";
        String timeString = null;

        Scanner match = new Scanner(line);
        String timeStr = match.findWithinHorizon(Pattern.compile(pattern), 0);
        if (timeStr != null) {
            timeString = timeStr.trim().replace(" ", "");
            currentTimeMs = MediaUtils.parseTime("HH:mm:ss.SS", timeString);
            double percent = (currentTimeMs / durationMs) * 100;
            Log.i("progress", currentTimeMs + ", " + percent);
            progress = (int) percent;
            if (progress >= 100)
                progress = 100;
        }

        activity.showProgress(timeString, progress);
    }

    /**
     * Stops the service on the calling thread, then posts the completion work to the UI thread
     * together with the success flag.
     */
    public static void onConversionEnded(AudioMergerActivity activity, boolean success) {
        activity.stopConversionService();
        activity.runOnUiThread(new MergeCompleteRunnable(activity, success));
    }

    public static void openOutput(AudioMergerActivity activity) {
        MediaUtils.scanFile(activity, activity.outputPath);
    }

    public static void updateProgress(AudioMergerActivity activity, String timeConverted, int progress) {
        activity.showProgress(timeConverted, progress);
    }

    public static boolean isFinished(AudioMergerActivity activity) {
        return activity.finished;
    }

    /**
     * Each setter returns the value it assigned, as a Java assignment expression does.
     */
    public static boolean setFinished(AudioMergerActivity activity, boolean finished) {
        return activity.finished = finished;
    }


    public static Process setProcess(AudioMergerActivity activity, Process process) {
        return activity.ffmpegProcess = process;
    }

    public static NativeAdLayout getAdLayout(AudioMergerActivity activity) {
        return activity.adLayout;
    }

    public static LinearLayout getAdHolder(AudioMergerActivity activity) {
        return activity.adHolder;
    }

    public static ArrayList getInputPaths(AudioMergerActivity activity) {
        return activity.inputPaths;
    }

    public static String getOutputPath(AudioMergerActivity activity) {
        return activity.outputPath;
    }

    public static ShellCallback getProgressListener(AudioMergerActivity activity) {
        return activity.progressListener;
    }

    public static NativeBannerAd getBannerAd(AudioMergerActivity activity) {
        return activity.bannerAd;
    }

    public static LinearLayout setAdHolder(AudioMergerActivity activity, LinearLayout adHolder) {
        return activity.adHolder = adHolder;
    }

    public static NativeAdLayout setAdLayout(AudioMergerActivity activity, NativeAdLayout adLayout) {
        return activity.adLayout = adLayout;
    }

}
