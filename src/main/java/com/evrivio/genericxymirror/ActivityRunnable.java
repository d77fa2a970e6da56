package com.evrivio.genericxymirror;

import android.graphics.BitmapFactory;

class ActivityRunnable implements Runnable {
	final MainActivity activity;
	
	ActivityRunnable(MainActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void run() {
    	// The source must be decoded before the adjustment on the next line, which reads it. Both
    	// use selectedIndex as it is when run() executes.
    	activity.sourceBitmap = BitmapFactory.decodeResource(activity.getResources(), activity.colorAdjustments[activity.selectedIndex].resourceId);
    	activity.adjustedBitmap = BitmapUtils.applyColorAdjustment(activity.sourceBitmap, activity.colorAdjustments[activity.selectedIndex], activity.brightness, activity.contrast, activity.saturation, activity.hue);
    	// Buttons are updated and the preview is refreshed only after adjustedBitmap has been
    	// assigned.
    	activity.disableButtons(activity.updateFlag);
    	activity.updatePreview();
    	activity.refreshView();
    }
}
