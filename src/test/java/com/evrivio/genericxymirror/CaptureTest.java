/*
 * A whole capture is run through MainActivity's buttons, with shadows standing in for the
 * JPEG-producing camera, the print manager and PDF output. setUp clears the static print-shadow
 * fields, mounts external storage and points pictures at the folder where accepted shots land.
 * takePicture feeds a preview frame and a JPEG of the same four-quadrant scene, so shot-to-preview
 * alignment can be checked by sampling grays. Each test then presses one share-bar button and
 * checks the saved file, the caller's result, the printed page or, through assertLivePreview, the
 * return to live preview.
 */
package com.evrivio.genericxymirror;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.*;
import android.hardware.Camera;
import android.media.MediaActionSound;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.print.PrintDocumentInfo;
import android.provider.MediaStore;
import android.view.View;

import com.evrivio.mustachemirror.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** Taking a picture through MainActivity's buttons, then accept, answer, share, print or cancel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {JpegCameraTestShadow.class, PrintManagerTestShadow.class, PdfDocumentTestShadow.class})
public class CaptureTest {
    private MainActivity activity;
    // The preview view as drawn right after the shot. It is used to locate the overlay and its
    // colour on screen.
    private Bitmap screen;
    private File pictures;

    @Before
    public void setUp() {
        MirrorTestStart.resetSettings();
        // Static shadow fields survive between tests, so they are cleared to keep a test from
        // seeing an earlier test's print job.
        PrintManagerTestShadow.adapter = null;
        PrintManagerTestShadow.written = null;
        // Mounted storage is the normal case. The storage test switches to removed before taking
        // its picture.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MustacheMirror");
    }

    /** Starts MainActivity with the intent and adds the overlay at the centre. */
    private void start(Intent intent) {
        MirrorTestStart.addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
        activity = MirrorTestStart.start(intent);
        // Adds the overlay at the centre, so accepted pictures have something to composite.
        click(R.id.btn1_add_cloud_manually);
    }

    private void takePicture(Intent intent) {
        start(intent);
        takePicture();
    }

    /** The scene's gray at (x, y) of a w x h frame: four quadrants. */
    private static int sceneGray(int x, int y, int w, int h) {
        // The quadrants are 40, 120, 140 and 220, all distinct. A turned or mirrored shot
        // therefore puts the wrong gray at some sampled point.
        return (x < w / 2 ? 40 : 120) + (y < h / 2 ? 0 : 100);
    }

