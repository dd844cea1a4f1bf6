/*
 * Shows a grid of selectable themes built from a fixed array of drawable ids passed to
 * ThemeGridAdapter, and refills the static colorCodes list on each onCreate. An interstitial ad is
 * loaded in onCreate, reloaded in onResume whenever it is not loaded, and shown on back press if
 * it is ready. A banner ad follows the activity's pause, resume and destroy calls.
 */
package go.iphon7.icallscreen.callscreen;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.GridView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import unnamed.BaseActivity;
import unnamed.ThemeGridAdapter;

public class Activity_Select_Theme extends BaseActivity {
    GridView themeGrid;
    /**
     * 30 resource ids in the order the grid shows them. The array is public and static, so it is
     * shared without an instance.
     */
    public static int[] themeDrawables = new int[]
            {
                    2130837846,
                    2130837857,
                    2130837868,
                    2130837870,
                    2130837871,
                    2130837872,
                    2130837873,
                    2130837874,
                    2130837875,
                    2130837847,
                    2130837848,
                    2130837849,
                    2130837850,
                    2130837851,
                    2130837852,
                    2130837853,
                    2130837854,
                    2130837855,
                    2130837856,
                    2130837858,
                    2130837859,
                    2130837860,
                    2130837861,
                    2130837862,
                    2130837863,
                    2130837864,
                    2130837865,
                    2130837866,
                    2130837867,
                    2130837869
            };


    private AdView adView;
    private InterstitialAd  interstitialAd;

    /**
     * Each call creates a new InterstitialAd and replaces the field. The ad unit id comes from a
     * string resource.
     */
    private void loadInterstitialAd(){
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(this.getString(R.string.interstitial_ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }

    @Override
    public void onPause() {
        if(adView != null)
            adView.pause();

        super.onPause();
    }

    @Override
    public void onResume() {

        super.onResume();
        if(adView != null)
            adView.resume();

        // Relies on onCreate having already assigned interstitialAd, which the activity lifecycle
        // guarantees before onResume.
        if (!interstitialAd.isLoaded()) {
            loadInterstitialAd();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_theme);

            loadInterstitialAd();


        adView = (AdView)this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // Runs themeDrawables.length / 2 + 2 times (17 for 30 entries). The first pass adds one
        // extra "#e7335a", and every pass then adds two "#53c6b7" and two "#e7335a", giving 69
        // entries, in place of those of an earlier start.
        colorCodes.clear();
        for (int i =0; i< themeDrawables.length/2 + 2; i++)
        {
            if(i == 0)
            {
                colorCodes.add("#e7335a");
            }
          for (int j =0; j< 2; j++)
        {
            colorCodes.add("#53c6b7");
        }

        for (int j =0; j< 2; j++)
        {
            colorCodes.add("#e7335a");
        }
        }

        themeGrid = (GridView) findViewById(R.id.theme_grid);
        // The adapter gets the shared array itself, so the grid's order and size follow
        // themeDrawables.
        themeGrid.setAdapter(new ThemeGridAdapter(this, themeDrawables));


        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            this.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            );
        }
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner before the base teardown, the reverse of the launcher screen's
        // order.
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * A raw list of colour strings, public and static, so it outlives any one instance and is
     * refilled on each onCreate.
     */
    public static ArrayList colorCodes = new ArrayList();

    @Override
    public void onBackPressed() {

        // The interstitial is shown only if it has finished loading, and the activity finishes
        // either way without waiting for the ad.
        if(interstitialAd.isLoaded()){
            interstitialAd.show();
        }

        finish();
    }
}
