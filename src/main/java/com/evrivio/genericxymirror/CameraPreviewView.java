/*
 * Renders the camera preview surface and turns each preview frame into face data for the activity.
 * onPreviewFrame scales the grayscale frame to a small bitmap, rotates it by camera facing and
 * finds at most one face. Unless face updates are paused, it writes that face's brightness and
 * contrast back into the activity and its seek bars. surfaceCreated attaches the camera to this
 * surface. The view keeps no state of its own; every result lands in MainActivity fields.
 */
package com.evrivio.genericxymirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**	
 * 'SurfaceView' implementation for camera preview; runs face detection on preview frames.
 */
public class CameraPreviewView extends SurfaceView implements Camera.PreviewCallback, SurfaceHolder.Callback {
    final MainActivity activity;

    public CameraPreviewView(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Unregistering first keeps further frames out while this one is processed; the callback
		// is set again at the end, even when the frame is empty.
		this.activity.camera.setPreviewCallback(null);                                    		// preempt other calls.
		if (data.length > 0) {
			int scaledWidth = MainActivity.previewMaxDim;
			// Height follows the preview aspect ratio, e.g. a 640x480 preview with a max dimension
			// of 200 gives round(200*640/480)=267, which the next step bumps to 268.
			int scaledHeight = Math.round(MainActivity.previewMaxDim * ((float)this.activity.previewWidth / this.activity.previewHeight));
			if (scaledHeight % 2 != 0) { // element size must be even.
			    scaledHeight++;
			}
			this.activity.previewBitmap = BitmapUtils.grayToBitmap(data, this.activity.previewWidth, this.activity.previewHeight,
			                                 scaledHeight, scaledWidth, Bitmap.Config.RGB_565);
			// Facing 1 rotates with the third flag true, facing 2 with it false; any other value
			// leaves the bitmap unrotated.
			if (MainActivity.cameraFacing == 1) {
			    this.activity.previewBitmap = BitmapUtils.rotateBitmap(this.activity.previewBitmap, this.activity.rotation, true, false);
			} else if (MainActivity.cameraFacing == 2) {
			    this.activity.previewBitmap = BitmapUtils.rotateBitmap(this.activity.previewBitmap, this.activity.rotation, false, false);
			}
			FaceDetector detector = new FaceDetector(this.activity.previewBitmap.getWidth(), this.activity.previewBitmap.getHeight(), 1);
			this.activity.faceCount = detector.findFaces(this.activity.previewBitmap, this.activity.faces);
			if (this.activity.faceCount > 0) {
			    // Midpoint and eye distance update on every detected face, even while face updates
			    // are paused.
			    this.activity.faces[0].getMidPoint(this.activity.faceMidPoint);
			    this.activity.eyeDistance = this.activity.faces[0].eyesDistance();
			}
			if (this.activity.faceCount > 0 && !this.activity.faceUpdatesPaused) {
			    this.activity.brightness = BitmapUtils.faceBrightness(this.activity.previewBitmap, 10, this.activity.faces[0]);
			    this.activity.contrast = BitmapUtils.faceContrast(this.activity.previewBitmap, 10, this.activity.faces[0]);
				// Progress is 1000 times the cube root of contrast/10, so contrast 80 gives 2000;
				// brightness is shifted by 255 so -255 maps to 0.
				this.activity.contrastSeekBar.setProgress(Math.round((float)Math.pow(this.activity.contrast/10f, 1/3f) * 1000f));
				this.activity.brightnessSeekBar.setProgress(this.activity.brightness + 255);
				this.activity.savedBrightness = this.activity.brightness;
				this.activity.savedContrast = this.activity.contrast;
			}
		}
		this.activity.previewView.invalidate();
		this.activity.camera.setPreviewCallback(this);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Set the camera's preview display.
		try {
		    this.activity.camera.setPreviewDisplay(holder);
		    // Parameters are applied only if setPreviewDisplay didn't throw.
		    this.activity.camera.setParameters(this.activity.parameters);
		} catch (IOException e) {
		    Analytics.trackException(Thread.currentThread().getName(), e, "exceptPoint14", this.activity.getApplication());
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {}
}
