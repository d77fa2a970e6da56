package com.evrivio.genericxymirror;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.evrivio.mustachemirror.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Callback for saving an image to the file system. 
 */
class PictureSaveCallback implements Camera.PictureCallback {
    final MainActivity activity;

    PictureSaveCallback(MainActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
	    // Without an output file the live preview comes back so the user can retry.
	    activity.outputFile = MainActivity.getOutputFile(0);
		if (activity.outputFile == null){
			Log.d("MustacheMirror", "Error creating media file, check storage permissions: ");
			activity.cancelSave();
			return;
		} 				
		// A picture that can't be written is not reviewed: the user is told and live preview comes back.
		try (FileOutputStream fos = new FileOutputStream(activity.outputFile)) {
		    fos.write(data);
		    fos.flush();
		    Log.d("MustacheMirror", "File stored.");
		} catch (FileNotFoundException e) {
		    Analytics.trackException(Thread.currentThread().getName(), e, "exceptPoint4", activity.getApplication());
			Log.d("MustacheMirror", "File not found: " + e.getMessage());
			MainActivity.showToast(activity, activity.getResources().getString(R.string.error_not_enough_memory), Toast.LENGTH_LONG);
			activity.cancelSave();
			return;
		} catch (IOException e){
            Analytics.trackException(Thread.currentThread().getName(), e, "exceptPoint5", activity.getApplication());
			Log.d("MustacheMirror", "Error accessing file: " + e.getMessage());
			MainActivity.showToast(activity, activity.getResources().getString(R.string.error_not_enough_memory), Toast.LENGTH_LONG);
			activity.cancelSave();
			return;
		}
		// The overlay position and zoom at capture time are kept for use later.
		activity.savedOverlayX = activity.cloudX;
		activity.savedOverlayY = activity.cloudY;
		activity.savedZoom = activity.zoom;	
		activity.previewReady = true;
        try {
            // Decoding or rotation errors are caught and tracked, so bestRotation and thumbnail
            // keep their old values.
            activity.bestRotation = BitmapUtils.findBestRotation(activity.previewBitmap, 
            					BitmapUtils.decodeUriScaledDefault(
            									MainActivity.sdkLevel, 
            									Uri.fromFile(activity.outputFile), 
            									activity,
            									MainActivity.resolution,
            									Bitmap.Config.ARGB_8888));
                activity.thumbnail = activity.loadThumbnail(activity, Uri.fromFile(activity.outputFile));
        } catch (Exception e) {
            Analytics.trackException(Thread.currentThread().getName(), e, "exceptPoint6", activity.getApplication());
        }
        activity.refreshDisplay();
		// Settings are reapplied after the capture and before the view is refreshed.
		MainActivity.applyCameraSettings(activity, camera);	
		activity.refreshView();
	}
}
