package com.evrivio.genericxymirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/** CameraConfigurator's rules for preview and picture sizes and for flash modes. */
@RunWith(RobolectricTestRunner.class)
public class CameraConfiguratorTest {

    private Camera.Parameters parameters;
    private CameraConfigurator configurator;

    @Before
    public void openCamera() {
        ShadowCamera.clearCameraInfo();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        parameters = Camera.open(0).getParameters();
        configurator = new CameraConfigurator(parameters);
    }

    private static String text(Camera.Size size) {
        return size.width + "x" + size.height;
    }

    @Test
    public void previewSizeMatchesRatioThenArea() {
        parameters.set("preview-size-values", "320x240,1280x720,960x720");

        configurator.setBestPreviewSize(1280, 720, 0);
        assertEquals("1280x720", text(parameters.getPreviewSize()));
        // Turned by 90 degrees, a portrait request compares against the landscape sizes' ratio.
        configurator.setBestPreviewSize(720, 1280, 90);
        assertEquals("1280x720", text(parameters.getPreviewSize()));
        // Unturned, no size is portrait: of the two equally close ratios the closer area wins.
        configurator.setBestPreviewSize(720, 1280, 0);
        assertEquals("960x720", text(parameters.getPreviewSize()));

        // A size must be at least as close in both ratio and area: an exact ratio with a much
        // larger area does not replace a closer area.
        parameters.set("preview-size-values", "640x480,1920x1080");
        configurator.setBestPreviewSize(1280, 720, 0);
        assertEquals("640x480", text(parameters.getPreviewSize()));
    }

    @Test
    public void sizeAtLeastTakesOnlyLargeEnoughSizesElseTheBestOne() {
        parameters.set("picture-size-values", "1600x1200,640x480,1024x768,960x640");

        configurator.setBestPictureSize(800, 600, 0);
        assertEquals("640x480", text(parameters.getPictureSize()));
        // 640x480 is too small; 960x640 is closer in area but not 4:3.
        configurator.setPictureSizeAtLeast(800, 600, 0);
        assertEquals("1024x768", text(parameters.getPictureSize()));

        // No size is large enough: the best size by ratio and area is taken instead.
        parameters.set("picture-size-values", "640x480,1600x1200,1024x768");
        configurator.setPictureSizeAtLeast(2000, 1500, 0);
        assertEquals("1600x1200", text(parameters.getPictureSize()));

        // A too small first size does not keep out a large enough size of larger area difference.
        parameters.set("picture-size-values", "600x450,1024x768");
        configurator.setPictureSizeAtLeast(640, 480, 0);
        assertEquals("1024x768", text(parameters.getPictureSize()));
        // In portrait a 600x800 request is met by the camera's landscape 1024x768.
        parameters.set("picture-size-values", "1024x768,640x480");
        configurator.setPictureSizeAtLeast(600, 800, 90);
        assertEquals("1024x768", text(parameters.getPictureSize()));
        parameters.set("preview-size-values", "640x480,1024x768");
        configurator.setPreviewSizeAtLeast(600, 800, 90);
        assertEquals("1024x768", text(parameters.getPreviewSize()));
    }

    @Test
    public void flashModeFirstSupportedWinsElseUnchanged() {
        assertTrue(configurator.hasFlashModes());
        parameters.set("flash-mode-values", "off,auto");

        assertEquals("auto", configurator.setFlashModeIfSupported("on", "auto", "off"));
        assertEquals("auto", parameters.getFlashMode());
        assertEquals("off", configurator.setFlashModeIfSupported("off", "auto"));
        assertEquals("off", parameters.getFlashMode());
        // None supported: the current mode stays and is returned.
        assertEquals("off", configurator.setFlashModeIfSupported("on", "torch"));
        assertEquals("off", parameters.getFlashMode());

        // A camera without flash reports no list at all (isFlashModeSupported must not be asked).
        parameters.remove("flash-mode-values");
        assertFalse(configurator.hasFlashModes());
    }
}
