/*
 * List adapter for call-log rows, each held as a map of string fields. getView inflates a row,
 * fills its views from the map and attaches two listeners. A photo click opens call details
 * through CallInfoClickListener. A delete click goes to DeleteCallListener, which reaches back
 * into this adapter for its activity and getPref.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class CallLogAdapter extends BaseAdapter {
	
	/**
	 * This is package-visible so that the click listeners can start activities, use the content
	 * resolver and read preferences through it.
	 */
	Activity activity;
	private ArrayList itemsCopy;
	private ArrayList items;
	/**
	 * Because it is static, every adapter shares one inflater, and each new adapter replaces it
	 * with one from its own activity.
	 */
	private static LayoutInflater inflater = null;
	private CallFilterType filter = CallFilterType.ALL;
	private CallRepository dataSource;
    int viewMode;
    

	/**
	 * A viewMode of 1 hides the delete button on every row, and any other value shows it.
	 */
	public CallLogAdapter(ArrayList items, Activity activity, int viewMode) {
		this.items = items;
		this.activity = activity;
		this.viewMode = viewMode;
		Log.e("flag", String.valueOf(viewMode));
		itemsCopy = (ArrayList) items.clone();

		inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		dataSource = ServiceLocator.getInstance().getCallRepository();
	}

	/**
	 * This counts the list given to the constructor, so changes the caller makes to that list show
	 * up after notifyDataSetChanged.
	 */
	public int getCount() {
		return items.size();
	}

	/**
	 * This returns the position itself, not the row's map.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "DefaultLocale", "SimpleDateFormat", "ViewHolder" })
	public View getView(int position, View view, ViewGroup parent) {

		// Each element must be a HashMap<String, String>, or this unchecked cast throws
		// ClassCastException.
		HashMap<String, String> items = (HashMap<String, String>) this.items.get(position);

		// A fresh row is inflated on every call, and the recycled view passed in is not reused.
		view = inflater.inflate(R.layout.item_recent, null);

		TextView nameText = (TextView) view
				.findViewById(R.id.txtRecentListItemName);
		TextView idText = (TextView) view
				.findViewById(R.id.txtRecentListItemId);
		TextView numberText = (TextView) view
				.findViewById(R.id.txtRecentListItemNumber);
		TextView timeText = (TextView) view
				.findViewById(R.id.txtRecentListItemTime);
		ImageView photoImage = (ImageView) view
				.findViewById(R.id.imgRecentListImage);
		ImageView deleteButton = (ImageView) view
				.findViewById(R.id.btnRecentListItemDeleteButton);
		if (viewMode==1){
			deleteButton.setVisibility(View.GONE);
		}else{
			deleteButton.setVisibility(View.VISIBLE);
		}
		TextView typeText = (TextView) view
				.findViewById(R.id.txtRecentListItemType);

		typeText.setVisibility(View.VISIBLE);

		ImageView directionIcon = (ImageView) view
				.findViewById(R.id.imgRecentListItemDirection);

		ViewHolder holder = new ViewHolder();
		
		holder.nameText = nameText;
		holder.idText = idText;
		holder.numberText = numberText;
		holder.photoImage = photoImage;
		holder.typeText = typeText;
        holder.timeText = timeText;
        holder.directionIcon = directionIcon;
        holder.deleteButton=deleteButton;
		view.setTag(holder);

		final String name = items.get("name");
		final String imageUrl = items.get("img");
		final String number = items.get("number");
		final String time = items.get("time");
		final String time1 = items.get("time1");
		// The type key must be present, because a missing value is null and toLowerCase would then
		// throw.
		final String type = items.get("type").toLowerCase();

		final String id = items.get("id");
		final String inout = items.get("inout");
		final String duration = items.get("duration");
		final String calldate = items.get("calldate");
		final String calldate1 = items.get("calldate1");
		
		holder.idText.setText(id);
		holder.nameText.setText(name);
		holder.numberText.setText(number);
		holder.typeText.setText(type);
		holder.timeText.setText(time);

		// inout must not be null, and it is matched ignoring case. Outgoing shows the outgoing
		// arrow, Missed tints the name, and any other value keeps the layout's defaults.
		if (inout.equalsIgnoreCase("Outgoing"))
			holder.directionIcon.setImageResource(R.drawable.outgoing);
		else if (inout.equalsIgnoreCase("Missed"))
			holder.nameText.setTextColor(Color.parseColor("#FD6651"));

		// Only the photo opens the details. It also passes time1, calldate and calldate1, which
		// this row does not display.
		holder.photoImage.setOnClickListener(new CallInfoClickListener(this, id, name, imageUrl, number, type, calldate, calldate1, time1, inout, duration));
		
		// The delete listener gets only the row's id, and uses it as the call-log _ID.
		holder.deleteButton.setOnClickListener(new DeleteCallListener(this, id));
		
		return view;
	
	}
	
	/**
	 * Reads the private "pref" file and returns "0" when the key is unset.
	 */
	final String getPref(final String key) {
  		return activity.getSharedPreferences("pref", Activity.MODE_PRIVATE).getString(key, "0");
  	}
}
