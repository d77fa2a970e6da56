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
    	// use imageIndex as it is when run() executes.
    	activity.originalBitmap = BitmapFactory.decodeResource(activity.getResources(), activity.currentSet[activity.imageIndex].resourceId);
    	activity.processedBitmap = BitmapUtils.applyColorAdjustment(activity.originalBitmap, activity.currentSet[activity.imageIndex], activity.contrast, activity.brightness, activity.saturation, activity.hue);
    	// Buttons are updated and the preview is refreshed only after processedBitmap has been
    	// assigned.
    	activity.disableButtons(activity.noCamera);
    	activity.refreshDisplay();
    	activity.refreshView();
    }
}
