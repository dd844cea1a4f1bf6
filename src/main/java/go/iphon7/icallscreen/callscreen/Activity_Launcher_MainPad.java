/*
 * Hosts a tabbed phone screen where four tabs swap a fragment into the content area and the fifth
 * only shows a toast. onCreate reads the last chosen tab from the private "pref" preferences under
 * key "activity", then highlights that tab and shows its fragment. onClick highlights the tapped
 * tab, greys the others, saves the tab's name under the same key and replaces the fragment. The
 * strings written in onClick must match the ones compared in onCreate, or the saved tab falls
 * through to the keypad. A banner ad is loaded in onCreate and paused, resumed and destroyed with
 * the activity's lifecycle.
 */
package go.iphon7.icallscreen.callscreen;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import unnamed.BaseActivity;

public class Activity_Launcher_MainPad extends BaseActivity implements View.OnClickListener{


    RelativeLayout favoritesLayout;
    RelativeLayout recentLayout;
    RelativeLayout contactsLayout;
    RelativeLayout keypadLayout;

    RelativeLayout voicemailLayout;
    RelativeLayout placeholderLayout;

    ImageView favoritesIcon;
    ImageView recentIcon;
    ImageView contactsIcon;
    ImageView keypadIcon;
    ImageView voicemailIcon;

    TextView contactsLabel;
    TextView voicemailLabel;
    TextView favoritesLabel;
    TextView keypadLabel;
    TextView recentLabel;

    private AdView adView;

