/*
 * Shows the details of one call-log entry, built entirely from string extras of the launching
 * intent: "num", "name", "type", "img", "day", "day1", "time", "io" and "dura". onCreate derives a
 * Today/Yesterday label by comparing the call date with today, and formats the number by its
 * length. It also loads a circular photo or a letter avatar, and checks whether the number belongs
 * to a starred contact. onClick then turns the buttons into call, SMS, share, copy and
 * contact-insert intents. Some read the formatted number from numberText, others the raw "num"
 * extra. The static helpers query the contacts provider and count calendar days.
 */
package go.iphon7.icallscreen.callscreen;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import unnamed.ActionSheetDialog;
import unnamed.ActionSheetItemListener;
import unnamed.CallRepository;
import unnamed.ServiceLocator;
import unnamed.ViewUtils;

public class Activity_Recent_Full_Info extends Activity implements View.OnClickListener {
    RelativeLayout editContactLayout;
    RelativeLayout anchorLayout;
    RelativeLayout backLayout;
    ImageView contactPhoto;
    TextView nameText;
    TextView numberText;
    TextView typeText;
    RelativeLayout existingContactLayout;
    RelativeLayout newContactLayout;
    RelativeLayout favoriteLayout;

    TextView messageText;

    TextView shareText;
    TextView callDirectionText;
    TextView timeText;

    /**
     * Kept so that onClick and showOptionsDialog can re-read the extras after onCreate.
     */
    public Intent launchIntent;

    ImageView callButton;
    ImageView smsButton;
    ImageView starredIcon;

    TextView copyButton;
    TextView unsupportedButton;
    TextView moreOptionsButton;

    TextView durationText;
    TextView dayLabel;

    private AdView adView;

    /**
     * Obtained in onCreate from ServiceLocator and used only to build the letter avatar.
     */
    private CallRepository callRepository;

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

    @Override
    protected void onDestroy() {
        super.onDestroy();
                if(adView != null)
        adView.destroy();
    }

    @SuppressLint({"NewApi", "SimpleDateFormat"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recent_full_info);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }



        adView = (AdView)this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        callRepository = ServiceLocator.getInstance().getCallRepository();

        // Looked up through ViewUtils from the decor view. It is the view handed to
        // ActionSheetDialog in showOptionsDialog.
        editContactLayout = (RelativeLayout) ViewUtils.findView(getWindow().getDecorView(), R.id.options_button);
        backLayout = (RelativeLayout) findViewById(R.id.back_layout);
        favoriteLayout = (RelativeLayout) findViewById(R.id.star_contact);
        existingContactLayout = (RelativeLayout) findViewById(R.id.edit_contact);
        newContactLayout = (RelativeLayout) findViewById(R.id.new_contact);
        anchorLayout = (RelativeLayout) findViewById(R.id.anchor);

        nameText = (TextView) findViewById(R.id.name_label);
        numberText = (TextView) findViewById(R.id.number_label);
        typeText = (TextView) findViewById(R.id.type_label);

        contactPhoto = (ImageView) findViewById(R.id.user_image);

        copyButton = (TextView) findViewById(R.id.copy_button);
        unsupportedButton = (TextView) findViewById(R.id.report_button);

        starredIcon = (ImageView) findViewById(R.id.starred_icon);

        moreOptionsButton = (TextView) findViewById(R.id.more_options_button);
        messageText = (TextView) findViewById(R.id.message_button);
        shareText = (TextView) findViewById(R.id.share_button);
        callButton = (ImageView) findViewById(R.id.call_button);
        smsButton = (ImageView) findViewById(R.id.message_button_icon);

        dayLabel = (TextView) findViewById(R.id.day_label);
        timeText = (TextView) findViewById(R.id.calltime_label);
        callDirectionText = (TextView) findViewById(R.id.direction_icon_label);
        durationText = (TextView) findViewById(R.id.call_duration_label);

        launchIntent = getIntent();

        String num = launchIntent.getStringExtra("num");

