/*
 * Drives MainActivity's live loop under native graphics, with FaceDetectorTestShadow deciding what
 * each detection finds. Each frame call pushes one zero-filled preview buffer through the camera's
 * preview callback and then draws previewView into an offscreen bitmap, so detection and drawing
 * each run once per call. The tests then read the activity's fields: face count, overlay opacity,
 * the sprite's size and place, the anchor, the lock state and the hint.
 */
package com.evrivio.genericxymirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.evrivio.mustachemirror.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The live loop: preview frames, the face found in them, and the overlay drawn on it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = FaceDetectorTestShadow.class)
public class LiveMirrorTest {
    MainActivity activity;

    @Before
    public void start() {
        // The face field is static and outlives each test, so it is cleared before the activity
        // starts.
        FaceDetectorTestShadow.face = null;
        activity = MirrorTestStart.startWithFrontCamera();
    }

    /** One black preview frame through the camera, then one drawing of the overlay view. */
    void frame() {
        // Width times height times 3/2 is the byte size of a YUV 4:2:0 preview frame; all-zero
        // bytes give zero luma, a black picture.
        shadowOf(activity.camera).invokePreviewCallback(new byte[activity.previewWidth * activity.previewHeight * 3 / 2]);
        View view = activity.previewView;
        // Relies on setup having laid out the view, since a zero width or height makes
        // createBitmap throw.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Asserts the overlay sprite is a 4*zoom square (times the item's size) centred at the point plus the item's offset. */
    void assertSpriteAt(float centreX, float centreY, float zoom) {
        ColorAdjustment item = activity.currentSet[activity.imageIndex];
        Sprite sprite = activity.cloudSprite;
        // The zoom is rounded before scaling: a zoom of 30.4 gives a 120 pixel square, and an item
        // width of 1.5 then gives a 180 pixel sprite.
        float square = 4 * Math.round(zoom);
        assertEquals(square * item.width, sprite.width, 0.01f);
        assertEquals(square * item.height, sprite.height, 0.01f);
        // The sprite's position is in whole pixels, so its centre is checked to within 1.5.
        assertEquals(centreX + item.x * square, sprite.x + sprite.width / 2, 1.5f);
        assertEquals(centreY + item.y * square, sprite.y + sprite.height / 2, 1.5f);
    }

    void assertLockIcon(int resId) {
        assertEquals(resId, shadowOf(((ImageView) activity.findViewById(R.id.btl1_lock)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void overlayFollowsTheFaceAndFadesWhenItIsLost() {
        // The mid point 80,100 and the eye distance 30 are in previewBitmap pixels.
        FaceDetectorTestShadow.face = FaceDetectorTestShadow.face(80, 100, 30);
        for (int i = 0; i < 4; i++) {
            frame();
        }
        assertEquals(1, activity.faceCount);
        assertEquals(100, activity.cloudOpacity);
        assertEquals(-75, activity.brightness); // a black face
        assertEquals(View.GONE, activity.hintView.getVisibility());
        // The face is in previewBitmap pixels (upright 240x320); the view scales it.
        float w = activity.previewView.getWidth(), h = activity.previewView.getHeight();
        assertEquals(240, activity.previewBitmap.getWidth());
        assertEquals(320, activity.previewBitmap.getHeight());
        // With a 480 pixel wide view, the expected centre x is 160 and the zoom 60, which gives a
        // 240 pixel square.
        assertSpriteAt(80 * w / 240, 100 * h / 320, 30 * w / 240);

        FaceDetectorTestShadow.face = null;
        frame();
        // Each frame without a face lowers opacity by 20: from 100 to 80, then 60, 40, 20 and 0
        // over the next four frames.
        assertEquals(80, activity.cloudOpacity);
        for (int i = 0; i < 4; i++) {
            frame();
        }
        assertEquals(0, activity.cloudOpacity);
        frame(); // the drawing after the overlay is gone shows the hint
        assertEquals(View.VISIBLE, activity.hintView.getVisibility());
        assertEquals(activity.getString(R.string.hint_no_face), activity.hintView.getText().toString());
    }

    @Test
    public void addManuallyPlacesALockedOverlayAtTheCentreAndLockUnlocksIt() {
        frame();
        assertEquals(0, activity.cloudOpacity);
        activity.findViewById(R.id.btn1_add_cloud_manually).performClick();
        frame();
        float w = activity.previewView.getWidth(), h = activity.previewView.getHeight();
        // A manual add anchors the overlay at the view centre, to within a pixel.
        assertEquals(w / 2, activity.anchorX, 1);
        assertEquals(h / 2, activity.anchorY, 1);
        assertTrue(activity.locked);
        assertEquals(100, activity.cloudOpacity);
        // A manual overlay's zoom is a sixth of the shorter view side; on a 480 by 800 view that
        // is 80, a 320 pixel square.
        assertSpriteAt(activity.anchorX, activity.anchorY, Math.min(w, h) / 6);
        assertLockIcon(R.drawable.ic_lock);

        activity.findViewById(R.id.btl1_lock).performClick();
        assertFalse(activity.locked);
        assertLockIcon(R.drawable.ic_unlock);
        frame(); // back to face tracking: with no face the overlay fades
        // Unlocked and with no face, one frame takes opacity one step down from 100.
        assertEquals(80, activity.cloudOpacity);
    }

    @Test
    public void dragMovesTheOverlayAndPinchScalesIt() {
        activity.findViewById(R.id.btn1_add_cloud_manually).performClick();
        frame();
        Sprite sprite = activity.cloudSprite;
        // The sprite's place before the drag; the drag should move it by the finger's offset.
        int x = sprite.x, y = sprite.y;
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // The finger moves 30 right and 20 down, so the sprite should move by the same amounts.
        touch(MotionEvent.ACTION_MOVE, 130, 120);
        frame();
        assertEquals(x + 30, sprite.x, 1);
        assertEquals(y + 20, sprite.y, 1);

        // The first two-pointer move sets a 50 pixel span and the next widens it to 100, so the
        // scale should be 100/50 = 2.
        touch(MotionEvent.ACTION_MOVE, 130, 120, 180, 120);
        frame();
        touch(MotionEvent.ACTION_MOVE, 130, 120, 230, 120);
        frame();
        assertEquals(2.0f, sprite.scaleX, 0.01f);
    }

    /** Hands the overlay view a touch with one or two pointers given as x, y pairs. */
    void touch(int action, float... xy) {
        // Integer division drops an unpaired last value.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Both the x and y precision are 1, so the coordinates are taken as given.
        MotionEvent event = MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
        // Calls the view's touch listener method directly instead of dispatching the event through
        // the view tree.
        activity.previewView.onTouch(activity.previewView, event);
    }
}
