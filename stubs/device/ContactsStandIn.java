// Stand-in for the device's contacts provider (authority com.android.contacts), which Robolectric
// lacks: contacts, their phones (data/phones) and the phone lookup by number, in SQLite.
package device;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

public class ContactsStandIn extends SqliteStandIn {
    public ContactsStandIn() {
        super("CREATE TABLE contacts (_id INTEGER PRIMARY KEY, display_name TEXT,"
                        + " starred INTEGER NOT NULL DEFAULT 0, photo_uri TEXT)",
                "CREATE TABLE data (_id INTEGER PRIMARY KEY, contact_id INTEGER, data1 TEXT,"
                        + " data2 INTEGER NOT NULL DEFAULT 2)",
                "CREATE VIEW contacts_view AS SELECT *, EXISTS (SELECT 1 FROM data"
                        + " WHERE contact_id = contacts._id) AS has_phone_number FROM contacts",
                "CREATE VIEW data_view AS SELECT data.*, display_name, starred, photo_uri FROM data"
                        + " JOIN contacts ON contacts._id = contact_id",
                "CREATE VIEW phone_lookup_view AS SELECT contact_id AS _id, display_name, starred,"
                        + " photo_uri, data1 AS number, data2 AS type FROM data_view");
    }

    /** A phone lookup URI ends with the number that it looks up. */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().get(0).equals("phone_lookup")) {
            selection = DatabaseUtils.concatenateWhere(selection, "number = ?");
            selectionArgs = DatabaseUtils.appendSelectionArgs(selectionArgs, new String[]{uri.getLastPathSegment()});
        }
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
