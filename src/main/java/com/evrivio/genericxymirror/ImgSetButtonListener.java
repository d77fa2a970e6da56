/*
 * Switches the image browser to the set whose button was pressed, reloading it and giving the grid
 * that set's resource IDs from the catalog.
 */
package com.evrivio.genericxymirror;

import android.view.View;

import com.evrivio.mustachemirror.R;

class ImgSetButtonListener implements View.OnClickListener {
	final ImgBrowserActivity activity;
	
	ImgSetButtonListener(ImgBrowserActivity activity) {
		this.activity = activity;
	}
	
	public void onClick(View v) {
		// A view ID not listed here leaves imageSet unchanged, so the current set is simply
		// reloaded.
		switch(v.getId()) {
		case(R.id.btnHC0):activity.imageSet=0;break;
		case(R.id.btnHC1):activity.imageSet=1;break;
		case(R.id.btnHC2):activity.imageSet=2;break;
		case(R.id.btnHC3):activity.imageSet=3;break;
		case(R.id.btnHC4):activity.imageSet=4;break;
		}
		activity.loadImageSet(activity.imageSet);
		activity.imageAdapter.imageIds = activity.overlayCatalog.getGroupIds(activity.imageSet);
		activity.gridView.setAdapter(activity.imageAdapter);
	}
}
