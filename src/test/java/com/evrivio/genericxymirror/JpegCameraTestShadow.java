package com.evrivio.genericxymirror;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

/**
 * Test stand-in for the camera hardware: takePicture clicks the shutter, stops the preview (as a
 * device does) and hands {@link #jpeg} to the jpeg callback.
 */
@Implements(Camera.class)
public class JpegCameraTestShadow extends ShadowCamera {
    /** The picture the next takePicture delivers; set by the test. */
    static byte[] jpeg;
    @RealObject Camera realCamera;

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpegCallback) {
        if (shutter != null) {
            shutter.onShutter();
        }
        stopPreview();
        if (jpegCallback != null) {
            jpegCallback.onPictureTaken(jpeg, realCamera);
        }
    }
}
