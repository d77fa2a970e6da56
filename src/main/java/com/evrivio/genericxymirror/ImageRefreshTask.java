/*
 * Reloads the current image from resources and re-renders it with the activity's contrast,
 * brightness, saturation and hue, as the next and previous buttons do, then reapplies camera
 * settings and refreshes view and display; currentSet and imageIndex must point at a valid image.
 */
package com.evrivio.genericxymirror;

import android.graphics.BitmapFactory;

/**
 * Task for refreshing images.
 */
class ImageRefreshTask implements Runnable {
    final MainActivity activity;

    ImageRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

   @Override
   public void run() {
       activity.originalBitmap = BitmapFactory.decodeResource(activity.getResources(), activity.currentSet[activity.imageIndex].resourceId);
       activity.processedBitmap = BitmapUtils.applyColorAdjustment(activity.originalBitmap, activity.currentSet[activity.imageIndex], 
           activity.contrast, activity.brightness, 
           activity.saturation, activity.hue);
       MainActivity.applyCameraSettings(activity, activity.camera);
       activity.refreshView();
       activity.refreshDisplay();
   }
}
