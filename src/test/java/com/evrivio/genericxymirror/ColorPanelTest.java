/*
 * The colour panel is covered here: opening and closing it, bar positions becoming brightness,
 * contrast, saturation and hue, and the drawn overlay changing with them. The panel's placement in
 * portrait and landscape is checked, as is BitmapUtils' colour-matrix arithmetic. A front camera
 * with orientation 0 is registered before each test. Helpers touch a bar at a fraction of its
 * track and sample the colour CloudView draws at the overlay's centre.
 */
package com.evrivio.genericxymirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.evrivio.mustachemirror.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ColorPanelTest {
    private MainActivity activity;

    @Before
    public void registerFrontCamera() {
        MirrorTestStart.resetSettings();
        MirrorTestStart.addCamera(0, Camera.CameraInfo.CAMERA_FACING_FRONT, 0);
    }

    private MainActivity start() {
        activity = MirrorTestStart.start(MirrorTestStart.LAUNCH);
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** A finger put down and lifted at the given fraction of the bar's track. */
    private static void touch(SeekBar bar, float fraction) {
        // The fraction spans the track between the paddings, so 0 lands on the left end and 1 on
        // the right end.
        float x = bar.getPaddingLeft() + fraction * (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight());
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        // A down and an up at the same x, 50 ms apart, make the bar jump to that position as a tap
        // would.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        // Lets progress listeners and redraws run before the caller reads values or pixels.
        idle();
    }

    /** The colour CloudView draws at the centre of the overlay. */
    private int overlayCentre() {
        CloudView view = activity.previewView;
        Bitmap screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(screen));
        Sprite s = activity.cloudSprite;
        // The centre of the sprite's rectangle in view coordinates.
        return screen.getPixel(Math.round(s.x + s.width / 2), Math.round(s.y + s.height / 2));
    }

    private static int sum(int c) {
        return Color.red(c) + Color.green(c) + Color.blue(c);
    }

    @Test
    public void colourButtonOpensPanelFromCurrentValuesAndClosesIt() {
        start();
        activity.brightness = 40;
        activity.contrast = 1.25f;
        click(R.id.btl1_colorconfig);
        assertEquals(View.VISIBLE, activity.colorConfigView.getVisibility());
        assertTrue(activity.colorConfigButton.isSelected());
        assertTrue(activity.colorConfigShareButton.isSelected());
        // Brightness progress is offset by 255: 40 + 255 = 295.
        assertEquals(295, activity.brightnessSeekBar.getProgress());
        assertEquals(500, activity.contrastSeekBar.getProgress()); // cbrt(1.25 / 10) * 1000

        // No idle here, so the slide-out is still running and the panel stays visible until the
        // looper is idled.
        activity.findViewById(R.id.btl1_colorconfig).performClick();
        assertEquals("visible while sliding out", View.VISIBLE, activity.colorConfigView.getVisibility());
        assertFalse(activity.colorConfigButton.isSelected());
        assertFalse(activity.colorConfigShareButton.isSelected());
        idle();
        assertEquals(View.GONE, activity.colorConfigView.getVisibility());
    }

    @Test
    public void movedBarsRecolourTheDrawnOverlayAndResetRestores() {
        start();
        // The saved values are what closing the panel through help restores, as checked at the
        // end.
        activity.savedBrightness = 30;
        activity.savedContrast = 0.7f;
        click(R.id.btn1_add_cloud_manually);
        click(R.id.btl1_colorconfig);
        SeekBar light = activity.brightnessSeekBar;
        SeekBar second = activity.contrastSeekBar;
        // touch works out x from the width, so the bars must be laid out first.
        assertTrue("bars laid out", light.getWidth() > 0 && second.getWidth() > 0);
        int original = overlayCentre();
        assertEquals(255, Color.alpha(original));
        assertTrue("brown overlay", Color.red(original) > Color.green(original) + 10);

        click(R.id.iv1_hue);
        assertTrue(activity.findViewById(R.id.iv1_hue).isSelected());
        // One bar serves hue, saturation and contrast. Choosing a mode moves it to that value's
        // position, and hue 0 sits at 1000.
        assertEquals(1000, second.getProgress()); // hue 0
        touch(second, 5 / 6f);
        // Face updates pause while the colour is being adjusted.
        assertTrue(activity.faceUpdatesPaused);
        // Hue is (progress − 1000) × 0.18. Progress near 1667 at five sixths gives about 667 ×
        // 0.18 = 120 degrees.
        assertEquals((second.getProgress() - 1000) * 0.18f, activity.hue, 1e-3f);
        assertEquals(120, activity.hue, 5);
        int turned = overlayCentre();
        assertTrue("red turned toward green", Color.green(turned) > Color.red(turned));

        click(R.id.iv1_saturation);
        assertEquals(1000, second.getProgress()); // saturation 1
        // The left end gives saturation 0, so all three channels come out nearly equal.
        touch(second, 0f);
        assertEquals(0f, activity.saturation, 0f);
        int gray = overlayCentre();
        assertEquals(Color.red(gray), Color.green(gray), 2);
        assertEquals(Color.green(gray), Color.blue(gray), 2);

        click(R.id.iv1_contrast);
        touch(second, 0.1f);
        // Contrast is 10 × (progress / 1000)³, so a position low on the track gives a contrast
        // well below 1.
        assertEquals(10 * Math.pow(second.getProgress() / 1000.0, 3), activity.contrast, 1e-4);
        int flat = overlayCentre();
        assertTrue("lower contrast darkens", sum(flat) < sum(gray) - 10);

        touch(light, 0.9f);
        // Brightness is progress − 255. A position near the right end must give over 150.
        assertEquals(light.getProgress() - 255, activity.brightness);
        assertTrue(activity.brightness > 150);
        assertTrue("brighter", sum(overlayCentre()) > sum(flat) + 150);

        // Help closes the panel, resumes face updates and restores the saved brightness and
        // contrast.
        click(R.id.btl1_help);
        assertEquals(View.GONE, activity.colorConfigView.getVisibility());
        assertFalse(activity.faceUpdatesPaused);
        assertEquals(30, activity.brightness);
        assertEquals(0.7f, activity.contrast, 0f);
    }

    private RelativeLayout.LayoutParams panelRulesAfter(int button) {
        // The click is not idled, because the placement rules are set at once and only they are
        // read.
        activity.findViewById(button).performClick();
        return (RelativeLayout.LayoutParams) activity.colorConfigView.getLayoutParams();
    }

    @Test
    public void panelIsPlacedAgainstTheBarOfItsButton() {
        start();
        int[] share = panelRulesAfter(R.id.btl1_colorconfig_on_share).getRules();
        assertEquals(R.id.lll1_share_top, share[RelativeLayout.BELOW]);
        assertEquals(0, share[RelativeLayout.ABOVE]);
        int[] main = panelRulesAfter(R.id.btl1_colorconfig).getRules();
        assertEquals(R.id.lll1_main, main[RelativeLayout.ABOVE]);
        assertEquals(0, main[RelativeLayout.BELOW]);
        // Camera 0 is released so the landscape start can open it again.
        activity.releaseCamera();

        // The "land" qualifier loads the landscape layout, whose panel carries the tag checked
        // below.
        RuntimeEnvironment.setQualifiers("land");
        start();
        assertEquals("landscape", activity.colorConfigView.getTag());
        share = panelRulesAfter(R.id.btl1_colorconfig_on_share).getRules();
        assertEquals(RelativeLayout.TRUE, share[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(0, share[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(R.id.lll1_share, share[RelativeLayout.LEFT_OF]);
        assertEquals(R.id.lll1_share_top, share[RelativeLayout.RIGHT_OF]);
        main = panelRulesAfter(R.id.btl1_colorconfig).getRules();
        assertEquals(RelativeLayout.TRUE, main[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(0, main[RelativeLayout.ALIGN_PARENT_TOP]);
        assertEquals(R.id.lll1_main_secondary_second, main[RelativeLayout.RIGHT_OF]);
        assertEquals(R.id.lll1_main_side, main[RelativeLayout.LEFT_OF]);
        // A sum of 0 means neither rule is set.
        assertEquals(0, main[RelativeLayout.ABOVE] + main[RelativeLayout.BELOW]);
    }

    private static int filtered(int colour, float contrast, float brightness, float saturation, float hue) {
        // A single pixel is enough to see exactly how the matrix maps one colour.
        Bitmap source = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        source.setPixel(0, 0, colour);
        return BitmapUtils.applyColorMatrix(source, contrast, brightness, saturation, hue).getPixel(0, 0);
    }

    private static void assertRgb(int r, int g, int b, int actual) {
        assertEquals("red", r, Color.red(actual), 2);
        assertEquals("green", g, Color.green(actual), 2);
        assertEquals("blue", b, Color.blue(actual), 2);
    }

    @Test
    public void colorMatrixRules() {
        int brown = Color.rgb(100, 60, 20);
        assertRgb(100, 60, 20, filtered(brown, 1, 0, 1, 0));
        // Brightness adds 50 to each channel.
        assertRgb(150, 110, 70, filtered(brown, 1, 50, 1, 0));
        // The existing note gives this as the luminance sum: 21.3 + 42.9 + 1.44 = 65.64, which
        // rounds to 66.
        assertRgb(200, 120, 40, filtered(brown, 2, 0, 1, 0)); // contrast scales each channel
        assertRgb(66, 66, 66, filtered(brown, 1, 0, 0, 0)); // luminance 0.213 R + 0.715 G + 0.072 B
        assertRgb(0, 113, 0, filtered(Color.RED, 1, 0, 1, 120));
        // Hue is clamped to -180..180: 270 acts as 180, not as -90.
        assertEquals(filtered(brown, 1, 0, 1, 180), filtered(brown, 1, 0, 1, 270));
        // -90 differs from 270, so out-of-range hue is clamped, not wrapped.
        assertNotEquals(filtered(brown, 1, 0, 1, -90), filtered(brown, 1, 0, 1, 270));

        // applyColorAdjustment adds the preset's contrast, brightness and saturation to the panel's.
        Bitmap source = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
        source.setPixel(0, 0, brown);
        ColorAdjustment preset = new ColorAdjustment(null, 0, 0, 1, 1, 0.5f, 10, 0f, 0);
        // Contrast 0.5 + 0.5 = 1 and brightness 20 + 10 = 30 give 100 + 30, 60 + 30 and 20 + 30.
        assertRgb(130, 90, 50, BitmapUtils.applyColorAdjustment(source, preset, 0.5f, 20, 1, 0).getPixel(0, 0));
        // Brightness −10 + 10 = 0 with saturation 0 leaves the 66 gray of the luminance case.
        assertRgb(66, 66, 66, BitmapUtils.applyColorAdjustment(source, preset, 0.5f, -10, 0, 0).getPixel(0, 0));
    }
}
