/*
 * Click handler that opens the detail screen for one call-log row. The adapter builds it with that
 * row's fields when the row is bound. On click it copies those fields into Intent extras, starts
 * the screen from the adapter's activity and applies a custom transition.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import go.iphon7.icallscreen.callscreen.Activity_Recent_Full_Info;

/* package */class CallInfoClickListener implements View.OnClickListener {
  final CallLogAdapter adapter;
  final String id;
  final String name;
  final String imageUrl;
  final String number;
  final String type;
  final String calldate;
  final String calldate1;
  final String time1;
  final String inout;
  final String duration;

  /**
   * The strings are kept as they were when the row was bound, so a click sends those values even
   * if the list changes afterwards.
   */
  CallInfoClickListener(CallLogAdapter callLogAdapter, String id, String name, String imageUrl, String number, String type, String calldate, String calldate1, String time1, String inout, String duration) {
    this.adapter = callLogAdapter;
    this.id = id;
    this.name = name;
    this.imageUrl = imageUrl;
    this.number = number;
    this.type = type;
    this.calldate = calldate;
    this.calldate1 = calldate1;
    this.time1 = time1;
    this.inout = inout;
    this.duration = duration;
  }

  @Override
  public void onClick(View v) {
    Intent i = new Intent(adapter.activity, Activity_Recent_Full_Info.class);
    // The extra keys differ from the adapter's map keys (img, num, day, day1, dura), and the
    // detail screen has to read these exact names.
    i.putExtra("id", id);
    i.putExtra("name", name);
    i.putExtra("img", imageUrl);
    i.putExtra("num", number);
    i.putExtra("type", type);
    i.putExtra("day", calldate);
    i.putExtra("day1", calldate1);
    i.putExtra("time", time1);
    i.putExtra("io", inout);
    i.putExtra("dura", duration);
    adapter.activity.startActivity(i);
    // This runs right after startActivity so that these enter and exit animations take the place
    // of the default transition for this launch.
    adapter.activity.overridePendingTransition(R.anim.anim_inner, R.anim.anim_outer);
  }
  
  
}
