/*
 * A dialer keypad: digit, star and hash keys extend the number being typed and the delete key
 * trims it. The call key dials the number, or fills the empty field with the last outgoing number.
 * The typed value lives both in the dialedNumber string and in numberField's text, and onClick
 * updates both on each key press. The system keyboard is kept hidden so that only these keys enter
 * text. Long presses on delete and zero, text changes in the field, and taps on the contact
 * options panel go to helper classes that receive this fragment; the public fields are what those
 * helpers can reach.
 */
package go.iphon7.icallscreen.callscreen;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CallLog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import unnamed.ActionSheetDialog;
import unnamed.ContactOptionClickListener;
import unnamed.DeleteLongClickListener;
import unnamed.NumberTextWatcher;
import unnamed.ViewUtils;
import unnamed.ZeroLongClickListener;

public class Fragment_Dialer_pad extends Fragment implements View.OnClickListener {
    public EditText numberField;
    RelativeLayout key0Layout, key1Layout, key2Layout, key3Layout, key4Layout, key5Layout,
            key6Layout, key7Layout,key8Layout, key9Layout, starLayout, hashLayout,
            callButtonLayout;
    public RelativeLayout deleteLayout;
    RelativeLayout dialogAnchor;
    ArrayList history = new ArrayList();
    Typeface robotoTypeface,ultraLightTypeface;
    Animation clickAnimation;
    TextView keyLabelW,keyLabelX,keyLabelY,keyLabelZ,keyLabelR,
            keyLabelA,keyLabelB,keyLabelC,keyLabelD,keyLabelE,keyLabelF,keyLabelQ,keyLabelP,
            keyLabelG,keyLabelH,keyLabelI,keyLabelJ,keyLabelK,keyLabelL,keyLabelM,keyLabelN,
            keyLabelO;

