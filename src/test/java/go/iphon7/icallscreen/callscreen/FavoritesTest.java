/*
 * Checks that the favorites tab lists only starred contacts, ordered by name. The star helper sets
 * STARRED on one contact by id through the content resolver, after Device.install has registered
 * the contacts provider.
 */
package go.iphon7.icallscreen.callscreen;

import android.content.ContentValues;
import android.content.Context;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    /**
     * Sets STARRED to 1 on the contact whose _ID matches, so exactly that one row is updated.
     */
    private static void star(String contactId) {
        ContentValues starred = new ContentValues();
        starred.put(ContactsContract.Contacts.STARRED, 1);
        RuntimeEnvironment.getApplication().getContentResolver().update(ContactsContract.Contacts.CONTENT_URI, starred,
                ContactsContract.Contacts._ID + "=?", new String[]{contactId});
    }

    @Test
    public void listsTheStarredContactsOnly() throws Exception {
        Device.install();
        star(Device.addContact("Bruno Diaz", "5551234"));
        // Carla Reyes stays unstarred and must not be listed.
        Device.addContact("Carla Reyes", "5550000");
        star(Device.addContact("Anna Berg", "+919876543210"));
        // Makes the launcher open on the favorites tab.
        RuntimeEnvironment.getApplication().getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putString("activity", "favorites").commit();
        RecyclerView favorites = (RecyclerView) Device.launch().get().findViewById(R.id.favorites_list);
        // Idles after the list is found so that its posted load and layout can fill its children.
        ShadowLooper.idleMainLooper();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < favorites.getChildCount(); i++) {
            names.add(((TextView) favorites.getChildAt(i).findViewById(R.id.contact_name)).getText().toString());
        }
        // Anna Berg was starred after Bruno Diaz yet comes first, so the list is sorted by name.
        assertEquals(Arrays.asList("Anna Berg", "Bruno Diaz"), names);
    }
}
