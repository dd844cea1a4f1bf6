/*
 * Deletes one call-log entry by _ID when its delete button is clicked, then reloads the
 * recent-calls fragment's list and refreshes the adapter. The aorm preference decides which list
 * is reloaded. When aorm is neither all nor missed, including its default of 0, nothing is
 * deleted.
 */
package unnamed;

import android.provider.CallLog;
import android.view.View;

import go.iphon7.icallscreen.callscreen.Fragment_Recent;

/* package */class DeleteCallListener implements View.OnClickListener {

	final CallLogAdapter adapter;
	final String id;

	DeleteCallListener(CallLogAdapter adapter, String id) {
		this.adapter=adapter;
		this.id=id;
	}

	@Override
	public void onClick(View v) {
		if (adapter.getPref("aorm").equalsIgnoreCase("all")) {

			adapter.activity.getContentResolver().delete(
					CallLog.Calls.CONTENT_URI,
					CallLog.Calls._ID + "=?",
					new String[] { id });

			Fragment_Recent.getInstance().loadAllCalls();
			adapter.notifyDataSetChanged();

		} else if (adapter.getPref("aorm").equalsIgnoreCase("missed")) {
			adapter.activity.getContentResolver().delete(
					CallLog.Calls.CONTENT_URI,
					CallLog.Calls._ID + "=?",
					new String[] { id });

			Fragment_Recent.getInstance().loadMissedCalls();
			adapter.notifyDataSetChanged();
		}
	}

}
