/*
 * Handles clicks on the main screen's controls, choosing the action by view id and acting directly
 * on MainActivity's fields and its camera. Each click is first reported to Analytics and clears
 * savedFile. Flash and resolution choices update static settings and push rebuilt parameters to
 * the camera. Image navigation walks a list of image sets and re-renders the adjusted image. Save,
 * share and print write the captured bitmap and reset editor state; other ids toggle panels, lock
 * the overlay or start other activities, and ids with no case do nothing more.
 */
package com.evrivio.genericxymirror;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evrivio.houseads.HA_MainActivity;
import com.evrivio.mustachemirror.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Listener for on click events of Views.
 */
class ControlClickListener implements View.OnClickListener {
    final MainActivity activity;

    ControlClickListener(MainActivity activity) {
        this.activity = activity;
    }

	/**
	 * Called on click event.
	 * 
	 * @param	v	the clicked view
	 */
	@Override
	public void onClick(View v) {
	
	    Analytics.trackClick(v, this.activity.getApplication());
        // Cleared on every click, so only the branches below that call saveBitmap leave a file
        // here.
        this.activity.savedFile = null;

		switch (v.getId()) {
		case R.id.btl3_flash_off:
			activity.hideFlashMenu();
			MainActivity.flashMode = Camera.Parameters.FLASH_MODE_OFF;
			// Static flashMode keeps the choice; the builder's result goes to applyParameters,
			// then the builder's current parameters are pushed to the camera.
			activity.applyParameters(activity.paramBuilder.setFlashModeIfSupported(new String[] {MainActivity.flashMode}));
			activity.camera.setParameters(activity.paramBuilder.getParameters());
			break;
		case R.id.btl3_flash_on:
			activity.hideFlashMenu();
			MainActivity.flashMode = Camera.Parameters.FLASH_MODE_ON;
			// ON is listed first, with AUTO after it as a second candidate.
			activity.applyParameters(activity.paramBuilder.setFlashModeIfSupported(new String[] {MainActivity.flashMode, 
			 																					Camera.Parameters.FLASH_MODE_AUTO}));
			activity.camera.setParameters(activity.paramBuilder.getParameters());
			break;
		case R.id.btl3_flash_auto:
			activity.hideFlashMenu();
			MainActivity.flashMode = Camera.Parameters.FLASH_MODE_AUTO;
			// AUTO is listed first, with ON after it as a second candidate.
			activity.applyParameters(activity.paramBuilder.setFlashModeIfSupported(new String[] {MainActivity.flashMode,
																					Camera.Parameters.FLASH_MODE_ON}));
			activity.camera.setParameters(activity.paramBuilder.getParameters());
			break;			
		case R.id.btl3_resolution_640:
			activity.hideResolutionMenu();
			MainActivity.resolution = MainActivity.RES_640; 
			activity.applyResolution(MainActivity.resolution);
			// Asks for a picture size of at least the resolution by three quarters of it, e.g. 800
			// gives 800 by 600 and 1024 gives 1024 by 768.
			activity.paramBuilder.setPictureSizeAtLeast(MainActivity.resolution,
																		Math.round(MainActivity.resolution * 0.75F),
																		0);
			activity.camera.setParameters(activity.paramBuilder.getParameters());
			break;
		case R.id.btl3_resolution_800:			
			activity.hideResolutionMenu();
			MainActivity.resolution = MainActivity.RES_800; 
			activity.applyResolution(MainActivity.resolution);
			activity.paramBuilder.setPictureSizeAtLeast(MainActivity.resolution,
																		Math.round(MainActivity.resolution * 0.75F),
																		0);
			activity.camera.setParameters(activity.paramBuilder.getParameters());
			break;
		case R.id.btl3_resolution_1024:
			activity.hideResolutionMenu();
			MainActivity.resolution = MainActivity.RES_1024; 
			activity.applyResolution(MainActivity.resolution);
			activity.paramBuilder.setPictureSizeAtLeast(MainActivity.resolution,
																		Math.round(MainActivity.resolution * 0.75F),
																		0);
			activity.camera.setParameters(activity.paramBuilder.getParameters());
			break;			
			
		case R.id.btl1_imgbrowse_on_share:
		case R.id.btl1_imgbrowse:
			activity.resetEditor();
			Intent imgbrowserIntent = new Intent(activity, ImgBrowserActivity.class);
			imgbrowserIntent.putExtra("currentImgSet", activity.imageSetIndex);
			// Passes the current set index; request code 2 is also used by the help screen below.
			activity.startActivityForResult(imgbrowserIntent, 2);
			break;
			
		case R.id.btl1_imgprevious_on_share:
		case R.id.btl1_imgprevious:
            activity.selectContrast();
            activity.selectSaturation();
            activity.selectHue();
            activity.resetEditor();
            // Stepping back past the first image moves to the last image of the previous set, and
            // past the first set wraps to the last set; e.g. image 0 of set 0 with 3 sets becomes
            // the last image of set 2.
            activity.imageIndex--;
            if (activity.imageIndex < 0) {
                activity.imageSetIndex--;
                if (activity.imageSetIndex < 0) {
                    // Assumes groups is not empty; with no groups the index would be -1 and get()
                    // would throw.
                    activity.imageSetIndex = activity.imageSetList.groups.size() - 1;
                }
                activity.currentSet = (ColorAdjustment[]) activity.imageSetList.groups.get(activity.imageSetIndex);
                activity.imageIndex = activity.currentSet.length - 1;
            }
            // The chosen image is decoded from resources and re-rendered with the current
            // contrast, brightness, saturation and hue.
            activity.originalBitmap = BitmapFactory.decodeResource(activity.getResources(), activity.currentSet[activity.imageIndex].resourceId);
            activity.processedBitmap = BitmapUtils.applyColorAdjustment(activity.originalBitmap, activity.currentSet[activity.imageIndex],
                    activity.contrast, activity.brightness,
                    activity.saturation, activity.hue);
            // Only the share-bar variant reapplies the camera settings.
            if (v.getId() == R.id.btl1_imgprevious_on_share) {
                MainActivity.applyCameraSettings(activity, activity.camera);
            }
			break;
			
		case R.id.btl1_imgnext_on_share:
		case R.id.btl1_imgnext:
		    activity.selectContrast();
            activity.selectSaturation();
            activity.selectHue();
		    activity.resetEditor();
			activity.imageIndex++;
			// Past the last image the index restarts at 0 and moves to the next set, wrapping to
			// set 0 after the last; resetting the index before the set changes holds only if every
			// set has at least one image.
			if (activity.imageIndex > activity.currentSet.length - 1) {
			    activity.imageIndex = 0;
				activity.imageSetIndex++;
				if (activity.imageSetIndex > activity.imageSetList.groups.size() - 1) {
				    activity.imageSetIndex = 0;
				}
				activity.currentSet = (ColorAdjustment[]) activity.imageSetList.groups.get(activity.imageSetIndex);
			}			
			activity.originalBitmap = BitmapFactory.decodeResource(activity.getResources(), activity.currentSet[activity.imageIndex].resourceId);

			activity.processedBitmap = BitmapUtils.applyColorAdjustment(activity.originalBitmap, activity.currentSet[activity.imageIndex],
			                                activity.contrast, activity.brightness,
			                                activity.saturation, activity.hue);
			if (v.getId() == R.id.btl1_imgnext_on_share) {
                MainActivity.applyCameraSettings(activity, activity.camera);
            }
			break;

		case R.id.btl1_colorconfig_on_share:
		case R.id.btl1_colorconfig:
		    
		    RelativeLayout.LayoutParams configLayoutParams  = (RelativeLayout.LayoutParams)activity.colorConfigView.getLayoutParams();
		    
		    // The panel is repositioned by its tag and by which bar's button was pressed; addRule
		    // with 0 clears an anchor, so rules left from the other orientation or bar don't
		    // linger.
		    if (activity.colorConfigView.getTag().equals("portrait")) {
		        configLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);
		        configLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
		        if (v.getId() == R.id.btl1_colorconfig_on_share) {
		            // From the share bar the panel sits below the top share bar; from the main bar
		            // it sits above the main bar.
		            configLayoutParams.addRule(RelativeLayout.ABOVE, 0);
		            configLayoutParams.addRule(RelativeLayout.BELOW, R.id.lll1_share_top);
		        } else if (v.getId() == R.id.btl1_colorconfig) {
		            configLayoutParams.addRule(RelativeLayout.BELOW, 0);
		            configLayoutParams.addRule(RelativeLayout.ABOVE, R.id.lll1_main);
		        }
		    } 
		    
		    if (activity.colorConfigView.getTag().equals("landscape")) {
		        // In landscape the share variant pins the panel to the parent's top between the
		        // two share bars, and the main variant to the parent's bottom between the
		        // secondary and side bars.
		        configLayoutParams.addRule(RelativeLayout.ABOVE, 0);
                configLayoutParams.addRule(RelativeLayout.BELOW, 0);
		        if (v.getId() == R.id.btl1_colorconfig_on_share) {
		            configLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		            configLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
		            configLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.lll1_share);
		            configLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.lll1_share_top);
		        } else if (v.getId() == R.id.btl1_colorconfig) {
		            configLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
		            configLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		            configLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.lll1_main_secondary_second);
		            configLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.lll1_main_side);
		        }			        
		    }
		    
		    activity.colorConfigView.setLayoutParams(configLayoutParams);
		    // Opening the color panel closes the flash and resolution menus, just as those buttons
		    // close the color panel.
		    activity.hideFlashMenu();
		    activity.hideResolutionMenu();
			if (activity.colorConfigView.getVisibility() == View.GONE) {
			    activity.colorConfigShareButton.setSelected(true);
			    activity.colorConfigButton.setSelected(true);
			    activity.colorConfigView.setVisibility(View.VISIBLE);
			    // Seek bars are synced with the same mappings onPreviewFrame uses: brightness plus
			    // 255, and 1000 times the cube root of contrast/10.
			    activity.brightnessSeekBar.setProgress(activity.brightness + 255);
			    activity.contrastSeekBar.setProgress(Math.round((float)Math.pow(activity.contrast/10f, 1/3f) * 1000f));

			} else {
			    activity.hideColorConfig();
			}
			break;

		case R.id.btl1s_cancel:
		    activity.resetEditor();
		    // Discards the outputFile picture before leaving review.
		    activity.outputFile.delete();
			activity.cancelSave();
			break;

		case R.id.btl1s_accept:
			
		    activity.resetEditor();
			activity.prepareSave();
			// Request mode 2 answers another app's capture request and finishes this activity; any
			// other mode saves to storage and returns to live preview.
			if (activity.requestMode == 2) {
				activity.outputFile.delete();
				// With an EXTRA_OUTPUT URI the bitmap is written there as a quality-100 JPEG;
				// without one the bitmap itself goes back in the result intent's data extra.
				Uri outputUri = activity.getIntent().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
				if (outputUri != null) {
					ByteArrayOutputStream jpegBuffer = new ByteArrayOutputStream();
					// Compressing into memory first keeps the URI stream open for a single write
					// only.
					activity.captureBitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpegBuffer);
					// The caller gets RESULT_OK only when the JPEG was written and closed.
					activity.setResult(Activity.RESULT_OK);
					try (OutputStream outputStream = activity.getContentResolver().openOutputStream(outputUri)) {
					    outputStream.write(jpegBuffer.toByteArray());
					} catch (IOException e) { 
		                Analytics.trackException(Thread.currentThread().getName(), e, "exceptPoint1", activity.getApplication()); 
						MainActivity.showToast(activity, activity.getResources().getString(R.string.error_not_enough_memory), Toast.LENGTH_LONG);
						activity.setResult(Activity.RESULT_CANCELED);
					}

					Analytics.trackEvent("intent_action", "image_capture", "URI_response_to_other_app", null, activity.getApplication());
				} else {
					Analytics.trackEvent("intent_action", "image_capture", "nonURI_response_to_other_app", null, activity.getApplication());
					activity.setResult(Activity.RESULT_OK, new Intent("inline-data").putExtra("data", activity.captureBitmap));
				}
				activity.resetAfterSave();
				activity.finish();
			} else {
				// outputFile is deleted and the captured bitmap saved anew; the media scan runs
				// only when saving returned a file.
				activity.outputFile.delete();
				activity.savedFile = MainActivity.saveBitmap(activity, activity.captureBitmap, 1);
				if (activity.savedFile != null) {
					MainActivity.scanFile(activity, activity.savedFile.getAbsolutePath());
				}
				activity.resetAfterSave();
				activity.clearPreviewState();
				try {
					// Re-registering the preview callback and restarting preview resumes frame
					// processing; previewReady is set only after both calls return without
					// throwing.
					activity.camera.setPreviewCallback(activity.previewCallback);
					activity.camera.startPreview();
					activity.previewReady = true;
				} catch (Exception e) {
				    Analytics.trackException(Thread.currentThread().getName(), e, "exceptPoint2", activity.getApplication());
					Log.d("MustacheMirror", "Error setting camera preview: " + e.getMessage());
				}
				activity.refreshView();
				// The overlay is laid out with false as the last flag, unlike the manual add below
				// and OverlayUpdateTask, which pass true.
				activity.layoutOverlay(activity.previewWidth, activity.previewHeight, activity.rotation, false);
			}
			break;

		case R.id.btl1s_share:
			
			activity.resetEditor();
			activity.prepareSave();
			// Unlike accept and print, sharing neither restarts the preview nor refreshes the
			// view.
			activity.outputFile.delete();
			activity.savedFile = MainActivity.saveBitmap(activity, activity.captureBitmap, 1);
			if (activity.savedFile != null) {
			    // Share preparation and sending happen only when the save returned a file; state
			    // is reset either way.
			    activity.prepareShare(activity.savedFile.getAbsolutePath());
			    activity.shareFile(activity.savedFile);
			}
			activity.resetAfterSave();
			activity.clearPreviewState();
			break;

		case R.id.btl1s_print:	
			
			activity.resetEditor();
			activity.prepareSave();
			activity.outputFile.delete();
			activity.savedFile = MainActivity.saveBitmap(activity, activity.captureBitmap, 1);
			if (activity.savedFile != null) {
				activity.prepareShare(activity.savedFile.getAbsolutePath());
				MainActivity.printFile(activity, activity.savedFile);
			}
			activity.resetAfterSave();
			activity.clearPreviewState();
			// View refresh and overlay layout run before the preview restarts, the reverse of the
			// order in the accept branch.
			activity.refreshView();
			activity.layoutOverlay(activity.previewWidth, activity.previewHeight, activity.rotation, false);
			try {
				activity.camera.setPreviewCallback(activity.previewCallback);
				activity.camera.startPreview();
				activity.previewReady = true;
			} catch (Exception e) {
		        Analytics.trackException(Thread.currentThread().getName(), e, "exceptPoint23", activity.getApplication());
			}
			break;

		case R.id.btl1_camera_switch:
		    activity.resetEditor();
	        // Facing toggles between 2 and 1; any value other than 2 becomes 2.
	        if (MainActivity.cameraFacing == 2) {
	            MainActivity.cameraFacing = 1;
	        } else {
	            MainActivity.cameraFacing = 2;
	        }
	        // The camera is released before the activity restarts with its own intent; the static
	        // facing carries the choice into the new instance.
	        activity.releaseCamera();
	        Intent cameraSwitchIntent = activity.getIntent();
	        activity.finish();
	        activity.startActivity(cameraSwitchIntent);
	        break;

		case R.id.btl1_camera_resolution:
			activity.hideFlashMenu();
			activity.hideColorConfig(); 
			// The resolution and flash buttons each close the other menu and the color panel, then
			// toggle their own panel.
			if (activity.resolutionPanel.getVisibility() == View.GONE) {
				activity.resolutionButton.setSelected(true);
		    	activity.resolutionPanel.setVisibility(View.VISIBLE);
			} else {
				activity.hideResolutionMenu();
			}
			break;

		case R.id.btl1_camera_flash:
			activity.hideResolutionMenu();
			activity.hideColorConfig();
			if (activity.flashPanel.getVisibility() == View.GONE) {
				activity.flashButton.setSelected(true);
				activity.flashPanel.setVisibility(View.VISIBLE);
			} else {
				activity.hideFlashMenu();
			}
			break;

		case R.id.btl1_help:		
            activity.resetEditor();
			Intent intent = new Intent(activity, HelpActivity.class);
			intent.putExtra("helpNum", 0);
			activity.startActivityForResult(intent, 2);
			break;

		case R.id.btl1_ads:
            activity.resetEditor();
			Intent adsIntent = new Intent(activity, HA_MainActivity.class);
			adsIntent.putExtra("selectedApp", activity.iconIndex);
			activity.startActivity(adsIntent);
			break;

		case R.id.btl1_lock:
			if (activity.locked) { // If locked.
				activity.dragX = -1;
				activity.dragY = -1;
				activity.pinchSpread = 0f;
				activity.locked = false;
				activity.lockIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_unlock));
			} else { // If unlocked.
				// Locking needs lockStage above 0, which the manual add below sets to 1; at stage
				// 0 this click changes nothing.
				if (activity.lockStage > 0) {
				    activity.locked = true;
				    activity.cloudOpacity = MainActivity.LOCK_VALUE;
					activity.lockIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_lock));
				}
			}
			break;

		case R.id.btl1_camera:
		    Analytics.trackEvent("intent_action", "image_capture", 
                       "currentImg=" + activity.imageIndex + "currentImgSet=" + activity.imageSetIndex, null, activity.getApplication());
			activity.prepareSave();
	        // Orientation is locked before capture so the screen can't rotate while the picture is
	        // taken and reviewed.
	        ScreenOrientation.lockToDisplayOrientation(activity); // lock screen orientation.
			activity.capturing = true;
			activity.shareBar.setVisibility(View.GONE);
			activity.resetEditor();
			activity.prepareCapture();
			// takePicture is issued only when preview is ready, and the flag is cleared at once so
			// repeated taps can't start a second capture; it is set true again elsewhere, e.g.
			// PictureSaveCallback after writing the file.
			if (activity.previewReady) {
			    activity.camera.takePicture(activity.shutterCallback, null, activity.jpegCallback);
			    activity.previewReady = false;
			}
			break;
		
		case R.id.iv1_contrast:
		// Contrast and brightness icons share one selection.
		case R.id.iv1_brightness:
		    activity.selectContrast();
			break;

		case R.id.iv1_saturation:
		    activity.selectSaturation();
			break;
			
		case R.id.iv1_hue:
		    activity.selectHue();
			break;
			
		case R.id.btn1_add_cloud_manually:    // Adds the cloud manually.
			// Works only before any overlay stage is reached; later clicks are ignored.
			if (activity.lockStage == 0) {
				activity.dragX = -1;
				activity.dragY = -1;
				activity.pinchSpread = 0f;
				if (activity.zoom == 0) {
					// A zero zoom defaults to a sixth of the smaller view side, e.g. a 1080x1920
					// view gives 180.
					activity.zoom = Math.min(activity.previewView.getWidth()/6f,
																										activity.previewView.getHeight()/6f);
				}
				activity.layoutOverlay(activity.previewWidth, activity.previewHeight, activity.rotation, true);
				// The overlay takes the anchor read after layoutOverlay runs, then is locked at
				// stage 1 with the lock opacity.
				activity.cloudX = activity.anchorX;
				activity.cloudY = activity.anchorY;
				activity.locked = true;
				activity.lockStage = 1;
				activity.cloudOpacity = MainActivity.LOCK_VALUE;
				activity.lockIcon.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_lock));
			}
			break;
		}

	}
}
