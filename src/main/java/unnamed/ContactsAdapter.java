/*
 * Binds a ContactsProvider's rows to a RecyclerView. The constructor narrows the provider once
 * with the given filter, and filter() narrows it again and refreshes the list. Count, bind and id
 * all read the provider's current list, so positions always refer to the filtered rows.
 */
package unnamed;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

/**
 * One row per contact of the provider: its name and its number.
 */
public class ContactsAdapter extends RecyclerView.Adapter<ContactsAdapter.RowHolder> {
    private final Activity activity;
    private final ContactsProvider provider;

    /**
     * filter is the text that the rows must hold; "all" lists every row.
     */
    public ContactsAdapter(Activity activity, ContactsProvider provider, String filter) {
        this.activity = activity;
        this.provider = provider;
        // The sticky headers need stable ids: each row's contact id.
        setHasStableIds(true);
        // The provider treats empty text as match-all, so "all" becomes "". Any other text narrows
        // the rows at once.
        provider.filter(filter.equals("all") ? "" : filter);
    }

    public void filter(String text) {
        provider.filter(text);
        // The provider's list changes in place, so a full refresh is needed for the view to match
        // it.
        notifyDataSetChanged();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(activity.getLayoutInflater().inflate(R.layout.contact_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        HashMap row = (HashMap) provider.getItems().get(position);
        holder.nameText.setText((String) row.get("name"));
        holder.numberText.setText((String) row.get("number"));
    }

    @Override
    public long getItemId(int position) {
        // Each row's "id" must be numeric text. A non-numeric or missing id throws
        // NumberFormatException.
        return Long.parseLong((String) ((HashMap) provider.getItems().get(position)).get("id"));
    }

    @Override
    public int getItemCount() {
        return provider.getItems().size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView nameText;
        final TextView numberText;

        RowHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.contact_name);
            numberText = (TextView) view.findViewById(R.id.contact_number);
        }
    }
}
