package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The contact rows behind a list. getItems() is a copy of the given rows, narrowed in place by
 * filter(); the rows it started with are kept to widen it again.
 */
public class ContactsProvider {
    private final ArrayList allItems;
    private final ArrayList items;

    public ContactsProvider(ArrayList contacts) {
        allItems = new ArrayList(contacts);
        items = new ArrayList(contacts);
    }

    public ArrayList getItems() {
        return items;
    }

    /**
     * Keeps the rows whose name or number holds the text, ignoring case. An empty text keeps all.
     */
    public void filter(String text) {
        String query = text.toLowerCase();
        items.clear();
        for (Object item : allItems) {
            HashMap row = (HashMap) item;
            if (String.valueOf(row.get("name")).toLowerCase().contains(query)
                    || String.valueOf(row.get("number")).contains(query)) {
                items.add(row);
            }
        }
    }
}
