// Stand-in for the device's call-log provider (authority call_log), which Robolectric lacks: the
// calls with their number, date, duration, type, cached name, number type and photo, in SQLite.
package device;

public class CallLogStandIn extends SqliteStandIn {
    public CallLogStandIn() {
        super("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, date INTEGER, duration INTEGER,"
                        + " type INTEGER, name TEXT, numbertype INTEGER, photo_uri TEXT)",
                "CREATE VIEW calls_view AS SELECT * FROM calls");
    }
}
