/*
 * Locks an activity to the orientation it is currently shown in, and unlocks it again. Below API
 * level 18 the lock is an explicit ActivityInfo constant, worked out from the display rotation and
 * whether the current configuration is landscape. From level 18 on, SCREEN_ORIENTATION_LOCKED does
 * this itself. The computed mapping folds reverse orientations into normal ones below API level 9,
 * and swaps the two landscape constants on devices matched by manufacturer and model.
 */
package com.evrivio.genericxymirror;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.view.Display;
import android.view.Surface;

public class ScreenOrientation {
    /**
     * UNSPECIFIED lets the system choose the orientation again, which undoes
     * lockToDisplayOrientation.
     */
    public static void unlockOrientation(Activity activity) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /**
     * True for one manufacturer, except for two listed models. These are the devices whose
     * landscape constants are swapped below.
     */
    private static boolean isAmazonTablet() {
        return (Build.MANUFACTURER.equals("Amazon") && !Build.MODEL.equals("KFOT") && !Build.MODEL.equals("Kindle Fire"));
    }

    public static void lockToDisplayOrientation(Activity activity) {
        if( Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            activity.setRequestedOrientation(computeDisplayOrientation(activity));
        }
        else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    /**
     * Example: rotation 90 with a portrait configuration gives reverse portrait, and rotation 180
     * with a landscape configuration gives reverse landscape. Rotations 0 and 270 in portrait both
     * give portrait.
     */
    public static int computeDisplayOrientation(Activity activity) {
        int result;
        int i_PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        int i_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        int i_PORTRAIT_REVERSE = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
        int i_LANDSCAPE_REVERSE = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;

        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.GINGERBREAD)  { // reverse orientations need API level 9
            i_PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            i_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            i_PORTRAIT_REVERSE = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            i_LANDSCAPE_REVERSE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        else if(isAmazonTablet())
        {
            // landscape and reverse landscape are swapped
            i_PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            i_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            i_PORTRAIT_REVERSE = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            i_LANDSCAPE_REVERSE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        }
        else {
            i_PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            i_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            i_PORTRAIT_REVERSE = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
            i_LANDSCAPE_REVERSE = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        }

        Display display = activity.getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();

        boolean isLandscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;

        switch (rotation) {
            case Surface.ROTATION_0:
                result = isLandscape ? i_LANDSCAPE : i_PORTRAIT;
                break;
            case Surface.ROTATION_90:
                result = isLandscape ? i_LANDSCAPE : i_PORTRAIT_REVERSE;
                break;
            case Surface.ROTATION_180:
                result = isLandscape ? i_LANDSCAPE_REVERSE : i_PORTRAIT_REVERSE;
                break;
            case Surface.ROTATION_270:
                result = isLandscape ? i_LANDSCAPE_REVERSE : i_PORTRAIT;
                break;
            default:
                // Display.getRotation returns one of the four Surface constants, so this is
                // reached only on any other value.
                throw new AssertionError();
        }

        return result;
    }
}
