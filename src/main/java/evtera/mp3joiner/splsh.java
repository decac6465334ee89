/*
 * Shows a full-screen start screen, sorts out storage permissions and then schedules the next
 * step. Before Marshmallow it posts SplashTaskOne after 6 seconds. Otherwise it checks read and
 * write storage, posting SplashTaskTwo after 2 seconds if both are held or requesting the missing
 * ones. onRequestPermissionsResult posts SplashTaskThree after 6 seconds when both end up granted,
 * and shows a toast and closes when not. An interstitial ad is reloaded on every resume, shown by
 * openHome if ready, and destroyed with the activity.
 */
package evtera.mp3joiner;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.InterstitialAd;
import com.evtera.mp3joiner.R;

import app.audio.AppConfig;
import app.audio.SplashInterstitialAdListener;
import app.audio.SplashTaskOne;
import app.audio.SplashTaskThree;
import app.audio.SplashTaskTwo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class splsh extends AppCompatActivity {

    /**
     * Show start screen and open home when finish
     *
     * */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The no-title feature has to be requested before setContentView, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.startsc);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // runtime permissions are not needed before Marshmallow
            new Handler().postDelayed(new SplashTaskOne(this), 6000);

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                List<String> permissionLabels = new ArrayList<>();
                List<String> listPermissionsNeeded = new ArrayList<>();
                // checkPermission appends each permission not yet granted to
                // listPermissionsNeeded; its boolean result only decides whether a label is added.
                if (!checkPermission(listPermissionsNeeded,
                        Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    permissionLabels.add("Read Storage");
                }
                if (!checkPermission(listPermissionsNeeded,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    permissionLabels.add("Write Storage");
                }
                // Only the missing permissions are requested; with none missing, the shorter
                // 2-second delay runs instead.
                if (listPermissionsNeeded.size() > 0) {
                    requestPermissions(
                            listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]),
                            REQUEST_STORAGE);
                } else {
                    new Handler().postDelayed(new SplashTaskTwo(this), 2000);
                }
            }
        }
    }

    public InterstitialAd interstitialAd;

    public void loadInterstitial(){
        // Instantiate the interstital ad.

        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(this, AppConfig.interstitialAdId);

        interstitialAd.setAdListener(new SplashInterstitialAdListener(this));
        interstitialAd.loadAd();
    }

    /**
     * Static entry that lets code outside this class call openHome.
     */
    public static void startHome(splsh activity) {
        activity.openHome();
    }

    /**
     * Returns true when the permission is held or the OS predates runtime permissions; otherwise
     * it adds the permission to the list and returns shouldShowRequestPermissionRationale.
     */
    public final boolean checkPermission(List<String> listPermissionsNeeded, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = checkSelfPermission(permission);
            if (result != PackageManager.PERMISSION_GRANTED) {
                listPermissionsNeeded.add(permission);
                return shouldShowRequestPermissionRationale(permission);
            }
        }
        return true;
    }

    private static final int REQUEST_STORAGE = 111;

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {

        if (requestCode == REQUEST_STORAGE) {

            Map<String, Integer> perms = new HashMap<>();

            // Both start as granted so that a permission left out of the request, because it was
            // already held, passes the check below. For example, if only WRITE was requested and
            // denied, READ stays granted, WRITE is denied, and the app closes.
            perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
            perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);


            // Each reported result overwrites its default.
            for (int i = 0; i < permissions.length; i++)
                perms.put(permissions[i], grantResults[i]);

            if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                    && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                new Handler().postDelayed(new SplashTaskThree(this), 6000);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Toast.makeText(getApplicationContext(),
                            "My App cannot run without Storage Permissions.\nRelaunch My App or allow permissions in Applications Settings",
                            Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Home is started first, then a loaded ad is shown, then this screen finishes so back doesn't
     * return to it.
     */
    public final void openHome() {
        Intent intent = new Intent(this, home.class);
        startActivity(intent);
        showInterstitial();
        finish();
    }

    /**
     * Destroy activity
     *
     */
    @Override
    public void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    public void showInterstitial() {
        if(interstitialAd!=null && interstitialAd.isAdLoaded()){
            interstitialAd.show();
        }
    }

    @Override
    public void onResume(){
        // A fresh ad replaces the last one on every resume so it can be ready before the delayed
        // task opens home.
        super.onResume();

        loadInterstitial();
    }
}