        // A starred number shows the star icon and hides the add-to-favourites row. A null number
        // skips the contacts query.
        if (num != null && isStarredContact(getApplicationContext(),num)){

            starredIcon.setVisibility(View.VISIBLE);
            favoriteLayout.setVisibility(View.GONE);

        }

        //Date&Time Display

        Calendar c = Calendar.getInstance();

        // Today is formatted and then parsed back with the same "dd-MM-yyyy" pattern, which drops
        // the time of day. The "day" extra must use that pattern too. If a parse fails, the trace
        // is printed and the date keeps its new Date() value, so a bad "day" makes callDate now
        // and the label "Today".
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");

        String formattedDate = df.format(c.getTime());

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date currentDate = new Date();
        Date callDate = new Date();

        try {
            currentDate = sdf.parse(formattedDate);
            callDate = sdf.parse(launchIntent.getStringExtra("day"));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Counts forward from the call date, so a call dated after today also gives 0.
        long days = daysBetween(callDate, currentDate);


        String day1 = launchIntent.getStringExtra("day1");

        // A call from the previous calendar day gives 1 and reads "Yesterday" whatever its hour.
        // Two or more days fall back to the day1 extra.
        if (days == 0)
        {
            day1 = "Today";
        }
        else if (days == 1){
            day1 = "Yesterday";
        }
        else{
            day1 = launchIntent.getStringExtra("day1");
        }


        dayLabel.setText(day1);
        timeText.setText(launchIntent.getStringExtra("time"));
        callDirectionText.setText(launchIntent.getStringExtra("io"));
        // The dura extra is shown unchanged with " seconds" appended; no unit conversion is done.
        durationText.setText(launchIntent.getStringExtra("dura")+" seconds");
        nameText.setText(launchIntent.getStringExtra("name"));


        // The "type" extra must be present. "unknown" in any case hides the favourite and edit
        // rows, and shows the new-contact and anchor rows so that an unsaved number can be added.
        if (launchIntent.getStringExtra("type").equalsIgnoreCase("unknown")){
            favoriteLayout.setVisibility(View.GONE);
            existingContactLayout.setVisibility(View.GONE);
            newContactLayout.setVisibility(View.VISIBLE);
            anchorLayout.setVisibility(View.VISIBLE);
        }



        // The img extra is parsed as a content Uri. On a decode failure the trace is printed and
        // the image from the layout stays. The else branch needs a non-empty name, because it
        // takes its first character for the letter avatar.
        if (launchIntent.getStringExtra("img")!=null){
            Bitmap myImg = null;
            try {
            myImg = android.provider.MediaStore.Images.Media.getBitmap(getContentResolver(), Uri.parse(launchIntent.getStringExtra("img")));
                contactPhoto.setImageBitmap(toCircleBitmap(myImg));

                } catch (FileNotFoundException e) {
                e.printStackTrace();
                } catch (IOException e) {
                e.printStackTrace();
                }

            }

            else{
            contactPhoto.setImageDrawable(callRepository.createLetterDrawable(String.valueOf(launchIntent.getStringExtra("name").charAt(0)), Color.parseColor("#C8C8C8")));
        }

        if (launchIntent.getStringExtra("num")!= null){

            // Spaces are stripped, then separators are inserted by length. 13 chars:
            // "+001234567890" becomes "+00 12-34-567890". 11 chars: "01234567890" becomes "0
            // 12-34-567890". Any other length gets dashes after indices 1 and 3: "1234567" becomes
            // "12-34-567", "123" becomes "12-3", and "" stays "".
            String phoneNumber = launchIntent.getStringExtra("num").replace(" ", "");
            String neat = "";

            int length = phoneNumber.length();

            if (length == 13) {
                for (int i = 0; i < length; i++) {

                    if (i == 2 || i == 4 || i == 6) {
                        if (i == 2) {
                            neat = neat + phoneNumber.charAt(i) + " ";
                        } else {
                            neat = neat + phoneNumber.charAt(i) + "-";
                        }
                        continue;
                    }
                    neat = neat + phoneNumber.charAt(i);
                }
            } else if (length == 11) {
                for (int i = 0; i < length; i++) {

                    if (i == 0 || i == 2 || i == 4) {
                        if (i == 0) {
                            neat = neat + phoneNumber.charAt(i) + " ";
                        } else {
                            neat = neat + phoneNumber.charAt(i) + "-";
                        }
                        continue;
                    }
                    neat = neat + phoneNumber.charAt(i);
                }
            } else {
                for (int i = 0; i < length; i++) {

                    if (i == 1 || i == 3) {
                        neat = neat + phoneNumber.charAt(i) + "-";
                    } else {
                        neat = neat + phoneNumber.charAt(i);
                    }
                }
            }
            // The call and SMS buttons later dial this formatted text, not the raw extra.
            numberText.setText(neat);

        }

        else{
            numberText.setText("No number");
        }


        callButton.setOnClickListener(this);
        smsButton.setOnClickListener(this);
        moreOptionsButton.setOnClickListener(this);
        messageText.setOnClickListener(this);
        shareText.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        copyButton.setOnClickListener(this);
        unsupportedButton.setOnClickListener(this);
        anchorLayout.setOnClickListener(this);
        newContactLayout.setOnClickListener(this);

    }


