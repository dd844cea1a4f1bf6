package unnamed;

import android.os.AsyncTask;
import android.view.View;

import go.iphon7.icallscreen.callscreen.Fragment_Contacts_List;

/**
 * Loads the contacts off the main thread while the wheel spins, then lists them, shows their count
 * and, when there are none, the empty layout.
 */
public class LoadContactsTask extends AsyncTask<Void, Void, Void> {
    final Fragment_Contacts_List fragment;

    public LoadContactsTask(Fragment_Contacts_List fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        Fragment_Contacts_List.getProgressWheel(fragment).spin();
    }

    @Override
    protected Void doInBackground(Void... params) {
        fragment.loadContacts();
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        Fragment_Contacts_List.refreshRecycler(fragment);
        Fragment_Contacts_List.getProgressWheel(fragment).stopSpinning();
        int count = Fragment_Contacts_List.getAdapter(fragment).getItemCount();
        fragment.countText.setText(String.valueOf(count));
        fragment.emptyLayout.setVisibility(count == 0 ? View.VISIBLE : View.GONE);
    }
}
