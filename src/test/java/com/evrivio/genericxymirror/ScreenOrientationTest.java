/*
 * Checks ScreenOrientation.computeDisplayOrientation. A plain Activity is built under a port or
 * land qualifier, its display is set to each rotation in turn, and the returned ActivityInfo
 * constant is compared with a table. The second test overrides Build's manufacturer and model to
 * cover the Amazon tablet case.
 */
package com.evrivio.genericxymirror;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.view.Surface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreenOrientationTest {
    /**
     * The order here fixes the meaning of each position in the expected arrays.
     */
    private static final int[] ROTATIONS = {
            Surface.ROTATION_0, Surface.ROTATION_90, Surface.ROTATION_180, Surface.ROTATION_270};

    /** Orientation computed for each rotation with the given configuration qualifier. */
    private static int[] orientations(String qualifier) {
        // Set before the activity is built, so its configuration carries this orientation.
        RuntimeEnvironment.setQualifiers(qualifier);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] result = new int[ROTATIONS.length];
        for (int i = 0; i < ROTATIONS.length; i++) {
            // One activity serves all four rotations; only the shadow display's rotation changes
            // between calls.
            shadowOf(activity.getWindowManager().getDefaultDisplay()).setRotation(ROTATIONS[i]);
            result[i] = ScreenOrientation.computeDisplayOrientation(activity);
        }
        return result;
    }

    private static void assertOrientations(int[] expected, int[] actual) {
        for (int i = 0; i < ROTATIONS.length; i++) {
            // The message names the rotation constant, so a failure shows which rotation was
            // wrong.
            assertEquals("rotation " + ROTATIONS[i], expected[i], actual[i]);
        }
    }

    @Test
    public void mapsRotationAndConfigurationToOrientation() {
        // In portrait, rotations 0 and 270 map to portrait, while 90 and 180 map to reverse
        // portrait.
        assertOrientations(new int[] {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT,
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT}, orientations("port"));
        // In landscape, rotations 0 and 90 map to landscape, while 180 and 270 map to reverse
        // landscape.
        assertOrientations(new int[] {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE}, orientations("land"));
    }

    /** Amazon tablets other than KFOT and Kindle Fire get the landscape values swapped. */
    @Test
    public void swapsLandscapeOnAmazonTablets() {
        // Build's fields are static and would leak into later tests, so they are saved here and
        // restored in finally.
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        try {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Amazon");
            ReflectionHelpers.setStaticField(Build.class, "MODEL", "KFTT");
            // With model KFTT, every landscape value is the opposite of the ordinary table.
            assertOrientations(new int[] {
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
                    ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE,
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE,
                    ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE}, orientations("land"));

            ReflectionHelpers.setStaticField(Build.class, "MODEL", "KFOT");
            // KFOT is excluded, so rotation 0 gives landscape as on other devices.
            assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, orientations("land")[0]);
        } finally {
            ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
            ReflectionHelpers.setStaticField(Build.class, "MODEL", model);
        }
    }
}