    /**
     * Looks the number up through the PhoneLookup filter URI, with an extra NUMBER=? selection. It
     * returns true at the first row whose STARRED is 1, and false when no row matches or none is
     * starred. The cursor is closed in finally on every return path. The printed column 0 is
     * STARRED, because it is the only projected column.
     */
    public static boolean isStarredContact(Context context, String contactPhoneNumber) {
        // define the columns I want the query to return
        String[] projection = new String[] {
                ContactsContract.PhoneLookup.STARRED };
        // encode the phone number and build the filter URI
        Uri contactUri = Uri.withAppendedPath(
                ContactsContract.PhoneLookup.CONTENT_FILTER_URI,
                Uri.encode(contactPhoneNumber));

        String selection = ContactsContract.PhoneLookup.NUMBER +"=?";
        // query time
        ContentResolver cr = context.getContentResolver();
        Cursor c = cr.query(contactUri, projection, selection , new String[] {contactPhoneNumber}, null);

        // if the query returned 1 or more results
        // return true if any of them has the STARRED column set
        try {
            if (c.moveToFirst()) {
                    while(!c.isAfterLast()) {
                        if(c.getInt(c.getColumnIndex(ContactsContract.PhoneLookup.STARRED))== 1)
                        {
                            System.out.println("OUTPUT: " + c.getInt(0));
                            return true;
                        }c.moveToNext();
                    }
                    return false;

            // contact not found, return false by default
            } return false;
        } finally {
            c.close();
        }

    }

    /**
     * Normalises both dates to local midnight, then adds one day at a time until the start reaches
     * the end. The result is never negative: if dayOne is on or after dayTwo it is 0. Loop cost
     * grows with the gap in days.
     */
    public static long daysBetween(Date dayOne, Date dayTwo) {

        Calendar sDate = startOfDay(dayOne);
        Calendar eDate = startOfDay(dayTwo);
        long daysBetween = 0;

        while (sDate.before(eDate)) {
            sDate.add(Calendar.DATE, 1);
            daysBetween++;
        }

        return daysBetween;
    }

    /**
     * Uses the default time zone, so "start of day" is local midnight.
     */
    public static Calendar startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up button closes the screen. The item is still passed on to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Needs a non-null "num" extra, since toString is called on it. The same two-entry array goes
     * to the dialog and to ActionSheetItemListener. The listener is attached after show().
     */
    private void showOptionsDialog() {

        String[] menuItems = new String[]
                {
                        "Add to Favourites",
                        launchIntent.getStringExtra("type")+"   "+launchIntent.getStringExtra("num").toString()
                };

        ActionSheetDialog dialog = new ActionSheetDialog(this, menuItems, editContactLayout);

        dialog.setCancelText("Cancel");

        dialog.setCancelableOnTouchOutside(false).show();

        dialog.setItemClickListener(new ActionSheetItemListener(this, menuItems, dialog));
    }

