/*
 * MainActivity's flash, resolution and camera-switch buttons are driven here, and each test checks
 * what reaches Robolectric's shadow camera. Each test registers cameras through MirrorTestStart,
 * starts the activity and clicks through the local click helper. It then reads the settings back
 * with camera.getParameters(), so only values the activity passed to setParameters count.
 * MainActivity's flashMode, resolution and cameraFacing are static and outlive one activity, so
 * every test first calls MirrorTestStart.resetSettings and empties the camera list.
 */
package com.evrivio.genericxymirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;

import com.evrivio.mustachemirror.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The flash, resolution and camera-switch buttons of MainActivity, on Robolectric's camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTest {

    @Before
    public void resetSettings() {
        MirrorTestStart.resetSettings();
        // ShadowCamera's camera list is static, so cameras added by an earlier test would stay
        // without this. The no-camera test depends on the list being empty.
        ShadowCamera.clearCameraInfo();
    }

    /**
     * Robolectric's camera hands out the very Parameters object the activity edits; like a real
     * camera, it gets its own copy before each click, so only setParameters shows a change.
     */
    private static void click(MainActivity activity, int id) {
        // With no camera open there is nothing to sync, and the click goes straight to the button.
        if (activity.camera != null) {
            // Reflection builds a Parameters object bound to the activity's camera, distinct from
            // the one the activity holds.
            Camera.Parameters copy = ReflectionHelpers.callConstructor(Camera.Parameters.class,
                    ReflectionHelpers.ClassParameter.from(Camera.class, activity.camera));
            // flatten writes every key=value pair into one string, and unflatten reads them all
            // back, so the copy starts equal to the activity's settings.
            copy.unflatten(activity.parameters.flatten());
            // From here on the camera holds the copy. An edit the activity makes to
            // activity.parameters during the click shows in camera.getParameters() only if the
            // activity calls setParameters again.
            activity.camera.setParameters(copy);
        }
        activity.findViewById(id).performClick();
        // Runs main-looper tasks due within the next second, such as the end of a panel's slide,
        // so visibility checks see the settled state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Radio-button rule: of the given ids, exactly the chosen one is selected and every other one
     * is not.
     */
    private static void assertOnlySelected(MainActivity activity, int chosen, int... ids) {
        for (int id : ids) {
            assertEquals(id == chosen, activity.findViewById(id).isSelected());
        }
    }

    @Test
    public void flashButtonsSetTheCameraFlashMode() {
        MirrorTestStart.addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        MainActivity activity = MirrorTestStart.start(MirrorTestStart.LAUNCH);
        View flashButton = activity.findViewById(R.id.btl1_camera_flash);
        View panel = activity.findViewById(R.id.flash_panel);
        int[] modes = {R.id.btl3_flash_off, R.id.btl3_flash_on, R.id.btl3_flash_auto};
        assertEquals(View.VISIBLE, flashButton.getVisibility());

        // The first click opens the flash panel and selects its button, and a second click closes
        // it and clears the selection.
        click(activity, R.id.btl1_camera_flash);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(flashButton.isSelected());
        click(activity, R.id.btl1_camera_flash);
        assertEquals(View.GONE, panel.getVisibility());
        assertFalse(flashButton.isSelected());

        click(activity, R.id.btl3_flash_on);
        // Read from the camera, not from activity.parameters, so this proves setParameters was
        // called with the new mode.
        assertEquals(Camera.Parameters.FLASH_MODE_ON, activity.camera.getParameters().getFlashMode());
        assertOnlySelected(activity, R.id.btl3_flash_on, modes);
        click(activity, R.id.btl3_flash_off);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, activity.camera.getParameters().getFlashMode());
        assertOnlySelected(activity, R.id.btl3_flash_off, modes);

        // A camera without "on" takes the second mode the button passes.
        shadowOf(activity.parameters).setSupportedFlashModes(
                Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_AUTO);
        // The supported list was changed on the activity's own Parameters, and the click helper
        // copies it into the camera before the button runs.
        click(activity, R.id.btl3_flash_on);
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, activity.camera.getParameters().getFlashMode());
        // The static flashMode keeps the mode actually set. The highlighted button follows that
        // mode, so auto is selected although "on" was pressed.
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, MainActivity.flashMode);
        assertOnlySelected(activity, R.id.btl3_flash_auto, modes);
    }

    @Test
    public void cameraWithoutFlashHidesTheFlashButton() {
        MirrorTestStart.addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        // The camera is opened and released before the activity starts, so the activity's own open
        // sees the flash list already gone.
        Camera camera = Camera.open(0);
        camera.getParameters().remove("flash-mode-values"); // the shadow keeps these per camera
        camera.release();

        MainActivity activity = MirrorTestStart.start(MirrorTestStart.LAUNCH);

        assertEquals(View.GONE, activity.findViewById(R.id.btl1_camera_flash).getVisibility());
        // Lacking flash only hides the button; the preview still starts.
        assertTrue(shadowOf(activity.camera).isPreviewing());
    }

    @Test
    public void resolutionButtonsChooseThePictureSize() {
        MirrorTestStart.addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        MainActivity activity = MirrorTestStart.start(MirrorTestStart.LAUNCH);
        // These four sizes are all 4:3, and the next click copies them into the camera. For 800
        // the request is 800x600: 700x525 falls short, and 900x675 is taken over 1100x825 and
        // 1600x1200.
        activity.parameters.set("picture-size-values", "1600x1200,700x525,900x675,1100x825");
        View panel = activity.findViewById(R.id.resolution_panel);
        int[] choices = {R.id.btl3_resolution_640, R.id.btl3_resolution_800, R.id.btl3_resolution_1024};

        click(activity, R.id.btl1_camera_resolution);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(activity.findViewById(R.id.btl1_camera_resolution).isSelected());
        click(activity, R.id.btl1_camera_resolution);
        assertEquals(View.GONE, panel.getVisibility());

        // The smallest 4:3 size at least resolution x three quarters of it.
        assertPictureSize(activity, R.id.btl3_resolution_640, MainActivity.RES_640, 700, 525);
        assertOnlySelected(activity, R.id.btl3_resolution_640, choices);
        assertPictureSize(activity, R.id.btl3_resolution_1024, MainActivity.RES_1024, 1100, 825);
        assertOnlySelected(activity, R.id.btl3_resolution_1024, choices);
        assertPictureSize(activity, R.id.btl3_resolution_800, MainActivity.RES_800, 900, 675);
        assertOnlySelected(activity, R.id.btl3_resolution_800, choices);
    }

    /**
     * Clicks one resolution button, then checks both the static resolution value and the picture
     * size the camera received.
     */
    private static void assertPictureSize(MainActivity activity, int button, int res, int w, int h) {
        click(activity, button);
        assertEquals(res, MainActivity.resolution);
        Camera.Size size = activity.camera.getParameters().getPictureSize();
        assertEquals(w + "x" + h, size.width + "x" + size.height);
    }

    @Test
    public void switchButtonReopensWithTheBackCamera() {
        MirrorTestStart.addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT, 90);
        MirrorTestStart.addCamera(1, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
        MainActivity activity = MirrorTestStart.start(MirrorTestStart.LAUNCH);
        Camera front = activity.camera;
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        // Camera 0 is front facing, and 90 degrees mirrored gives 270.
        assertEquals(270, shadowOf(front).getDisplayOrientation()); // mirrored: (360 - 90) % 360
        click(activity, R.id.btl3_flash_auto);

        // Switching does not reopen in place. It releases the camera, finishes the activity and
        // starts a new one.
        click(activity, R.id.btl1_camera_switch);

        assertEquals(2, MainActivity.cameraFacing);
        assertTrue(shadowOf(front).isReleased());
        assertNull(activity.camera);
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        // filterEquals compares action, data, type, class and categories, so the restart repeats
        // the launch intent.
        assertTrue(restart.filterEquals(activity.getIntent()));
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // The restarted activity opens camera id 1, the back one. Its orientation stays 90 because
        // only the front camera is mirrored.
        MainActivity reopened = MirrorTestStart.start(restart);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertEquals(90, shadowOf(reopened.camera).getDisplayOrientation());
        // The chosen settings are put into the newly opened camera.
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, reopened.camera.getParameters().getFlashMode());
    }

    @Test
    public void withoutACameraTheCameraButtonsAreDisabled() {
        // No camera was added, so opening fails and the activity must run with camera null.
        MainActivity activity = MirrorTestStart.start(MirrorTestStart.LAUNCH);

        assertNull(activity.camera);
        for (int id : new int[] {R.id.btl1_camera, R.id.btl1_camera_flash,
                R.id.btl1_camera_resolution, R.id.btl1_camera_switch}) {
            assertFalse(activity.findViewById(id).isEnabled());
        }
    }
}
