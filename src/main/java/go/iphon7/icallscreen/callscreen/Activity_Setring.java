/*
 * Lets the user pick one of eight ringtone rows and marks the stored choice with a check icon,
 * with banner and interstitial ads around the screen. onCreate binds the rows, reads the "Ring"
 * preference to decide which check is visible, and attaches a listener object to each row. Those
 * listeners live in another package and reach the private dialog, preference and asset-copy
 * helpers through the public static forwarders. The interstitial is created in onCreate and
 * reloaded in onResume. The back press and goBack both show it first when it has finished loading.
 */
package go.iphon7.icallscreen.callscreen;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import unnamed.DefaultRingClickListener;
import unnamed.PlayRingClickListener;
import unnamed.Ring2ClickListener;
import unnamed.Ring3ClickListener;
import unnamed.Ring4ClickListener;
import unnamed.Ring5ClickListener;
import unnamed.Ring6ClickListener;
import unnamed.Ring7ClickListener;
import unnamed.Ring8ClickListener;
import unnamed.SetRingClickListener;
import unnamed.BaseActivity;

public class Activity_Setring extends BaseActivity {
    /**
     * The n-th layout row pairs with the n-th check icon in the next field list, and bindViews
     * wires them by that same position.
     */
    RelativeLayout defaultRingLayout, ringLayout2, ringLayout3, ringLayout4, ringLayout5, ringLayout6, ringLayout7, ringLayout8;
    ImageView defaultRingCheck, ringCheck2, ringCheck3, ringCheck4, ringCheck5, ringCheck6, ringCheck7, ringCheck8;
    /**
     * Destination directory for copyAssetFile; nothing in this class assigns it, so it has to be
     * set before copyAsset is called.
     */
    public File assetDir;
    private AdView adView;
    private InterstitialAd interstitialAd;

    // Entry points used by the ring listeners
    public static void copyAsset(Activity_Setring activity, String assetFileName) {
        activity.copyAssetFile(assetFileName);
    }

    public static void openRingDialog(Activity_Setring activity, String ringNumber, String ringName) {
        activity.showRingDialog(ringNumber, ringName);
    }

    public static void storePreference(Activity_Setring activity, String name, String text) {
        activity.savePreference(name, text);
    }

    public static void copyStream(Activity_Setring activity, InputStream input, OutputStream output) throws IOException {
        activity.copyStream(input, output);
    }

