package com.evrivio.genericxymirror;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Various image transforms that could be used in a some kind of image processing library.
 */
public class BitmapUtils {

    private static float clamp(float value, float bound) {
        return Math.min(bound, Math.max(-bound, value));
    }

    /**
     * Compute the inSampleSize applicable to @var options according to the requested @param reqWidth
     * and @param reqHeight, then raise it until the decoded image stays below the memory limit.
     * @param sdk Android SDK level; above 16 a larger memory limit is used.
     */
    public static int calculateInSampleSize(int sdk,
                                            BitmapFactory.Options options, int reqWidth, int reqHeight) {

        // The limit is compared against width times height times 4 bytes per pixel.
        float outOfMemLimit = 1000000;

        if(sdk>16){
            outOfMemLimit = 3500000;
        }



        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;

        // Ratio of the shorter side to its requested size
        int ratio;
        // The ratio uses the shorter side of the image against its requested size, so the decoded
        // image stays at least as large as requested on that side.
        if (height <= reqHeight && width <= reqWidth) {
            ratio = 1;
        } else if (width > height) {
            ratio = (int) Math.floor((float)height / reqHeight);
        } else {
            ratio = (int) Math.floor((float)width / reqWidth);
        }

        int inSampleSize = 1;
        if (ratio >= 1) {
            inSampleSize = ratio;
        }

        // Check if memory needed is too high
        while ((height / inSampleSize) * (width / inSampleSize) * 4 > outOfMemLimit) {
            inSampleSize++;
        }

        return inSampleSize;
    }

    public static int faceBrightness(Bitmap image, int step, FaceDetector.Face f){
        PointF c = new PointF();
        f.getMidPoint(c);
        float facesize = f.eyesDistance();
        // Takes a square around the face midpoint whose side is the eye distance; it must lie
        // inside the image or createBitmap throws.
        Bitmap faceonly = Bitmap.createBitmap(image,Math.round(c.x - (facesize /2)), Math.round(c.y - (facesize /2)), Math.round(facesize), Math.round(facesize));
        int imgw = faceonly.getWidth();
        int imgh = faceonly.getHeight();

        // The face square is sampled on a grid of about step by step points.
        float stepX = (float)imgw/step;
        float stepY = (float)imgh/step;

        float totr = 0f, totg = 0f, totb = 0f;

        int np = 0;
        for(float x = 0f; Math.round(x) < imgw; x += stepX){

            for(float y = 0f; Math.round(y) < imgh; y += stepY){

                np++;
                totr += Color.red(faceonly.getPixel(Math.round(x),Math.round(y)));
                totg += Color.green(faceonly.getPixel(Math.round(x),Math.round(y)));
                totb += Color.blue(faceonly.getPixel(Math.round(x),Math.round(y)));
            }

        }
        // Luma weights 0.3, 0.59 and 0.11 turn the mean colour into brightness.
        float outb = 0.3F * (totr / np) + 0.59F * (totg / np) + 0.11F * (totb / np);

        // Brightness is centred at 127 and scaled down by 1.7, giving about -75 to 75.
        return Math.round((outb-127)/1.7f);
    }



    /** Get Bitmap config of bitmap but in case it is null return default value. */
    public static Bitmap.Config getConfigOrDefault(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        if (config == null) {
            return Bitmap.Config.RGB_565;
        }
        return config;
    }

    /**
     * Helper function to load down sampled bitmap, specify the minimal desired dimensions.
     */
    public static Bitmap decodeResourceScaled(int sdk,
                                              Resources res, int resId, int minWidth, int minHeight,
                                              Bitmap.Config config, boolean maintainAspectRatio) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // With inJustDecodeBounds only outWidth and outHeight are filled; no pixels are decoded.
        BitmapFactory.decodeResource(res, resId, options);

        int targetWidth = minWidth;
        int targetHeight = minHeight;
        int tempTarget = 0;