    /**
     * Releases the banner after the base teardown. The null check covers a lifecycle that ends
     * before onCreate assigned adView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
              if(adView != null)
        adView.destroy();
    }

    /**
     * Pauses the ad before the base class pauses. onResume uses the reverse order and resumes the
     * ad after the base class.
     */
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
}


    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launcher__main);

        // Returns "0" when nothing has been saved yet, which matches no tab name, so a first
        // launch opens the keypad.
        String savedTab = loadPreference("activity");

        adView = (AdView)this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // ads_layout is hidden on every API level. From KITKAT on, the window may also draw under
        // the system bars.
        RelativeLayout placeholder = (RelativeLayout) findViewById(R.id.ads_layout);
        placeholder.setVisibility(View.GONE);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        else
        {
            placeholder.setVisibility(View.GONE);
        }

        favoritesIcon = (ImageView) findViewById(R.id.favrouites_icon);
        recentIcon = (ImageView) findViewById(R.id.recent_icon);
        contactsIcon = (ImageView) findViewById(R.id.contacts_icon);
        keypadIcon = (ImageView) findViewById(R.id.keypad_icon);
        voicemailIcon = (ImageView) findViewById(R.id.voicemail_icon);

        favoritesLabel = (TextView) findViewById(R.id.fav_label);
        recentLabel = (TextView) findViewById(R.id.recent_label);
        contactsLabel = (TextView) findViewById(R.id.contact_label);
        keypadLabel = (TextView) findViewById(R.id.keypad_label);
        voicemailLabel = (TextView) findViewById(R.id.voicemail_label);



 // Case-insensitive match against the values saved by onClick. "keypad", "0" and any other value
 // take the final else.
 if (savedTab.equalsIgnoreCase("favorites")){
     favoritesIcon.setImageResource(R.drawable.favrouites_icon);
     favoritesLabel.setTextColor(Color.parseColor("#e7335a"));
     getFragmentManager().beginTransaction().replace(R.id.activity_content, new Fragment_Favorites()).commit();
 }
        else if (savedTab.equalsIgnoreCase("recent")){
     recentIcon.setImageResource(R.drawable.recent_icon_hi);
     recentLabel.setTextColor(Color.parseColor("#e7335a"));
     getFragmentManager().beginTransaction().replace(R.id.activity_content, new Fragment_Recent()).commit();
 }
 else if (savedTab.equalsIgnoreCase("contacts")){
     contactsIcon.setImageResource(R.drawable.contacts_icon_hi);
     contactsLabel.setTextColor(Color.parseColor("#e7335a"));
     getFragmentManager().beginTransaction().replace(R.id.activity_content, new Fragment_Contacts_List()).commit();
 }
       else{
     getFragmentManager().beginTransaction().replace(R.id.activity_content, new Fragment_Dialer_pad()).commit();
     keypadIcon.setImageResource(R.drawable.keypad_hi);
     keypadLabel.setTextColor(Color.parseColor("#e7335a"));
 }


        // All five tab containers route taps to onClick on this activity. placeholderLayout is
        // looked up but gets no listener.
        favoritesLayout = (RelativeLayout) findViewById(R.id.favourites);
        recentLayout = (RelativeLayout) findViewById(R.id.recent);
        contactsLayout = (RelativeLayout) findViewById(R.id.contact);
        keypadLayout = (RelativeLayout) findViewById(R.id.keypad);
        voicemailLayout = (RelativeLayout) findViewById(R.id.voicemail);
        placeholderLayout = (RelativeLayout) findViewById(2131624280);


        favoritesLayout.setOnClickListener(this);
        recentLayout.setOnClickListener(this);
        contactsLayout.setOnClickListener(this);
        keypadLayout.setOnClickListener(this);
        voicemailLayout.setOnClickListener(this);
    }




    @SuppressLint({"NewApi", "ResourceAsColor"})
    @Override
    public void onClick(View v) {


// Each tab branch resets every icon to its normal drawable except the tapped one, and recolours
// the four labels, so the previous tab's highlight is cleared. #e7335a marks the active label and
// #929292 the rest.
if (v.getId() == R.id.favourites)
{
    favoritesIcon.setImageResource(R.drawable.favrouites_icon);
    recentIcon.setImageResource(R.drawable.menu_calllog);
    contactsIcon.setImageResource(R.drawable.menu_phonebook);
    keypadIcon.setImageResource(R.drawable.menu_keypad);
    voicemailIcon.setImageResource(R.drawable.menu_voice_mail);

    favoritesLabel.setTextColor(Color.parseColor("#e7335a"));
    recentLabel.setTextColor(Color.parseColor("#929292"));
    contactsLabel.setTextColor(Color.parseColor("#929292"));
    keypadLabel.setTextColor(Color.parseColor("#929292"));

    // Saved before the fragment swap so that the next onCreate restores this tab.
    savePreference("activity","favorites");

    getFragmentManager().beginTransaction().replace(R.id.activity_content, new Fragment_Favorites()).commit();
}
else if (v.getId() == R.id.recent)
{
    recentIcon.setImageResource(R.drawable.recent_icon_hi);
    // When it is inactive, the favorites icon uses favorites_icon, a different resource from the
    // favrouites_icon shown when it is selected.
    favoritesIcon.setImageResource(R.drawable.favorites_icon);
    contactsIcon.setImageResource(R.drawable.menu_phonebook);
    keypadIcon.setImageResource(R.drawable.menu_keypad);
    voicemailIcon.setImageResource(R.drawable.menu_voice_mail);

    favoritesLabel.setTextColor(Color.parseColor("#929292"));
    recentLabel.setTextColor(Color.parseColor("#e7335a"));
    contactsLabel.setTextColor(Color.parseColor("#929292"));
    keypadLabel.setTextColor(Color.parseColor("#929292"));

    savePreference("activity","recent");


    getFragmentManager().beginTransaction().replace(R.id.activity_content, new Fragment_Recent()).commit();
}

else if  (v.getId() == R.id.contact)
{
    contactsIcon.setImageResource(R.drawable.contacts_icon_hi);
    recentIcon.setImageResource(R.drawable.menu_calllog);
    favoritesIcon.setImageResource(R.drawable.favorites_icon);
    keypadIcon.setImageResource(R.drawable.menu_keypad);
    voicemailIcon.setImageResource(R.drawable.menu_voice_mail);

    favoritesLabel.setTextColor(Color.parseColor("#929292"));
    recentLabel.setTextColor(Color.parseColor("#929292"));
    contactsLabel.setTextColor(Color.parseColor("#e7335a"));
    keypadLabel.setTextColor(Color.parseColor("#929292"));

    savePreference("activity","contacts");


    getFragmentManager().beginTransaction().replace(R.id.activity_content, new Fragment_Contacts_List()).commit();
}
else if (v.getId() == R.id.keypad)
{
    keypadIcon.setImageResource(R.drawable.keypad_hi);
    contactsIcon.setImageResource(R.drawable.menu_phonebook);
    recentIcon.setImageResource(R.drawable.menu_calllog);
    favoritesIcon.setImageResource(R.drawable.favorites_icon);
    voicemailIcon.setImageResource(R.drawable.menu_voice_mail);

    favoritesLabel.setTextColor(Color.parseColor("#929292"));
    recentLabel.setTextColor(Color.parseColor("#929292"));
    contactsLabel.setTextColor(Color.parseColor("#929292"));
    keypadLabel.setTextColor(Color.parseColor("#e7335a"));

    // "keypad" is stored even though onCreate reaches the keypad only through its final else.
    savePreference("activity","keypad");


    getFragmentManager().beginTransaction().replace(R.id.activity_content, new Fragment_Dialer_pad()).commit();
}
else if (v.getId() == R.id.voicemail)
{
    // Voicemail changes no highlight, saved tab or fragment.
    Toast.makeText(getApplicationContext(),"Your device isn't support voicemail.",2000).show();
}

    }



    /**
     * Writes into the same private "pref" file that loadPreference reads. commit() writes
     * synchronously before it returns.
     */
    private void savePreference(String key, String pref)
    {
        SharedPreferences preferences = getSharedPreferences("pref", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, pref);
        editor.commit();
    }

    /**
     * A missing key yields "0" rather than null, so callers can compare the result without a null
     * check.
     */
    private String loadPreference(String key) {
        SharedPreferences preferences = getSharedPreferences("pref", MODE_PRIVATE);

        return preferences.getString(key, "0");

    }
}
