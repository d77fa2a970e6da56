package com.evrivio.genericxymirror;

import static org.junit.Assert.*;

import android.graphics.*;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The picture rules a capture rests on: alignment, fitting, scaled decoding. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureRulesTest {

    /** A w x h picture of four quadrants of different gray. */
    private static Bitmap quadrants(int w, int h) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        int[] grays = {40, 120, 140, 220};
        for (int i = 0; i < 4; i++) {
            paint.setColor(Color.rgb(grays[i], grays[i], grays[i]));
            canvas.drawRect(i % 2 * w / 2, i / 2 * h / 2, (i % 2 + 1) * w / 2, (i / 2 + 1) * h / 2, paint);
        }
        return bitmap;
    }

    /** findBestRotation(preview, shot) gives the turn (and mirror, flag 0) that brings the shot back to the preview. */
    @Test
    public void findBestRotationFindsTurnedAndMirroredCopies() {
        Bitmap preview = quadrants(80, 60);
        for (int angle : new int[] {0, 90, 180, 270}) {
            Bitmap turned = BitmapUtils.rotateBitmap(preview, angle, false, false);
            assertArrayEquals("turned " + angle, new int[] {(360 - angle) % 360, -1}, BitmapUtils.findBestRotation(preview, turned));
        }
        Bitmap mirrored = BitmapUtils.rotateBitmap(preview, 0, true, false);
        assertArrayEquals(new int[] {0, 0}, BitmapUtils.findBestRotation(preview, mirrored));
    }

    @Test
    public void scaleToFitFitsInsideAndExpandsOnlyWhenAllowed() {
        assertEquals(new Point(400, 200), BitmapUtils.scaleToFit(400, 400, 1000, 500, false, false));
        assertEquals(new Point(200, 400), BitmapUtils.scaleToFit(400, 400, 500, 1000, false, false));
        assertEquals(new Point(400, 200), BitmapUtils.scaleToFit(400, 400, 100, 50, true, false));
        assertEquals(new Point(100, 50), BitmapUtils.scaleToFit(400, 400, 100, 50, false, false));
        assertEquals(new Point(334, 333), BitmapUtils.scaleToFit(333, 333, 10, 10, true, true));
    }

    /**
     * The sample size is the shorter side's ratio to its request, raised while the decoded image
     * would pass 3.5 MB (1 MB up to SDK 16); decodeUriScaled then scales to the requested size,
     * turned for a portrait picture.
     */
    @Test
    public void decodeUriScaledSamplesALargeJpegDownToTheRequest() throws Exception {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.outWidth = 2000;
        options.outHeight = 1500;
        assertEquals(5, BitmapUtils.calculateInSampleSize(35, options, 400, 300));
        assertEquals(2, BitmapUtils.calculateInSampleSize(35, options, 1000, 1000));
        assertEquals(4, BitmapUtils.calculateInSampleSize(16, options, 1000, 1000));

        for (int[] size : new int[][] {{2000, 1500, 400, 300}, {1500, 2000, 300, 400}}) {
            File file = File.createTempFile("large", ".jpg");
            FileOutputStream out = new FileOutputStream(file);
            quadrants(size[0], size[1]).compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
            Bitmap decoded = BitmapUtils.decodeUriScaled(35, Uri.fromFile(file), RuntimeEnvironment.getApplication(),
                    400, 300, Bitmap.Config.ARGB_8888);
            assertEquals(size[2], decoded.getWidth());
            assertEquals(size[3], decoded.getHeight());
            assertEquals(220, Color.green(decoded.getPixel(size[2] * 3 / 4, size[3] * 3 / 4)), 8);
        }
    }
}