        // Adjust target size based on aspect ratio
        if (maintainAspectRatio) {
            if (options.outWidth >= options.outHeight) {
                float imageRatio = (float)options.outHeight/(float)options.outWidth;
                float targetRatio = (float)targetHeight/(float)targetWidth;

                // A landscape image keeps the target width when it is relatively wider than the
                // target, otherwise the target height.
                if (imageRatio <= targetRatio) {
                    targetHeight =  Math.round(imageRatio*targetWidth);
                } else {
                    targetWidth = Math.round(targetHeight/imageRatio);
                }

            }
            else{
                // Portrait: the requested dimensions are used swapped
                float imageRatio = (float)options.outHeight / (float)options.outWidth;
                float targetRatio = (float)targetWidth / (float)targetHeight;

                if (imageRatio <= targetRatio) {
                    targetHeight =  Math.round(imageRatio*targetHeight);
                    targetWidth = minHeight;
                } else {
                    tempTarget = Math.round(targetWidth/imageRatio);
                    targetHeight = targetWidth;
                    targetWidth = tempTarget;
                }
            }
        }

        // Ensure image size is even; otherwise corresponding draw fails
        if (targetWidth % 2 != 0) {
            targetWidth++;
        }

        // Decode bitmap with inSampleSize set
        options.inSampleSize = calculateInSampleSize(sdk, options, minWidth, minHeight);
        options.inPreferredConfig = config;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeResource(res, resId, options);