    /**
     * Shows a preview frame of the scene, takes a picture of the same scene at the camera's
     * picture size and draws the overlay view.
     */
    private void takePicture() {
        int w = activity.previewWidth, h = activity.previewHeight;
        // NV21 holds w*h luma bytes, then w*h/2 interleaved chroma bytes, so 640x480 takes 460800
        // bytes. Chroma 128 is neutral, so the frame is pure gray.
        byte[] nv21 = new byte[w * h * 3 / 2];
        java.util.Arrays.fill(nv21, (byte) 128);
        // Only the luma plane carries the scene.
        for (int i = 0; i < w * h; i++) {
            nv21[i] = (byte) sceneGray(i % w, i / w, w, h);
        }
        // The JPEG is built at whatever picture size the chosen resolution put into the camera, so
        // its pixel count matches a real shot.
        Camera.Size size = activity.camera.getParameters().getPictureSize();
        int[] pixels = new int[size.width * size.height];
        for (int i = 0; i < pixels.length; i++) {
            int gray = sceneGray(i % size.width, i / size.width, size.width, size.height);
            pixels[i] = Color.rgb(gray, gray, gray);
        }
        Bitmap scene = Bitmap.createBitmap(pixels, size.width, size.height, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        scene.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
        JpegCameraTestShadow.jpeg = jpeg.toByteArray();
        // The preview frame arrives before the shutter button, so a frame exists for the shot to
        // be aligned against.
        shadowOf(activity.camera).invokePreviewCallback(nv21);
        click(R.id.btl1_camera);
        screen = Bitmap.createBitmap(activity.previewView.getWidth(), activity.previewView.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawn after the click, so the overlay stands where it was when the picture was taken.
        activity.previewView.draw(new Canvas(screen));
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // idle runs only tasks already due and does not advance the clock the way idleFor does.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertColour(int expected, int actual) {
        // shift takes 0, 8 and 16, so blue, green and red are compared and alpha is not. The
        // 24-per-channel slack absorbs JPEG loss.
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals(Integer.toHexString(actual), (expected >> shift) & 0xff, (actual >> shift) & 0xff, 24);
        }
    }

    private static int gray(Bitmap bitmap, float fx, float fy) {
        // Fractional coordinates let the same relative point be compared across bitmaps of
        // different sizes. Green alone suffices because the scene is gray.
        return Color.green(bitmap.getPixel(Math.round(fx * bitmap.getWidth()), Math.round(fy * bitmap.getHeight())));
    }

    private void assertLivePreview() {
        // These four checks together mean live preview: state 1, orientation no longer locked,
        // shot view hidden, camera previewing.
        assertEquals(1, activity.appState);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertEquals(View.GONE, activity.shotView.getVisibility());
        assertTrue(shadowOf(activity.camera).isPreviewing());
    }

    private File onlyPicture() {
        // Exactly one file is expected, and it must decode and have been handed to the media
        // scanner.
        File[] files = pictures.listFiles();
        assertEquals(1, files.length);
        assertNotNull(BitmapFactory.decodeFile(files[0].getPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[0].getAbsolutePath()));
        return files[0];
    }

    @Test
    public void cameraLocksOrientationAndShowsTheShotAlignedWithThePreview() throws Exception {
        takePicture(new Intent(Intent.ACTION_MAIN));
        // Orientation is locked while the shot is on show.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LOCKED, activity.getRequestedOrientation());
        assertEquals(1, ShadowMediaActionSound.getPlayCount(MediaActionSound.SHUTTER_CLICK));
        assertEquals(MainActivity.getOutputFile(0), activity.outputFile);
        // The temporary output file holds the camera's JPEG byte for byte.
        assertArrayEquals(JpegCameraTestShadow.jpeg, Files.readAllBytes(activity.outputFile.toPath()));
        assertNotNull(activity.thumbnail);
        // Three quadrants at matching fractions must agree within 10 gray levels. Since every
        // quadrant differs, this shows the shot was turned and mirrored to match the preview.
        for (float[] at : new float[][] {{0.25f, 0.25f}, {0.75f, 0.25f}, {0.25f, 0.75f}}) {
            assertEquals(gray(activity.previewBitmap, at[0], at[1]), gray(activity.shotBitmap, at[0], at[1]), 10);
        }
        assertEquals(View.VISIBLE, activity.shotView.getVisibility());
        assertEquals(2, activity.appState);
        assertEquals(View.VISIBLE, activity.shareBar.getVisibility());
    }

    @Test
    public void acceptSavesThePictureAtTheResolutionWithTheOverlayWhereItStood() throws Exception {
        start(new Intent(Intent.ACTION_MAIN));
        // The sizes must be in place before the resolution is chosen, because the choice picks
        // from this list.
        activity.parameters.set("picture-size-values", "640x480,1024x768");
        click(R.id.btl1_camera_resolution);
        click(R.id.btl3_resolution_640);
        takePicture();
        click(R.id.btl1s_accept);
        Bitmap saved = BitmapFactory.decodeFile(onlyPicture().getPath());
        // Resolution 640 yields a 640x480 picture, which is saved turned to portrait.
        assertEquals("480x640", saved.getWidth() + "x" + saved.getHeight());
        // Removed so the next onlyPicture again finds exactly one file.
        onlyPicture().delete();

        click(R.id.btl1_camera_resolution);
        click(R.id.btl3_resolution_1024);
        takePicture();
        Bitmap shot = activity.shotBitmap;
        Rect place = activity.pictureBounds;
        Point overlay = null; // a point inside the overlay's opaque part
        // The loop scans the screen row by row. w stops four short of the width, so x + 4 stays
        // inside the bitmap.
        for (int i = 0, w = screen.getWidth() - 4; overlay == null; i++) {
            int x = i % w, y = i / w;
            // Alpha is 255 in the AND of three pixels only when each is fully opaque. The point
            // taken therefore lies between two opaque diagonal neighbours, not on an edge.
            if (Color.alpha(screen.getPixel(x, y) & screen.getPixel(x + 2, y + 2) & screen.getPixel(x + 4, y + 4)) == 255) {
                overlay = new Point(x + 2, y + 2);
            }
        }
        // The overlay point is mapped to fractions of pictureBounds, the shot's place on screen,
        // so it can be located in the saved full-size picture.
        float fx = (overlay.x - place.left) / (float) place.width(), fy = (overlay.y - place.top) / (float) place.height();
        File temp = activity.outputFile;
        click(R.id.btl1s_accept);

        // Accept removes the temporary output file after writing the final picture.
        assertFalse(temp.exists());
        saved = BitmapFactory.decodeFile(onlyPicture().getPath());
        // Resolution 1024 yields 1024x768, saved portrait.
        assertEquals("768x1024", saved.getWidth() + "x" + saved.getHeight());
        int ox = Math.round(fx * saved.getWidth()), oy = Math.round(fy * saved.getHeight());
        // The overlay must differ from the scene under it by over 60 gray levels. Otherwise the
        // next colour check could pass without any overlay.
        assertTrue(Math.abs(Color.green(screen.getPixel(overlay.x, overlay.y)) - gray(shot, fx, fy)) > 60);
        assertColour(screen.getPixel(overlay.x, overlay.y), saved.getPixel(ox, oy));
        assertColour(shot.getPixel(shot.getWidth() / 4, shot.getHeight() / 4), saved.getPixel(saved.getWidth() / 4, saved.getHeight() / 4));
        assertLivePreview();
    }

    @Test
    public void imageCaptureAnswersTheCallerAtItsUriOrInline() throws Exception {
        File answer = new File(Files.createTempDirectory("caller").toFile(), "answer.jpg");
        // With EXTRA_OUTPUT the picture goes to the caller's file.
        takePicture(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(answer)));
        int width = 600; // the 800x600 picture at the default resolution, in portrait
        click(R.id.btl1s_accept);
        assertEquals(width, BitmapFactory.decodeFile(answer.getPath()).getWidth());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // Without EXTRA_OUTPUT the picture comes back as a bitmap in the result's "data" extra.
        takePicture(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        click(R.id.btl1s_accept);
        Bitmap inline = shadowOf(activity).getResultIntent().getParcelableExtra("data");
        assertEquals(width, inline.getWidth());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // In both answer modes the pictures folder stays empty.
        assertEquals(0, pictures.list().length);
    }

    @Test
    public void shareSendsTheSavedPictureThroughAChooser() throws Exception {
        takePicture(new Intent(Intent.ACTION_MAIN));
        click(R.id.btl1s_share);
        // Share first saves the picture, then wraps an ACTION_SEND intent in a chooser.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.fromFile(onlyPicture()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void printHandsTheSavedPictureToThePrintManagerAndRestartsThePreview() throws Exception {
        takePicture(new Intent(Intent.ACTION_MAIN));
        click(R.id.btl1s_print);
        File saved = onlyPicture();
        // The adapter handed to the print manager refers to the same saved file.
        assertEquals(saved, ((PicturePrintAdapter) PrintManagerTestShadow.adapter).file);
        PrintDocumentInfo info = PrintManagerTestShadow.info;
        assertEquals(saved.getName(), info.getName());
        assertEquals(1, info.getPageCount());
        assertEquals(PrintDocumentInfo.CONTENT_TYPE_PHOTO, info.getContentType());
        // The page holds the picture inside its half-inch (36 point) margins.
        Bitmap page = BitmapFactory.decodeFile(PrintManagerTestShadow.written.getPath());
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The test reads (20, 20) as margin and (40, 40) as the picture's corner area, compared
        // with the saved picture's pixel (4, 4).
        assertEquals(Color.WHITE, page.getPixel(20, 20));
        assertColour(picture.getPixel(4, 4), page.getPixel(40, 40));
        assertLivePreview();
    }

    @Test
    public void cancelLeavesNoFileAndReturnsToLivePreview() throws Exception {
        takePicture(new Intent(Intent.ACTION_MAIN));
        // Cancel discards the shot without saving.
        click(R.id.btl1s_cancel);
        assertEquals(0, pictures.list().length);
        assertLivePreview();
    }

    /** Without storage the shot can't be kept: the user is back in live preview and told when saving. */
    @Test
    public void withoutStorageNothingIsWrittenAndTheUserCanGoOn() throws Exception {
        // Storage goes missing before the shot. getOutputFile then returns null, and the activity
        // falls back to live preview.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        takePicture(new Intent(Intent.ACTION_MAIN));
        assertNull(MainActivity.getOutputFile(0));
        assertLivePreview();

        // Saving fails with null and shows the error_not_enough_memory toast.
        assertNull(MainActivity.saveBitmap(activity, screen, 1));
        assertEquals(activity.getString(R.string.error_not_enough_memory), ShadowToast.getTextOfLatestToast());
    }
}
