package com.evrivio.genericxymirror;

/**
 * One overlay of the catalog: where it sits on the face and its preset colour values.
 */
public class ColorAdjustment {
    // Offset from the face centre and size, as fractions of the 4*zoom square the overlay is
    // laid out in.
    public final float x;
    public final float y;
    public final float width;
    public final float height;
    public final float contrast;
    public final int brightness;
    public final float saturation;
    public final int resourceId;

    ColorAdjustment(OverlayCatalog catalog, float x, float y, float width, float height,
                    float contrast, int brightness, float saturation, int resourceId) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.contrast = contrast;
        this.brightness = brightness;
        this.saturation = saturation;
        this.resourceId = resourceId;
    }
}