    /**
     * Starts empty and grows by one character per key press; the delete key resets it from the
     * field's text.
     */
    public String dialedNumber="";
    public RelativeLayout callOptionsLayout;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialer_layout, container, false);
        clickAnimation= AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.key_selector);
        numberField = (EditText) view.findViewById(R.id.edit_number);
        // Keeps the soft keyboard hidden so the EditText is filled only through the on-screen
        // keys.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Both fonts are loaded from the app assets, and only robotoTypeface is applied in this
        // method.
        robotoTypeface = Typeface.createFromAsset(getActivity().getAssets(),"Roboto-Light.ttf" );
        ultraLightTypeface = Typeface.createFromAsset(getActivity().getAssets(),"helvetica-neue-ultra-light.ttf" );

        numberField.setTypeface(robotoTypeface);
        key0Layout = (RelativeLayout) view.findViewById(R.id.key_0_layout);
        key1Layout = (RelativeLayout) view.findViewById(R.id.key_1_layout);
        key2Layout = (RelativeLayout) view.findViewById(R.id.key_2_layout);
        key3Layout = (RelativeLayout) view.findViewById(R.id.key_3_layout);
        key4Layout = (RelativeLayout) view.findViewById(R.id.key_4_layout);
        key5Layout = (RelativeLayout) view.findViewById(R.id.key_5_layout);
        key6Layout = (RelativeLayout) view.findViewById(R.id.key_6_layout);
        key7Layout = (RelativeLayout) view.findViewById(R.id.key_7_layout);
        key8Layout = (RelativeLayout) view.findViewById(R.id.key_8_layout);
        key9Layout = (RelativeLayout) view.findViewById(R.id.key_9_layout);
        callButtonLayout = (RelativeLayout) view.findViewById(R.id.call_layout);
        deleteLayout = (RelativeLayout) view.findViewById(R.id.delete_layout);
        hashLayout = (RelativeLayout) view.findViewById(R.id.key_hash_layout);
        starLayout = (RelativeLayout) view.findViewById(R.id.key_star_layout);
        // root_layout is looked up from the host activity's decor view rather than this fragment's
        // view, and serves as the anchor for the action sheet.
        dialogAnchor = (RelativeLayout) ViewUtils.findView(getActivity().getWindow().getDecorView(), R.id.root_layout);

        keyLabelW= (TextView) view.findViewById(R.id.key_w);
        keyLabelX= (TextView) view.findViewById(R.id.key_x);
        keyLabelY= (TextView) view.findViewById(R.id.key_y);
        keyLabelZ= (TextView) view.findViewById(R.id.key_z);
        keyLabelA= (TextView) view.findViewById(R.id.key_a);
        keyLabelB= (TextView) view.findViewById(R.id.key_b);
        keyLabelC= (TextView) view.findViewById(R.id.key_c);
        keyLabelD= (TextView) view.findViewById(R.id.key_d);
        keyLabelE= (TextView) view.findViewById(R.id.key_e);
        keyLabelR= (TextView) view.findViewById(R.id.key_r);
        keyLabelF= (TextView) view.findViewById(R.id.key_f);
        keyLabelG= (TextView) view.findViewById(R.id.key_g);
        keyLabelH= (TextView) view.findViewById(R.id.key_h);
        keyLabelI= (TextView) view.findViewById(R.id.key_i);
        keyLabelJ= (TextView) view.findViewById(R.id.key_j);
        keyLabelK= (TextView) view.findViewById(R.id.key_k);
        keyLabelL= (TextView) view.findViewById(R.id.key_l);
        keyLabelM= (TextView) view.findViewById(R.id.key_m);
        keyLabelN= (TextView) view.findViewById(R.id.key_n);
        keyLabelO= (TextView) view.findViewById(R.id.key_o);
        keyLabelP= (TextView) view.findViewById(R.id.key_p);
        keyLabelQ= (TextView) view.findViewById(R.id.key_q);
        // Every letter label gets the Roboto Light face.
        keyLabelF.setTypeface(robotoTypeface);
        keyLabelG.setTypeface(robotoTypeface);
        keyLabelH.setTypeface(robotoTypeface);
        keyLabelI.setTypeface(robotoTypeface);
        keyLabelJ.setTypeface(robotoTypeface);
        keyLabelK.setTypeface(robotoTypeface);
        keyLabelL.setTypeface(robotoTypeface);
        keyLabelM.setTypeface(robotoTypeface);
        keyLabelN.setTypeface(robotoTypeface);
        keyLabelO.setTypeface(robotoTypeface);


        keyLabelW.setTypeface(robotoTypeface);
        keyLabelX.setTypeface(robotoTypeface);
        keyLabelY.setTypeface(robotoTypeface);
        keyLabelZ.setTypeface(robotoTypeface);
        keyLabelA.setTypeface(robotoTypeface);
        keyLabelB.setTypeface(robotoTypeface);
        keyLabelC.setTypeface(robotoTypeface);
        keyLabelD.setTypeface(robotoTypeface);
        keyLabelE.setTypeface(robotoTypeface);
        keyLabelR.setTypeface(robotoTypeface);
        keyLabelP.setTypeface(robotoTypeface);
        keyLabelQ.setTypeface(robotoTypeface);
        callOptionsLayout = (RelativeLayout) view.findViewById(R.id.ui_panel);
        deleteLayout = (RelativeLayout) view.findViewById(R.id.delete_layout);
        // A long press on delete is handled by a separate listener, while a short tap removes one
        // character in onClick.
        deleteLayout.setOnLongClickListener(new DeleteLongClickListener(this));
        key0Layout.setOnClickListener(this);
        // Zero has a long-press listener in addition to its normal tap handling.
        key0Layout.setOnLongClickListener(new ZeroLongClickListener(this));
        key1Layout.setOnClickListener(this);
        key2Layout.setOnClickListener(this);
        key3Layout.setOnClickListener(this);
        key4Layout.setOnClickListener(this);
        key5Layout.setOnClickListener(this);
        key6Layout.setOnClickListener(this);
        key7Layout.setOnClickListener(this);
        key8Layout.setOnClickListener(this);
        key9Layout.setOnClickListener(this);
        hashLayout.setOnClickListener(this);
        starLayout.setOnClickListener(this);
        callButtonLayout.setOnClickListener(this);
        callOptionsLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        // Tapping the field routes to onClick, which hides the keyboard again so a tap does not
        // leave it open.
        numberField.setOnClickListener(this);
        // NumberTextWatcher sees every text change, including the setText calls made in onClick.
        numberField.addTextChangedListener(new NumberTextWatcher(this));
        return view;
    }

    /**
     * Each key branch appends its symbol to dialedNumber, writes it into the field and moves the
     * cursor to the end. For example, with dialedNumber "55", pressing 0 sets the field to "550"
     * and the selection to 3. dialedNumber is logged at the end unless the call branch returns
     * early.
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.ui_panel){
            showContactOptions();
        }else if (v.getId() == R.id.key_0_layout) {
            dialedNumber=dialedNumber+"0";
            numberField.setText(dialedNumber);
            numberField.setSelection(numberField.getText().length());
        } else if (v.getId() == R.id.key_1_layout) {
            dialedNumber=dialedNumber+"1";
            numberField.setText(dialedNumber);
            numberField.setSelection(numberField.getText().length());
        } else if (v.getId() == R.id.key_2_layout) {
            dialedNumber=dialedNumber+"2";
            numberField.setText(dialedNumber);
            numberField.setSelection(numberField.getText().length());
        } else if (v.getId() == R.id.key_3_layout) {
            dialedNumber=dialedNumber+"3";
            numberField.setText(dialedNumber);
            numberField.setSelection(numberField.getText().length());
        } else if (v.getId() == R.id.key_4_layout) {
            dialedNumber=dialedNumber+"4";
            numberField.setText(dialedNumber);
            numberField.setSelection(numberField.getText().length());
        } else if (v.getId() == R.id.key_5_layout) {
            dialedNumber=dialedNumber+"5";
            numberField.setText(dialedNumber);
            numberField.setSelection(numberField.getText().length());
        } else if (v.getId() == R.id.key_6_layout) {
            dialedNumber=dialedNumber+"6";
            numberField.setText(dialedNumber);
            numberField.setSelection(numberField.getText().length());
        } else if (v.getId() == R.id.key_7_layout) {
            dialedNumber=dialedNumber+"7";
            numberField.setText(dialedNumber);
            numberField.setSelection(numberField.getText().length());
        } else if (v.getId() == R.id.key_8_layout) {
            dialedNumber=dialedNumber+"8";
            numberField.setText(dialedNumber);
            numberField.setSelection(numberField.getText().length());
        } else if (v.getId() == R.id.key_9_layout) {
            dialedNumber=dialedNumber+"9";
            numberField.setText(dialedNumber);
            numberField.setSelection(numberField.getText().length());
        } else if (v.getId() == R.id.key_hash_layout) {
            dialedNumber=dialedNumber+"#";
            numberField.setText(numberField.getText().append("#"));
            numberField.setSelection(numberField.getText().length());
        } else if (v.getId() == R.id.key_star_layout) {
            dialedNumber=dialedNumber+"*";
            numberField.setText(dialedNumber);
            numberField.setSelection(numberField.getText().length());
        } else if(v.getId()==R.id.edit_number){
            // Re-applies the hidden-keyboard mode and dismisses any input method open for this
            // field's window.
            getActivity().getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            InputMethodManager imm;
            imm = (InputMethodManager) getActivity().getSystemService(Context.
                    INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(numberField.getWindowToken(), 0);
        }else if (v.getId() == R.id.delete_layout) {
            // Works from the field's text rather than dialedNumber and writes the shortened text
            // to both. For example, "123" becomes "12", and an empty field is left unchanged.
            String string = numberField.getText().toString();
            if (string.length() > 0) {
                dialedNumber=string.substring(0, string.length() - 1);
                numberField.setText(string.substring(0, string.length() - 1));
                numberField.setSelection(numberField.getText().length());
            }
        }else if(v.getId()==R.id.call_layout){
            // With an empty field, the last outgoing number is shown instead of being dialed, and
            // the method returns before the log line, so a second tap is needed to call it.
            if(numberField.getText().toString().equalsIgnoreCase("")){

                numberField.setText(CallLog.Calls.getLastOutgoingCall(getActivity().getApplicationContext()));
                return;
            }else{
                // ACTION_CALL places the call directly without showing the system dialer and needs
                // the CALL_PHONE permission. Uri.encode escapes characters such as # so they stay
                // part of the number; for example, "*123#" becomes "tel:*123%23".
                Intent callIntent = new Intent(android.content.Intent.ACTION_CALL);
                callIntent.setData(Uri.parse("tel:" + Uri.encode(numberField.getText().toString())));
                startActivity(callIntent);
            }

        }
        Log.e("num",dialedNumber);
    }


    /**
     * Shows a two-item action sheet anchored on the activity root that touches outside it do not
     * dismiss. The item listener is attached after show and receives the labels and the dialog
     * itself.
     */
    private void showContactOptions() {
        final String items[] = { "Create New Contact", "Add To Existing Contact"};
        ActionSheetDialog adb = new ActionSheetDialog(getActivity(), items, dialogAnchor);
        adb.setCancelText("Cancel");
        adb.setCancelableOnTouchOutside(false).show();
        adb.setItemClickListener(new ContactOptionClickListener(this,items,adb));
    }


}
