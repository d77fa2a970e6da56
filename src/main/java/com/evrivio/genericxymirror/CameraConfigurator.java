/*
 * Chooses camera settings on one shared Camera.Parameters object: a flash mode from a preference
 * list, and preview and picture sizes matched to a requested width, height and display
 * orientation. Each size search starts from the first supported size and replaces it with any
 * later size that is at least as close in both aspect ratio and area. The AtLeast variants also
 * demand a minimum width and height, and run the plain search when no size meets it. Results are
 * written only into the parameters object that getParameters returns.
 */
package com.evrivio.genericxymirror;

import android.hardware.Camera;

import java.util.List;

public class CameraConfigurator {
    Camera.Parameters parameters;

    public CameraConfigurator(Camera.Parameters parameters) {
        setParameters(parameters);
    }

    /**
     * getSupportedFlashModes returns null when the camera offers no flash setting.
     * isFlashModeSupported and setFlashModeIfSupported loop over that list with no null check, so
     * callers test this first.
     */
    public boolean hasFlashModes() {
        return parameters.getSupportedFlashModes() != null;
    }

    public Camera.Parameters getParameters() {
        return parameters;
    }

    public boolean isFlashModeSupported(String mode) {
        boolean isModeSupported = false;
        for (String supportedMode : parameters.getSupportedFlashModes()) {
            if (supportedMode.equals(mode)) {
                isModeSupported = true;
                break;
            }
        }
        return isModeSupported;
    }

    /**
     * Tries the modes in the order given and sets the first one the camera lists. For example,
     * ("auto", "on") on a camera listing "off" and "on" sets and returns "on". If no mode matches,
     * nothing is changed and the current mode is returned.
     */
    public String setFlashModeIfSupported(String... modes) {
        for (String mode : modes) {
            if (isFlashModeSupported(mode)) {
                parameters.setFlashMode(mode);
                return mode;
            }
        }

        return parameters.getFlashMode();
    }

    /**
     * Orientation 0 or 180 compares against w/h and any other value against h/w, so a portrait
     * request matches the camera's landscape-shaped sizes.
     */
    public void setBestPreviewSize(int w, int h, final int orientation) {
        final int desiredSize = w * h;
        final float desiredRatio = (orientation == 0 || orientation == 180) ? (float) w / h : (float) h / w;

        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        // The list must not be empty. Its first entry seeds the search and stays chosen unless a
        // later size is at least as close on both counts.
        int bestW = supportedPreviewSizes.get(0).width;
        int bestH = supportedPreviewSizes.get(0).height;

        // a size is taken when both its ratio and its area are at least as close as the current best
        for (Camera.Size currentSize : supportedPreviewSizes) {
            float ratio = (float) currentSize.width / currentSize.height;
            // Example: w 720, h 1280 and orientation 90 give a ratio of 1.778 and an area of
            // 921600. From 640x480, 1280x720, 1920x1080, the seed gives way to 1280x720, where
            // both differences are 0. 1920x1080 is then passed over because its area is further
            // off. A size with a closer ratio but a worse area is also passed over, so the list
            // order can change the result.
            if (Math.abs(ratio - desiredRatio) <= Math.abs((float) bestW / bestH - desiredRatio)
                    && Math.abs((currentSize.width * currentSize.height) - desiredSize) <= Math.abs(bestW * bestH - desiredSize)) {
                bestW = currentSize.width;
                bestH = currentSize.height;
            }
        }

        parameters.setPreviewSize(bestW, bestH);
    }

    public void setParameters(Camera.Parameters parameters) {
        this.parameters = parameters;
    }

