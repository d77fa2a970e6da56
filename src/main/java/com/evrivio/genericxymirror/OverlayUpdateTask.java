/*
 * Re-lays out the overlay with the activity's current preview size and rotation, passing true as
 * the final flag.
 */
package com.evrivio.genericxymirror;

/**
 * Thread for overlay updating.
 */
class OverlayUpdateTask implements Runnable {
    final MainActivity activity;

    OverlayUpdateTask(MainActivity activity) {
        this.activity = activity;
    }

   @Override
   public void run() {
       activity.layoutOverlay(activity.previewWidth, activity.previewHeight, activity.rotation, true);
   }
}
