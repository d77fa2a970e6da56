/*
 * Turns a tap on a grid cell into this activity's result: the current set number and the tapped
 * position, stored under keys read from string resources and returned with RESULT_OK before the
 * activity finishes.
 */
package com.evrivio.genericxymirror;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evrivio.mustachemirror.R;

class ImgBrowserItemListener implements AdapterView.OnItemClickListener {
final ImgBrowserActivity activity;
	
	ImgBrowserItemListener(ImgBrowserActivity activity) {
		this.activity = activity;
	}
	
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putInt(activity.getResources().getString(R.string.bundle_imgset), activity.imageSet);
		// The position is the index within the set's ID array.
		bundle.putInt(activity.getResources().getString(R.string.bundle_imgnum), position);
		intent.putExtras(bundle);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
