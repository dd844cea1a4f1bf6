/*
 * Lists the device contacts that have a phone number in a RecyclerView with sticky section
 * headers, and edits a phone number kept in the shared "pref" preferences file. onCreateView binds
 * the views, starts a LoadContactsTask, and attaches a search watcher and click handling.
 * loadContacts queries the contacts provider in name order and appends one map per contact to the
 * shared contacts list, first calling getContactNumber to fill the phoneNumber and phoneType
 * fields. setupRecycler rebuilds the adapter and header decoration from that list. Helper classes
 * in another package reach the private pieces through the static accessors, and because
 * loadContacts only appends, refresh and reload clear the list before restarting the task.
 */
package go.iphon7.icallscreen.callscreen;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.eowise.recyclerview.stickyheaders.StickyHeadersBuilder;
import com.eowise.recyclerview.stickyheaders.StickyHeadersItemDecoration;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import unnamed.ContactDividerDecoration;
import unnamed.ContactHeaderAdapter;
import unnamed.ContactsAdapter;
import unnamed.ContactsProvider;
import unnamed.LoadContactsTask;
import unnamed.NumberInputCallback;
import unnamed.SearchTextWatcher;

public class Fragment_Contacts_List extends Fragment implements View.OnClickListener {
    TextView titleText;
    public TextView countText;
    RelativeLayout headerLayout;
    public RelativeLayout emptyLayout,numberEditLayout;
    ImageView addContactButton, refreshButton;
    private ContactsAdapter adapter;
    private ContactsProvider contactsSource;
    private RecyclerView recyclerView;
    /**
     * Raw list of HashMap entries with the keys id, name, number, type and img; loadContacts
     * appends to it, and setupRecycler builds a new ContactsProvider from it.
     */
    ArrayList contacts = new ArrayList<>();
    private StickyHeadersItemDecoration sectionDecor;
    /**
     * Maps each first letter to the position of its first item, as produced by buildSectionIndex.
     */
    public HashMap sectionIndex;
    /**
     * Holds the fragment whose onCreateView ran most recently; getInstance returns null until one
     * has run.
     */
    private static Fragment_Contacts_List instance;
    public static CharSequence label;
    Typeface typeface;
    /**
     * Filter mode handed to each new ContactsAdapter; onCreateView sets it to "all".
     */
    String filter;
    EditText searchField;
    private ProgressWheel progressWheel;
    /**
     * Results of the most recent getContactNumber call, which loadContacts reads right after that
     * call returns.
     */
    String phoneNumber, phoneType;

    // Entry points used by the helper classes
    public static String readPreference(Fragment_Contacts_List fragment, String name) {
        return fragment.getPreference(name);
    }

    public static void refreshRecycler(Fragment_Contacts_List fragment) {
        fragment.setupRecycler();
    }

    public static void storePreference(Fragment_Contacts_List fragment, String name, String text) {
        fragment.savePreference(name, text);
    }

    public static ProgressWheel getProgressWheel(Fragment_Contacts_List fragment) {
        return fragment.progressWheel;
    }

    public static ContactsAdapter getAdapter(Fragment_Contacts_List fragment) {
        return fragment.adapter;
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recycler_view, container, false);
        // Keeps the system keyboard hidden when the screen opens, even though the screen contains
        // a search field.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        instance = this;