    @Override
    public void onClick(View v) {

        // ACTION_CALL places the call directly rather than opening the dialer. The formatted text
        // is Uri-encoded, so its spaces and dashes are escaped in the tel: URI.
        if (v.getId() == R.id.call_button) {
            Intent myIntent = new Intent(Intent.ACTION_CALL);
            myIntent.setData(Uri.parse("tel:" + Uri.encode(numberText.getText().toString())));
            startActivity(myIntent);
        }

        else if (v.getId() == R.id.more_options_button)
        {
            showOptionsDialog();
        }
        else if (v.getId() == R.id.message_button)
        {
            Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.fromParts("sms",numberText.getText().toString(), null));
            startActivity(smsIntent);
        }
        else if (v.getId() == R.id.share_button)
        {
            // The subject is the fixed text "Subject Here". The body is the name and the raw
            // number on two lines, shown through a chooser.
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "Subject Here";
            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,  shareBody);
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, launchIntent.getStringExtra("name")+"\n"+launchIntent.getStringExtra("num"));
            startActivity(Intent.createChooser(sharingIntent, "iCallScreen pro"));
        }
        else if (v.getId() == R.id.back_layout)
        {
            // The custom transition must be set right after finish() so that it replaces the
            // default exit animation.
            finish();
            overridePendingTransition(R.anim.no_anim, R.anim.slide_out_right);
        }
        else if (v.getId() == R.id.anchor)
        {
            // Opens an insert-or-edit picker with the person item MIME type, passing the raw
            // number under "phone".
            Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
            intent.putExtra("phone", launchIntent.getStringExtra("num"));
            intent.setType("vnd.android.cursor.item/person");
            startActivity(intent);
        }
        else if (v.getId() == R.id.new_contact)
        {
            Intent contactIntent = new Intent(ContactsContract.Intents.Insert.ACTION, ContactsContract.Contacts.CONTENT_URI);
            contactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, launchIntent.getStringExtra("num"));
            startActivity(contactIntent);
        }
        else if (v.getId() == R.id.message_button_icon)
        {
            Intent smsIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri.fromParts("sms",numberText.getText().toString(), null));
            startActivity(smsIntent);
        }
        else if (v.getId() == R.id.copy_button)
        {
            // Copies the raw extra with spaces removed, so the dashes added for display are not
            // copied.
            ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("copy", launchIntent.getStringExtra("num").replace(" ", ""));
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getApplicationContext(),"Number copied",2000).show();
        }
        else if (v.getId() == R.id.report_button)
        {
            Toast.makeText(getApplicationContext(),"Your device isn't support this facality",2000).show();
        }
    }

    /**
     * Skips super and mirrors the back_layout branch, so both exits use the same slide-out
     * animation.
     */
    @Override
    public void onBackPressed() {

        finish();
        overridePendingTransition(R.anim.no_anim, R.anim.slide_out_right);
    }

    /**
     * Draws onto a canvas 14 px wider and 13 px taller than the photo. A filled circle with radius
     * equal to half the shorter side is centred 4 px in; SRC_IN then keeps photo pixels only
     * inside that circle. Example: a 100x80 photo gives a 114x93 output with a circle centred at
     * (54,44), radius 40, so everything outside that circle ends up transparent.
     */
    private Bitmap toCircleBitmap(Bitmap bmp) {
        int w = bmp.getWidth();
        int h = bmp.getHeight();
        int radius = Math.min(h / 2, w / 2);
        Bitmap output = Bitmap.createBitmap(w + 14, h + 13, Bitmap.Config.ARGB_8888);
        Paint p = new Paint();
        p.setAntiAlias(true);
        Canvas c = new Canvas(output);
        c.drawARGB(0, 0, 0, 0);
        p.setStyle(Paint.Style.FILL);

        c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, p);

        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        c.drawBitmap(bmp, 4, 4, p);
        p.setXfermode(null);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(Color.TRANSPARENT);
        p.setStrokeWidth(1);
        c.drawCircle((w / 2) + 4, (h / 2) + 4, radius, p);

        return output;
    }
}
