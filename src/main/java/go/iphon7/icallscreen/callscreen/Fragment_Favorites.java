/*
 * Lists the starred phone numbers in a vertical list. It queries the contacts' phone rows whose
 * starred flag is 1, sorted by display name in locale order. It copies each row's id, name and
 * number into a map and hands those maps to a ContactsProvider behind a ContactsAdapter.
 */
package go.iphon7.icallscreen.callscreen;

import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ContactsAdapter;
import unnamed.ContactsProvider;

/**
 * The starred contacts' numbers, by name, in the contact list's rows.
 */
public class Fragment_Favorites extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorites, container, false);
        ArrayList<HashMap<String, String>> favorites = new ArrayList<>();
        // Each phone row is one number, so a starred contact with two numbers yields two rows.
        Cursor cursor = getActivity().getContentResolver().query(Phone.CONTENT_URI, null, Phone.STARRED + " = ?",
                new String[]{"1"}, Phone.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
        while (cursor.moveToNext()) {
            HashMap<String, String> favorite = new HashMap<>();
            favorite.put("id", cursor.getString(cursor.getColumnIndex(Phone._ID)));
            favorite.put("name", cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME)));
            favorite.put("number", cursor.getString(cursor.getColumnIndex(Phone.NUMBER)));
            favorites.add(favorite);
        }
        cursor.close();
        RecyclerView favoriteList = (RecyclerView) view.findViewById(R.id.favorites_list);
        favoriteList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The "all" filter keeps every row. Each id must parse as a long, because the adapter uses
        // it as the stable item id.
        favoriteList.setAdapter(new ContactsAdapter(getActivity(), new ContactsProvider(favorites), "all"));
        return view;
    }
}
