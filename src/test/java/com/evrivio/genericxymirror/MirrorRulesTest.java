/*
 * Checks helpers directly, without starting an activity: Sprite centring and clamping,
 * BitmapUtils' face brightness and contrast, the gray-frame conversion and rotation. Native
 * graphics mode makes drawn and read pixels real, so the expected values are exact colours and
 * measured numbers.
 */
package com.evrivio.genericxymirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The rules the live mirror rests on: sprite placement, face colour measures, frame bitmaps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorRulesTest {

    @Test
    public void spriteIsCentredAndKeptInsideWithHalfItsSizeAllowedOut() {
        Sprite sprite = new Sprite(100, 1.0f, 50f);
        sprite.width = 40;
        sprite.height = 20;
        // Centring subtracts half the size: 50 - 40/2 = 30 and 60 - 20/2 = 50.
        sprite.setCenteredPosition(50, 60);
        assertEquals(30, sprite.x);
        assertEquals(50, sprite.y);

        Rect bounds = new Rect(0, 0, 100, 100);
        sprite.keepInside(bounds); // inside: stays
        assertEquals(30, sprite.x);
        assertEquals(50, sprite.y);
        sprite.setPosition(-100, -100); // far up left: pinned half out, plus padding
        sprite.keepInside(bounds);
        // Half the width out gives -20, and adding 5 gives -15; vertically, -10 + 5 = -5.
        assertEquals(-20 + 5, sprite.x);
        assertEquals(-10 + 5, sprite.y);
        sprite.setPosition(300, 300); // far down right: right edge at right + width/2
        sprite.keepInside(bounds);
        // Here the sprite may stick out by half its size: x = 100 + 20 - 40 = 80 and y = 100 + 10
        // - 20 = 90, with no extra padding.
        assertEquals(100 + 20 - 40, sprite.x);
        assertEquals(100 + 10 - 20, sprite.y);
    }

    @Test
    public void faceBrightnessAndContrastMeasureOnlyTheFaceSquare() {
        // White picture; the face square (eye distance 40 around 50,50) is half black, half grey 200.
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(picture);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        // An eye distance of 40 around 50,50 gives the square 30..70; its left half is black and
        // its right half grey 200.
        canvas.drawRect(30, 30, 50, 70, paint);
        paint.setColor(Color.rgb(200, 200, 200));
        canvas.drawRect(50, 30, 70, 70, paint);

        android.media.FaceDetector.Face face = FaceDetectorTestShadow.face(50, 50, 40);
        // The square's mean is (0 + 200) / 2 = 100; 100 - 127 = -27, which divided by 1.7 is about
        // -15.9 and rounds to -16.
        assertEquals(Math.round((100 - 127) / 1.7f), BitmapUtils.faceBrightness(picture, 10, face));
        float deviation = 100 / 255f;
        // Every pixel lies 100 from that mean, so the squared normalised deviation is (100/255)^2,
        // about 0.154, and times 10 it is about 1.54.
        assertEquals(deviation * deviation * 10, BitmapUtils.faceContrast(picture, 10, face), 0.001f);
    }

    @Test
    public void grayToBitmapReadsBytesAsUnsigned() {
        // As Java bytes, 0xFF and 0x80 are -1 and -128; read unsigned, they are 255 and 128.
        byte[] frame = {(byte) 0xFF, (byte) 0x80, 0x40, 0x00};
        Bitmap gray = BitmapUtils.grayToBitmap(frame, 4, 1, 4, 1, Bitmap.Config.RGB_565);
        assertEquals(Color.WHITE, gray.getPixel(0, 0));
        int half = gray.getPixel(1, 0); // 128 (RGB 565 keeps 5 bits of red and blue)
        assertTrue(Color.red(half) >= 128 && Color.red(half) < 136);
        assertTrue(Color.green(half) >= 128 && Color.green(half) < 132);
        // A value of 64 survives RGB 565's 6-bit green channel to within 2.
        assertEquals(64, Color.green(gray.getPixel(2, 0)), 2);
        assertEquals(Color.BLACK, gray.getPixel(3, 0));
    }

    @Test
    public void rotateBitmapTurnsAndMirrors() {
        Bitmap source = Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        source.setPixel(0, 0, Color.RED);

        Bitmap turned = BitmapUtils.rotateBitmap(source, 90, false, false);
        assertEquals(2, turned.getWidth());
        assertEquals(4, turned.getHeight());
        // Turning a 4 by 2 bitmap by 90 gives a 2 by 4 bitmap, and the top left pixel ends up at x
        // 1, y 0.
        assertEquals(Color.RED, turned.getPixel(1, 0)); // top left goes to top right

        Bitmap mirrored = BitmapUtils.rotateBitmap(source, 0, true, false);
        // Mirroring alone sends x 0 to x 3 on a 4 pixel row.
        assertEquals(Color.RED, mirrored.getPixel(3, 0));
        assertEquals(Color.BLUE, mirrored.getPixel(0, 0));

        Bitmap frontCamera = BitmapUtils.rotateBitmap(source, 90, true, false);
        assertEquals(Color.RED, frontCamera.getPixel(1, 3)); // turned back 90, then mirrored
    }
}