        // Scale bitmap to new size calculated above
        return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
    }

    /**
     * Helper function to load down sampled bitmap, specify the minimal desired dimensions.
     */
    public static Bitmap decodeUriScaled(int sdk,
                                         Uri imageUri, Context context, int minWidth, int minHeight,
                                         Bitmap.Config config) throws IOException {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        InputStream imageStream = context.getContentResolver().openInputStream(imageUri);
        BitmapFactory.decodeStream(imageStream, null, options);
        // The stream is read twice, so it is reopened for the real decode.
        imageStream.close();


        int targetWidth = minWidth;
        int targetHeight = minHeight;
        int tempTarget = 0;

        // Adjust target size based on aspect ratio
        if (options.outWidth >= options.outHeight) {
            float imageRatio =  (float)options.outHeight / (float)options.outWidth;
            float targetRatio = (float)targetHeight / (float)targetWidth;

            if (imageRatio <= targetRatio) {
                targetHeight =  Math.round(imageRatio*targetWidth);
            } else {
                targetWidth = Math.round(targetHeight/imageRatio);
            }

        }
        else{
            // Portrait: the requested dimensions are used swapped
            float imageRatio = (float)options.outHeight / (float)options.outWidth;
            float targetRatio = (float)targetWidth / (float)targetHeight;

            if (imageRatio <= targetRatio) {
                targetHeight =  Math.round(imageRatio*targetHeight);
                targetWidth = minHeight;
            } else {
                tempTarget = Math.round(targetWidth/imageRatio);
                targetHeight = targetWidth;
                targetWidth = tempTarget;
            }
        }

        // Ensure image size is even; otherwise corresponding draw fails
        if (targetWidth % 2 != 0) {
            targetWidth++;
        }

        // Decode bitmap with inSampleSize set
        options.inSampleSize = calculateInSampleSize(sdk, options, minWidth, minHeight);
        options.inPreferredConfig = config;
        options.inJustDecodeBounds = false;
        imageStream = context.getContentResolver().openInputStream(imageUri);
        Bitmap bitmap = BitmapFactory.decodeStream(imageStream, null, options);
        imageStream.close();

        // Scale bitmap to new size calculated above
        if (bitmap != null) {
            return Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
        } else {
            return null;
        }
    }

    /**
     * Helper function to load down sampled bitmap, specify the minimal desired dimensions.
     */
    public static Bitmap decodeUriScaledDefault(int sdk,
                                                Uri imageUri, Context context, int minWidth,
                                                Bitmap.Config config) throws IOException {
        // The height is three quarters of the width, a 4:3 target.
        final int height = Math.round(minWidth*0.75f);
        return decodeUriScaled(sdk, imageUri, context, minWidth, height, config);
    }


    /** Applies the passed color values and returns a new bitmap with the result. */
    public static Bitmap applyColorMatrix(Bitmap source, float contrast, float brightness,
                                          float saturation, float hue) {
        Bitmap overlayBmp =
                Bitmap.createBitmap(source.getWidth(), source.getHeight(), getConfigOrDefault(source));
        Canvas canvas = new Canvas(overlayBmp);
        Paint paint = new Paint();

        // Build source rgb matrix from contrast and then brightness values
        final ColorMatrix rgbMatrix = new ColorMatrix(
                new float[]{
                        contrast, 0, 0, 0, brightness,
                        0, contrast, 0, 0, brightness,
                        0, 0, contrast, 0, brightness,
                        0, 0, 0, 1, 0});

        // Append saturation, then hue
        final ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        // Saturation is applied after contrast and brightness, and hue rotation last.
        rgbMatrix.postConcat(matrix);
        addHueRotation(rgbMatrix, hue);
        paint.setColorFilter(new ColorMatrixColorFilter(rgbMatrix));

        // Draw and apply filter onto canvas from source
        canvas.drawBitmap(source, 0, 0, paint);
        return overlayBmp;
    }

    public static Bitmap rotateBitmap(Bitmap source, float angle,
                                      boolean flipHorizontal, boolean flipVertical) {
        if(source == null){return null;}
        int w = source.getWidth();
        int h = source.getHeight();

        Matrix matrix = new Matrix();

        if (flipHorizontal) {
            // With a horizontal flip the rotation is reversed, then the image is mirrored and
            // shifted back into positive x.
            matrix.setRotate(-angle, w / 2, h / 2);
            matrix.postScale(-1.0f, 1.0f);
            matrix.postTranslate(w, 0);
        } else {
            matrix.setRotate(angle, w / 2, h / 2);
        }
        return Bitmap.createBitmap(source, 0, 0, w, h, matrix, true);
    }

    /** Applies the passed color values and returns a new bitmap with the result. */
    public static Bitmap applyColorAdjustment(Bitmap source, ColorAdjustment adjustment,
                                              float contrastAdjustment, float brightnessAdjustment, float saturationAdjustment,
                                              float hueAdjustment) {
        // The preset's contrast, brightness and saturation are offset by the adjustments; hue
        // comes only from the adjustment.
        return BitmapUtils.applyColorMatrix(source, (adjustment.contrast + contrastAdjustment),
                (adjustment.brightness + brightnessAdjustment), (adjustment.saturation + saturationAdjustment),
                hueAdjustment);
    }

    // Code to convert an original byte array of grayscale image data back
    // to a Bitmap for drawing to the screen
    public static Bitmap grayToBitmap(byte[] frameData, int origWidth,
                                      int origHeight, int targetWidth, int targetHeight, Bitmap.Config config) {
        // Based on original frame size and target sizes, determine sampling
        int[] rgbData = new int[targetHeight * targetWidth];
        double rowStep = (double) origWidth / (double) targetWidth;
        double colStep = (double) origHeight / (double) targetHeight;
        int currentOutputPixel = 0;
        // Apply nearest neighbor sampling for downsampling
        for (int row = 0; row < targetHeight; row++) {
            // Nearest-neighbour sampling: each output row picks a source row and steps across it
            // by the width ratio.
            int currentImageRow = (int)((double) row * colStep) * origWidth;
            double currentImageCoordinate = (double) currentImageRow;
            for (int col = 0; col < targetWidth; col++) {
                // Expand grayscale byte from image to RGB for Android drawing
                int currentPixelValue = (int)frameData[(int)currentImageCoordinate];
                currentImageCoordinate += rowStep;
                if (currentPixelValue<0){currentPixelValue+=256;}// move negative byte values into the upper range
                // 65793 is 0x010101, which copies the gray value into the red, green and blue
                // bytes.
                int currentPixelValueRgb = 65793*currentPixelValue;
                rgbData[currentOutputPixel++] = currentPixelValueRgb;
            }
        }
        // Construct Bitmap using the processed Array instead of reading the
        // Frame by reference
        Bitmap grayBitmap = Bitmap.createBitmap(rgbData, targetWidth, targetHeight,
                Bitmap.Config.RGB_565);
        return grayBitmap;
    }

    /**
     * Scales width and height by the smaller of the ratios x / width and y / height. If !expand,
     * then scaling will never increase the size of the rectangle.
     *
     * @param x Available width.
     * @param y Available height.
     * @param width Width that will be scaled.
     * @param height Height that will be scaled.
     * @param expand Is expanding allowed?
     * @param maintainEven Should image dimensions be made even?
     * @return Result scaled rectangle size, stored in a Point object.
     */
    public static Point scaleToFit(int x, int y, int width, int height, boolean expand,
                                   boolean maintainEven) {

        // The smaller ratio wins so the result fits inside x by y; example 1000x500 into 400x400
        // uses 0.4 and gives 400x200.
        float xratio = (float)x / (float)width;
        float yratio = (float)y / (float)height;
        int xres, yres;
        if (xratio < yratio) {
            if (x > width && !expand) {
                xres = width;
                yres = height;
            } else {
                xres = Math.round(width * xratio);
                yres = Math.round(height * xratio);
            }
        } else {
            if (y > height && !expand) {
                xres = width;
                yres = height;
            } else {
                xres = Math.round(width * yratio);
                yres = Math.round(height * yratio);
            }
        }

        // Ensure x size is even; otherwise corresponding draw fails
        if (maintainEven) {
            if (xres % 2 != 0) {
                xres++;
            }
        }

        return new Point(xres, yres);
    }


    /** Add a hue rotation to a color matrix. */
    private static void addHueRotation(final ColorMatrix cm,
                                       final float degrees) {
        // Degrees are clamped to -180..180 and converted to radians.
        final float radians = clamp(degrees, 180) / 180 * 3.1415927f;
        if (radians != 0f) {
            // don't do matrix multiplication if the angle is zero
            // store values so they won't get recalculated
            final float cos = (float) Math.cos(radians);
            final float sin = (float) Math.sin(radians);
            // convergence point of 3 channels (corresponding to YUV Y)
            final float a00 = 0.213f;
            final float a01 = 0.715f;
            final float a02 = 0.072f;

            final float[] mat = new float[]{a00 + cos * (1 - a00) + sin * (-a00), a01
                    + cos * (-a01) + sin * (-a01), a02 + cos * (-a02) + sin * (1 - a02),
                    0, 0, a00 + cos * (-a00) + sin * (0.143f), a01 + cos
                    * (1 - a01) + sin * (0.140f), a02 + cos * (-a02) + sin * (-0.283f),
                    0, 0, a00 + cos * (-a00) + sin * (-(1 - a00)), a01 + cos
                    * (-a01) + sin * a01, a02 + cos * (1 - a02) + sin * a02, 0, 0,
                    0f, 0f, 0f, 1f, 0f, 0f, 0f, 0f, 0f, 1f};

            cm.postConcat(new ColorMatrix(mat));
        }
    }



    /**
     * Find best rotation and flip so that bm1 matches most with bm2.
     * @return Int array containing two values, [rotationAngle, flipped], where flipped is 0 if a
     * flipped variant matched best and -1 otherwise.
     */
    public static int[] findBestRotation(Bitmap bm1, Bitmap bm2) {
        int bestAngle = 0;
        int candidateAngle = 0;
        int dFlipped = 0;

        // Find the better rotation with respect to the aspect ratio
        if ((bm1.getWidth() > bm1.getHeight() && bm2.getWidth() > bm2.getHeight())
                || (bm1.getWidth() <= bm1.getHeight() && bm2.getWidth() <= bm2.getHeight())) {
            // Proportionally equal -- go no further
        } else {
            bestAngle = 90;
            candidateAngle = 90;
            bm1 = rotateBitmap(bm1, 270, false, true);
        }
        // Each candidate is measured by hashDistance; -1 means a different orientation and is
        // never chosen.
        int dUnflipped = hashDistance(bm1, bm2);
        int dTop = dUnflipped;

        // 180 degree rotation
        candidateAngle += 180;
        candidateAngle %= 360;
        // Each step turns the previous temporary bitmap, not bm1, so the transforms build up.
        Bitmap bmTemp = rotateBitmap(bm1, 180, false, true);
        int d180 = hashDistance(bmTemp, bm2);
        if (d180 != -1 && d180 < dTop) {
            dTop = d180;
            bestAngle = candidateAngle;
        }

        // 180 degree rotation AND flipped
        candidateAngle += 180;
        candidateAngle %= 360;
        bmTemp = rotateBitmap(bmTemp, 180, true, true);
        int dTF = hashDistance(bmTemp, bm2);
        if (dTF != -1 && dTF < dTop) {
            dTop = dTF;
            bestAngle = candidateAngle;
            dFlipped = 0;
        } else {
            dFlipped = -1;
        }

        // Flipped
        candidateAngle += 180;
        candidateAngle %= 360;
        bmTemp = rotateBitmap(bmTemp, 180, false, true);
        int dF = hashDistance(bmTemp, bm2);
        if (dF != -1 && dF < dTop) {
            dTop = dF;
            bestAngle = candidateAngle;
            dFlipped = 0;
        }

        // Return best angle and flipped status
        return new int[] {bestAngle, dFlipped};
    }

    /** Sum of grayscale differences between bm1 and bm2 on a sample grid, or -1 if their orientations differ. */
    private static int hashDistance (Bitmap bm1, Bitmap bm2) {
        int distance = 0;

        // Only compare bitmaps with the same orientation
        if ((bm1.getWidth() > bm1.getHeight() && bm2.getWidth() > bm2.getHeight())
                || (bm1.getWidth() <= bm1.getHeight() && bm2.getWidth() <= bm2.getHeight())) {

            // Calculate grid sizes and offsets
            final float gridSize1X = (float)bm1.getWidth()/8f;
            final float gridSize1Y = (float)bm1.getHeight()/8f;
            final float gridSize2X = (float)bm2.getWidth()/8f;
            final float gridSize2Y = (float)bm2.getHeight()/8f;

            // Compare images by sampling positions within a uniform grid
            for (float x = 1; x < 8; x++) {
                for (float y = 1; y < 8; y++) {
                    int gridPoint1 = bm1.getPixel(Math.round(x * gridSize1X), Math.round(y * gridSize1Y));
                    int gridPoint2 = bm2.getPixel(Math.round(x * gridSize2X), Math.round(y * gridSize2Y));

                    int grayScale1 = Math.round(Color.red(gridPoint1)  * 0.3f + Color.green(gridPoint1)  * 0.59f
                            + Color.blue(gridPoint1) * 0.11f);
                    int grayScale2 = Math.round(Color.red(gridPoint2)  * 0.3f + Color.green(gridPoint2)  * 0.59f
                            + Color.blue(gridPoint2) * 0.11f);

                    // The distance is the sum of absolute gray differences over the 49 points,
                    // from 0 to 49*255.
                    distance += Math.abs(grayScale1 - grayScale2);
                }
            }
        } else {
            // Otherwise, reject ratio modifications and continue
            distance = -1;
        }

        return distance;
    }

    public static float faceContrast(Bitmap image, int step, FaceDetector.Face f){
        PointF c = new PointF();
        f.getMidPoint(c);
        float facesize = f.eyesDistance();
        Bitmap faceonly = Bitmap.createBitmap(image,Math.round(c.x - (facesize /2)), Math.round(c.y - (facesize /2)), Math.round(facesize), Math.round(facesize));
        int imgw = faceonly.getWidth();
        int imgh = faceonly.getHeight();

        float stepX = (float)imgw/step;
        float stepY = (float)imgh/step;

        float totr = 0f, totg = 0f, totb = 0f;

        int np = 0;
        for(float x = 0f; Math.round(x) < imgw; x += stepX){

            for(float y = 0f; Math.round(y) < imgh; y += stepY){
                np++;
                totr += Color.red(faceonly.getPixel(Math.round(x),Math.round(y)));
                totg += Color.green(faceonly.getPixel(Math.round(x),Math.round(y)));
                totb += Color.blue(faceonly.getPixel(Math.round(x),Math.round(y)));
            }

        }
        // The sums become per-channel means, used as the centre for the variance pass.
        totr /= np;
        totg /= np;
        totb /= np;

        float redSquares = 0f;
        float greenSquares = 0f;
        float blueSquares = 0f;

        for(float x = 0f; Math.round(x) < imgw; x += stepX){

            for(float y = 0f; Math.round(y) < imgh; y += stepY){

                // Differences are scaled to 0..1 before squaring, so each variance stays below 1.
                redSquares = (float) (redSquares + Math.pow(((float)Color.red(faceonly.getPixel(Math.round(x),Math.round(y)))- totr)/255.0f, 2.0));
                greenSquares = (float) (greenSquares + Math.pow(((float)Color.green(faceonly.getPixel(Math.round(x),Math.round(y)))- totg)/255.0f, 2.0));
                blueSquares = (float) (blueSquares + Math.pow(((float)Color.blue(faceonly.getPixel(Math.round(x),Math.round(y)))- totb)/255.0f, 2.0));
            }
        }
        float redVariance = redSquares / np ;
        float greenVariance = greenSquares / np ;
        float blueVariance = blueSquares / np ;

        // Per-channel variances are weighted like luma and multiplied by 10.
        return (0.3f * redVariance + 0.59f * greenVariance + 0.11f * blueVariance)*10;


    }

}
