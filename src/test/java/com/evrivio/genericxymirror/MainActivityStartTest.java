/*
 * One test registers a front camera, launches MainActivity with the launcher intent and checks
 * that the camera is previewing and that the preview, the overlay and the camera button are on
 * screen. It then draws the whole window into a bitmap and saves that bitmap as a PNG.
 */
package com.evrivio.genericxymirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts MainActivity as the launcher does, with a front camera, and writes a picture of the
 * started screen to target/main-screen.png (the README's start command runs this test).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityStartTest {

    @Test
    public void launcherStartShowsPreviewOverlayAndButtons() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // The camera is registered before the activity is built, so it is already there when the
        // activity starts.
        ShadowCamera.addCameraInfo(0, front);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Runs the tasks MainActivity posted while starting, before its state is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertNotNull(activity.camera);
        assertTrue(shadowOf(activity.camera).isPreviewing());
        assertTrue(activity.previewCallback.isShown());
        assertTrue(activity.previewView.isShown());
        assertTrue(activity.findViewById(com.evrivio.mustachemirror.R.id.btl1_camera).isShown());
        assertNotNull(activity.processedBitmap);
        assertEquals(1, activity.requestMode);

        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // Creates the target directory first, because FileOutputStream cannot create a missing
        // parent directory.
        new File("target").mkdirs();
        FileOutputStream out = new FileOutputStream("target/main-screen.png");
        // PNG is lossless, so the quality value of 100 has no effect.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