        Log.w("msg", "hello");
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "HelveticaNeueLTStd-Lt-large-less-greater.otf");
        addContactButton = (ImageView) view.findViewById(R.id.add_contact);
        refreshButton = (ImageView) view.findViewById(R.id.refresh_button);
        titleText = (TextView) view.findViewById(R.id.header);
        countText = (TextView) view.findViewById(R.id.count);
        headerLayout = (RelativeLayout) view.findViewById(R.id.header_layout);
        TelephonyManager manager = (TelephonyManager) getActivity().getApplicationContext().getSystemService(
                Context.TELEPHONY_SERVICE);
        manager.getDeviceId();
        manager.getSimSerialNumber();
        getPhoneLine();


        AccountManager am = AccountManager.get(getActivity());
        Account[] accounts = am.getAccounts();
        for (Account account : accounts) {
            String accountName = account.name;
            if (accountName.startsWith("91")) {

            } else if (accountName.endsWith("@gmail.com")) {

            } else if (accountName.endsWith("@yahoo.com")) {

            } else if (accountName.endsWith("@hotmail.com")) {

            }
        }
        emptyLayout = (RelativeLayout) view.findViewById(R.id.empty_layout);
        numberEditLayout = (RelativeLayout) view.findViewById(R.id.number_edit_layout);
        progressWheel = (ProgressWheel) view.findViewById(R.id.pw_spinner);
        new LoadContactsTask(this).execute();
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        // The divider decoration is added once here; setupRecycler swaps only the sticky header
        // decoration.
        ContactDividerDecoration itemDecoration = new ContactDividerDecoration(this, getResources());
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        filter = "all";
        searchField = (EditText) view.findViewById(R.id.search_field);
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        addContactButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        numberEditLayout.setOnClickListener(this);

        // Builds 26 labels, "A Row item" to "Z Row item", from char codes 65 to 90. sectionIndex
        // then maps "A" to 0 through "Z" to 25, whatever contacts are loaded.
        ArrayList<String> mItems = new ArrayList<String>();
        for (int i = 0; i < 26; i++) {
            mItems.add(Character.toString((char) (i + 65)) + " Row item");
        }
        sectionIndex = buildSectionIndex(mItems);


        return view;
    }

    /**
     * Returns hashmap of the section and the index for the section
     */
    private HashMap buildSectionIndex(ArrayList<String> data) {
        HashMap sectionIndex = new LinkedHashMap<>();

        for (int i = 0; i < data.size(); i++) {
            String section = data.get(i).substring(0, 1).toUpperCase();
            if (!sectionIndex.containsKey(section)) {
                sectionIndex.put(section, i);
            }
        }

        return sectionIndex;
    }

    public String getPhoneLine() {
        TelephonyManager mTelephonyMgr = (TelephonyManager)
                getActivity().getSystemService(Context.TELEPHONY_SERVICE);
        return mTelephonyMgr.getLine1Number(); // It gives phone number
    }

    /**
     * Clears both fields before the query, so a contact with no phone row, or one whose lookup
     * throws, leaves them null instead of keeping the previous contact's values. Only the first
     * matching row is read, so a contact with several numbers contributes one of them. Returns
     * that number, or null.
     */
    private String getContactNumber(String contact_id) {
        String phone = null;
        phoneNumber = null;
        phoneType = null;
        Cursor cursor = getActivity().getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contact_id}, null);
        // If the cursor has a row, get the phone number and its type
        try {
            if (cursor.moveToFirst()) {
                phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Turns the numeric TYPE column into a localized label, such as Home or Mobile,
                // through the platform's type label resource.
                phoneType = getActivity().getResources().getString(
                        ContactsContract.CommonDataKinds.Phone.getTypeLabelResource(
                                cursor.getInt(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.TYPE))));
                if (phoneNumber != null) {
                    phone = phoneNumber;
                }
            }
        } finally {
            // The cursor is closed in finally so it is released even when reading a column throws.
            cursor.close();
        }
        return phone;
    }


    /**
     * Appends to contacts without clearing it, so callers clear the list first to avoid
     * duplicates. The query sorts by display name using the locale's collation.
     */
    public void loadContacts() {
        Uri uri = ContactsContract.Contacts.CONTENT_URI;

        String[] projection = new String[]
                {
                        ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts.STARRED,
                        ContactsContract.Contacts.HAS_PHONE_NUMBER,
                        ContactsContract.Contacts.PHOTO_URI
                };

        String selection = null;
        String[] selectionArgs = null;
        String sortOrder = ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC";

        Cursor people = getActivity().getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);

        while (people.moveToNext()) {
            String contact_id = people.getString(people.getColumnIndex(ContactsContract.Contacts._ID));
            String hasPhone = people.getString(people.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
            // HAS_PHONE_NUMBER comes back as "1" or "0", and only contacts with "1" are added.
            if (hasPhone.equalsIgnoreCase("1")) {
                //getting Name.
                String name = people.getString(people.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                String img = people.getString(people.getColumnIndex(ContactsContract.Contacts.PHOTO_URI));
                try {
                    // The return value is unused; the number and type are read from the fields
                    // this call has just set. Any exception is caught, so one failing contact does
                    // not stop the loop.
                    getContactNumber(contact_id);

                } catch (Exception e) {
                }
                //Adding contact to ArrayList.
                HashMap map = new HashMap();
                map.put("id", contact_id);
                map.put("name", name);
                map.put("number", phoneNumber);
                map.put("type", phoneType);
                map.put("img", img);

                contacts.add(map);

            }
        }
        people.close();


    }

    private void setupRecycler() {
        // Each call builds a new provider, adapter and section decoration from the current
        // contents of contacts, and the new decoration replaces the previous one.
        contactsSource = new ContactsProvider(contacts);
        adapter = new ContactsAdapter(getActivity(), contactsSource, filter);
        recyclerView.removeItemDecoration(sectionDecor);
        // The header adapter gets the items of the same ContactsProvider as the list adapter, so
        // headers and rows come from one snapshot of contacts.
        sectionDecor = new StickyHeadersBuilder().setAdapter(adapter).setRecyclerView(recyclerView).setStickyHeadersAdapter(new ContactHeaderAdapter(contactsSource.getItems())).build();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(sectionDecor);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Close the screen when the Home/Up button is pressed.
        if (item.getItemId() == android.R.id.home) {
            // Finishes the host activity and still passes the item on to super.
            getActivity().finish();

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        // onActivityResult checks request code 0 to decide whether to reload the list after a
        // contact is saved.
        if (v.getId() == R.id.add_contact) {
            Intent intent = new Intent(Intent.ACTION_INSERT);
            intent.setType(ContactsContract.Contacts.CONTENT_TYPE);
            // This extra asks the contacts editor to return to this screen once the new contact is
            // saved.
            intent.putExtra("finishActivityOnSaveCompleted", true);
            startActivityForResult(intent, 0);
        } else if (v.getId() == R.id.refresh_button) {
            // The list is cleared first because loadContacts only appends.
            contacts.clear();
            new LoadContactsTask(this).execute();
        } else if(v.getId()==R.id.number_edit_layout){
            // An unset number comes back as "0" and is replaced by an empty string, so the dialog
            // opens blank; otherwise the stored value is prefilled.
            String num=getPreference("number");
            if(num.equalsIgnoreCase("0")){
                num="";
            }else {
                num=getPreference("number");
            }
            showNumberDialog(num,"1");
        }

    }
    /**
     * Opens a phone-keypad input dialog prefilled with num. The false argument disallows empty
     * input, and NumberInputCallback receives this fragment and the prefilled value.
     */
    public void showNumberDialog(String num,final String position) {
        MaterialDialog.Builder textDialog = new MaterialDialog.Builder(getActivity())
                .title(R.string.add_number)
                .inputType(InputType.TYPE_CLASS_PHONE)
                .positiveColor(Color.parseColor("#3FBF55"))
                .positiveText(R.string.ok)
                .input("Enter your number here", num, false, new NumberInputCallback(this,num));
        textDialog.show();
    }
    /**
     * Uses the same clear-then-reload sequence as the refresh button.
     */
    public void reloadContacts(){
        contacts.clear();
        new LoadContactsTask(this).execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 0) {
            // Only a successful insert that returns data reloads the list.
            if (resultCode == getActivity().RESULT_OK && intent != null) {
                reloadContacts();
            }
        }
        // super is called for every result, whether or not the request code matched.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    public static Fragment_Contacts_List getInstance() {
        return instance;
    }

    /**
     * Writes to the same "pref" file as Activity_Setring and commits synchronously. It needs the
     * fragment to be attached, because getActivity supplies the context.
     */
    private void savePreference(String name, String text) {
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).edit();
        editor.putString(name, text);
        editor.commit();
    }

    /**
     * Returns "0" when the key is absent, and onClick treats that value as no stored number.
     */
    private String getPreference(String name) {
        return getActivity().getSharedPreferences("pref", Context.MODE_PRIVATE).getString(name, "0");
    }

}