    /**
     * Same search as setBestPreviewSize, but only sizes at least w wide and h high qualify
     * (h wide and w high in portrait).
     */
    public void setPreviewSizeAtLeast(int w, int h, final int orientation) {
        final int desiredSize = w * h;
        final float desiredRatio = (orientation == 0 || orientation == 180) ? (float) w / h : (float) h / w;
        // In portrait the minimum is turned like the ratio, to match the camera's landscape sizes.
        final int minW = (orientation == 0 || orientation == 180) ? w : h;
        final int minH = (orientation == 0 || orientation == 180) ? h : w;

        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();
        int bestW = supportedPreviewSizes.get(0).width;
        int bestH = supportedPreviewSizes.get(0).height;

        // Example: w 720, h 1280 and orientation 90 give a minimum of 1280x720. From 640x480,
        // 1280x720, 1920x1080, the too-small seed gives way to 1280x720, and 1920x1080 then loses
        // on area.
        for (Camera.Size currentSize : supportedPreviewSizes) {
            float ratio = (float) currentSize.width / currentSize.height;
            // A first listed size that is too small gives way to any size that is large enough.
            if ((bestW < minW || bestH < minH
                    || Math.abs(ratio - desiredRatio) <= Math.abs((float) bestW / bestH - desiredRatio)
                    && Math.abs((currentSize.width * currentSize.height) - desiredSize) <= Math.abs(bestW * bestH - desiredSize))
                    && currentSize.width >= minW && currentSize.height >= minH) {
                bestW = currentSize.width;
                bestH = currentSize.height;
            }
        }

        // fallback
        if (bestW < minW || bestH < minH) {
            // This is reached only when no listed size meets both minimums, because any such size
            // would have replaced a too-small seed. The search then repeats without a minimum.
            setBestPreviewSize(w, h, orientation);
            return;
        }

        parameters.setPreviewSize(bestW, bestH);
    }

    /**
     * Same search as setBestPreviewSize, run over the supported picture sizes and written with
     * setPictureSize.
     */
    public void setBestPictureSize(int w, int h, final int orientation) {
        int desiredSize = w * h;
        float desiredRatio = (orientation == 0 || orientation == 180) ? (float) w / h : (float) h / w;

        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        int bestW = supportedPictureSizes.get(0).width;
        int bestH = supportedPictureSizes.get(0).height;

        for (Camera.Size currentSize : supportedPictureSizes) {
            float ratio = (float) currentSize.width / currentSize.height;
            if (Math.abs(ratio - desiredRatio) <= Math.abs((float) bestW / bestH - desiredRatio)
                    && Math.abs((currentSize.width * currentSize.height) - desiredSize) <= Math.abs(bestW * bestH - desiredSize)) {
                bestW = currentSize.width;
                bestH = currentSize.height;
            }
        }
        parameters.setPictureSize(bestW, bestH);
    }

    /**
     * Same rules as setPreviewSizeAtLeast, run over the picture sizes, with setBestPictureSize as
     * the fallback.
     */
    public void setPictureSizeAtLeast(int w, int h, final int orientation) {
        int desiredSize = w * h;
        float desiredRatio = (orientation == 0 || orientation == 180) ? (float) w / h : (float) h / w;
        // In portrait the minimum is turned like the ratio, to match the camera's landscape sizes.
        final int minW = (orientation == 0 || orientation == 180) ? w : h;
        final int minH = (orientation == 0 || orientation == 180) ? h : w;

        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        int bestW = supportedPictureSizes.get(0).width;
        int bestH = supportedPictureSizes.get(0).height;

        for (Camera.Size currentSize : supportedPictureSizes) {
            float ratio = (float) currentSize.width / currentSize.height;
            // A first listed size that is too small gives way to any size that is large enough.
            if ((bestW < minW || bestH < minH
                    || Math.abs(ratio - desiredRatio) <= Math.abs((float) bestW / bestH - desiredRatio)
                    && Math.abs((currentSize.width * currentSize.height) - desiredSize) <= Math.abs(bestW * bestH - desiredSize))
                    && currentSize.width >= minW && currentSize.height >= minH) {
                bestW = currentSize.width;
                bestH = currentSize.height;
            }
        }

        if (bestW < minW || bestH < minH)
        {
            // fallback
            setBestPictureSize(w, h, orientation);
            return;
        }

        parameters.setPictureSize(bestW, bestH);
    }
}
