/*
 * Handles the result of loading a Tag Manager container. On failure it only logs. On success it
 * registers the holder with HouseAds, reads a firstAd value from it and shows the matching icon
 * from R.array.icons_values in the activity's iconView.
 */
package com.evrivio.genericxymirror;

import android.content.res.TypedArray;
import android.util.Log;

import com.evrivio.houseads.HouseAds;
import com.evrivio.mustachemirror.R;

class ContainerLoadListener implements com.google.android.gms.common.api.ResultCallback<com.google.android.gms.tagmanager.ContainerHolder> {
	final MainActivity mainActivity;
	
	ContainerLoadListener(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
	
    @Override
    public void onResult(com.google.android.gms.tagmanager.ContainerHolder containerHolder) {
    	TypedArray icons;
    	
        if (!containerHolder.getStatus().isSuccess()) {
            Log.e("HouseAds", "failure loading container");
        } else {
            HouseAds.setContainerHolder(containerHolder);
            
    		String tmp = HouseAds.getInstance().getContainer().getString("firstAd");
    		// An empty value leaves iconIndex as it was, and a non-numeric one makes
    		// Integer.parseInt throw NumberFormatException.
    		if (!tmp.equals(""))
    			mainActivity.iconIndex = Integer.parseInt(tmp);
    		
    		icons = mainActivity.getResources().obtainTypedArray(R.array.icons_values);
    		mainActivity.iconView.setImageResource(icons.getResourceId(mainActivity.iconIndex, -1));
    		icons.recycle();
        }
    }
}