    /**
     * Builds a new InterstitialAd on every call and replaces the field, so any ad the old instance
     * had loaded is dropped. It then starts an asynchronous load using the unit id from resources.
     */
    private void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.Interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);

    }

    @Override
    public void onPause() {
        // The banner is paused before the activity pauses; onResume resumes it after super and
        // onDestroy destroys it before super.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume the AdView.
        if (adView != null) {
            adView.resume();
        }
        // interstitialAd is non-null here because onCreate, which runs before the first onResume,
        // created it. When isLoaded reports false, a fresh instance is built and loaded.
        if (!interstitialAd.isLoaded()) {
            loadInterstitialAd();
        }
    }

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_call_screen);


        // Let the layout extend beyond the screen decorations
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        // bindViews must run after setContentView, because it looks up the row views in that
        // layout and immediately reads the stored ring choice.
        bindViews();
        loadInterstitialAd();
        // The banner is looked up only after the interstitial load has started; the two ads load
        // independently.
        adView = (AdView) findViewById(R.id.adView);

        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

    }

    @Override
    public void onBackPressed() {
        // finish runs whether or not the ad was shown, and super.onBackPressed is not called, so
        // this method alone decides how the screen closes.
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }

        finish();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    /**
     * Looks up all eight rows and check icons and hides every check, then reveals the one that
     * matches the stored "Ring" value and gives each row a listener holding this activity.
     */
    private void bindViews() {
        defaultRingLayout = (RelativeLayout) findViewById(R.id.default_ring_layout);
        ringLayout2 = (RelativeLayout) findViewById(R.id.ring_layout2);
        ringLayout3 = (RelativeLayout) findViewById(R.id.ring_layout3);
        ringLayout4 = (RelativeLayout) findViewById(R.id.ring_layout4);
        ringLayout5 = (RelativeLayout) findViewById(R.id.ring_layout5);
        ringLayout6 = (RelativeLayout) findViewById(R.id.ring_layout6);
        ringLayout7 = (RelativeLayout) findViewById(R.id.ring_layout7);
        ringLayout8 = (RelativeLayout) findViewById(R.id.ring_layout8);

        defaultRingCheck = (ImageView) findViewById(R.id.default_ring_check);
        ringCheck2 = (ImageView) findViewById(R.id.ring_check2);
        ringCheck3 = (ImageView) findViewById(R.id.ring_check3);
        ringCheck4 = (ImageView) findViewById(R.id.ring_check4);
        ringCheck5 = (ImageView) findViewById(R.id.ring_check5);
        ringCheck6 = (ImageView) findViewById(R.id.ring_check6);
        ringCheck7 = (ImageView) findViewById(R.id.ring_check7);
        ringCheck8 = (ImageView) findViewById(R.id.ring_check8);
        // All checks start hidden so that at most one is visible after the branch below.
        defaultRingCheck.setVisibility(View.GONE);
        ringCheck2.setVisibility(View.GONE);
        ringCheck3.setVisibility(View.GONE);
        ringCheck4.setVisibility(View.GONE);
        ringCheck5.setVisibility(View.GONE);
        ringCheck6.setVisibility(View.GONE);
        ringCheck7.setVisibility(View.GONE);
        ringCheck8.setVisibility(View.GONE);


        // getPreference returns "0" when "Ring" was never stored, so a fresh install marks the
        // default row the same way as the value "ring1". Matching ignores case, so "RING3" shows
        // ringCheck3. Any value outside ring1 to ring8 leaves every check hidden.
        if (getPreference("Ring").equalsIgnoreCase("0") || getPreference("Ring").equalsIgnoreCase("ring1")) {
            defaultRingCheck.setVisibility(View.VISIBLE);
        } else if (getPreference("Ring").equalsIgnoreCase("ring2")) {
            ringCheck2.setVisibility(View.VISIBLE);
        } else if (getPreference("Ring").equalsIgnoreCase("ring3")) {
            ringCheck3.setVisibility(View.VISIBLE);
        } else if (getPreference("Ring").equalsIgnoreCase("ring4")) {
            ringCheck4.setVisibility(View.VISIBLE);
        } else if (getPreference("Ring").equalsIgnoreCase("ring5")) {
            ringCheck5.setVisibility(View.VISIBLE);
        } else if (getPreference("Ring").equalsIgnoreCase("ring6")) {
            ringCheck6.setVisibility(View.VISIBLE);
        } else if (getPreference("Ring").equalsIgnoreCase("ring7")) {
            ringCheck7.setVisibility(View.VISIBLE);
        } else if (getPreference("Ring").equalsIgnoreCase("ring8")) {
            ringCheck8.setVisibility(View.VISIBLE);
        }
        // Each listener receives this activity and can call the static forwarders above through
        // it.
        defaultRingLayout.setOnClickListener(new DefaultRingClickListener(this));
        ringLayout2.setOnClickListener(new Ring2ClickListener(this));
        ringLayout3.setOnClickListener(new Ring3ClickListener(this));
        ringLayout4.setOnClickListener(new Ring4ClickListener(this));
        ringLayout5.setOnClickListener(new Ring5ClickListener(this));
        ringLayout6.setOnClickListener(new Ring6ClickListener(this));
        ringLayout7.setOnClickListener(new Ring7ClickListener(this));
        ringLayout8.setOnClickListener(new Ring8ClickListener(this));
    }
    /**
     * Has the View parameter a layout onClick attribute expects, and closes the screen the same
     * way onBackPressed does, showing a loaded interstitial first.
     */
    public void goBack(View view) {
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }
        finish();
    }

    /**
     * bindViews reads the "Ring" key back from this file through getPreference.
     */
    private void savePreference(String name, String text) {
        // commit() writes synchronously. Fragment_Contacts_List uses the same "pref" file.
        SharedPreferences.Editor editor = getSharedPreferences("pref", MODE_PRIVATE).edit();
        editor.putString(name, text);
        editor.commit();
    }

    /**
     * The default "0" marks an unset key, and bindViews treats it as the default ring.
     */
    private String getPreference(String name) {
        return getSharedPreferences("pref", MODE_PRIVATE).getString(name, "0");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Close the screen when the Home/Up button is pressed.
        if (item.getItemId() == android.R.id.home) {
            // finish runs first, and the item is still passed on to super afterwards.
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
    /**
     * Copies the named asset into assetDir under the same file name. Try-with-resources closes the
     * output stream and then the input stream on every path. The inner catch logs failures during
     * the copy, and the outer one logs failures opening or closing the streams. The caller
     * therefore never sees an exception and cannot tell whether the file was written.
     */
    private void copyAssetFile(String assetFileName) {
        try (InputStream inputStream = getAssets().open(assetFileName);
             OutputStream outputStream = new FileOutputStream(this.assetDir + "/" + assetFileName)) {

            try {
                copyStream(inputStream, outputStream);
                outputStream.flush();
            } catch (IOException e) {
                Log.e("tag", "Failed to copy asset file: " + assetFileName, e);
            }

        }
        catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + assetFileName, e);
        }
    }
    /**
     * Offers two actions for one ring row: Play Ring passes only the ring number to its listener,
     * while Set Ring also passes the ring name. The builder shows the dialog at once and keeps no
     * reference to it.
     */
    private void showRingDialog(final String ringNumber,final String ringName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Chose Option");
        builder.setMessage("Select From This");
        builder.setIcon(R.drawable.ic_launcher);
        builder.setPositiveButton("Play Ring", new PlayRingClickListener(this,ringNumber));
        builder.setNegativeButton("Set Ring", new SetRingClickListener(this,ringNumber,ringName));
        builder.show();
    }

    /**
     * Copies until read returns -1 at end of stream, writing only the len bytes each read filled,
     * because the last read usually leaves part of the 1024-byte buffer holding old data. For a
     * 2500-byte asset the reads typically return 1024, 1024 and 452, then -1.
     */
    private void copyStream(InputStream input, OutputStream output) throws IOException {
        int len;
        byte[] data = new byte[1024];
        while ((len = input.read(data)) != -1) {
            output.write(data, 0, len);
        }
    }
}
