package com.evrivio.genericxymirror;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowCamera;

/** How the tests start the mirror: default settings, a registered camera, MainActivity started. */
final class MirrorTestStart {
    static final Intent LAUNCH = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

    /** Puts MainActivity's static camera settings back to their defaults. */
    static void resetSettings() {
        MainActivity.cameraFacing = 1;
        MainActivity.flashMode = Camera.Parameters.FLASH_MODE_OFF;
        MainActivity.resolution = MainActivity.RES_800;
    }

    static void addCamera(int id, int facing, int orientation) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = facing;
        info.orientation = orientation;
        ShadowCamera.addCameraInfo(id, info);
    }

    /** Starts MainActivity with the intent and runs what it posted. */
    static MainActivity start(Intent intent) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Default settings, a front camera and MainActivity started as the launcher does. */
    static MainActivity startWithFrontCamera() {
        resetSettings();
        addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        return start(LAUNCH);
    }
}
