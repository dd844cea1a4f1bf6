/*
 * Supplies sticky section headers for the contact list. Each row's header id is the upper-cased
 * first character of its "name", so neighbouring rows sharing that letter share one header. The
 * header view shows that id turned back into its character.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.eowise.recyclerview.stickyheaders.StickyHeadersAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Sticky section headers: one header per first letter of the contact names.
 */
public class ContactHeaderAdapter implements StickyHeadersAdapter<RecyclerView.ViewHolder> {
    /**
     * Indexed by row position, so it must be the same list, in the same order, as the shown rows.
     */
    private final ArrayList items;

    public ContactHeaderAdapter(ArrayList items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_header, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(String.valueOf((char) getHeaderId(position)));
    }

    @Override
    public long getHeaderId(int position) {
        // For example, "anna" gives 'A', which is id 65, and the header reads "A". An empty name
        // throws here.
        return Character.toUpperCase(((String) ((HashMap) items.get(position)).get("name")).charAt(0));
    }
}
