/*
 * Runs the mirror screen as a state machine in appState: live preview (1), review of a taken
 * picture (2) and saving (3), with applyState sliding the matching bars in and out. The camera is
 * opened in onCreate and onResume and released in onPause; openCamera turns the preview to the
 * display, sizes it through CameraConfigurator and hands frames to CameraPreviewView, while
 * CloudView draws over it. The overlay's place comes from the face fields, the drag point and the
 * pinch spread, combined in layoutSprite, and the seek bars set the colour fields. A taken shot is
 * turned by bestRotation, drawn with its overlay in prepareSave, then saved, shared or printed.
 */
package com.evrivio.genericxymirror;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.media.MediaActionSound;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evrivio.mustachemirror.R;
import com.google.android.gms.tagmanager.TagManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The mirror: the camera preview with face tracking, the chosen overlay on the face, the colour
 * panel, camera settings and taking, saving, sharing and printing a picture.
 */
public class MainActivity extends Activity implements SeekBar.OnSeekBarChangeListener {
    /**
     * Picture width choices; applyCameraSettings asks for a picture at least this wide and three
     * quarters of it high, so 640 gives 640x480, 800 gives 800x600 and 1024 gives 1024x768.
     */
    static final int RES_640 = 640;
    static final int RES_800 = 800;
    static final int RES_1024 = 1024;
    /** Full opacity of a placed or locked overlay. */
    static final int LOCK_VALUE = 100;
    /** Short side of the gray bitmap that faces are searched in. */
    static final int previewMaxDim = 240;
    /** Padding kept around the overlay when it is kept inside its bounds. */
    static final float spriteOffset = 5.0f;
    /** SDK level handed to BitmapUtils. */
    static final int sdkLevel = Build.VERSION.SDK_INT;
    /** 1 front camera (the mirror), 2 back camera. */
    static int cameraFacing = 1;
    /**
     * flashMode and resolution are static like cameraFacing, so they belong to the class, not this
     * instance, and are applied again whenever openCamera runs.
     */
    static String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    static int resolution = RES_800;

    /** Every button that ControlClickListener handles. */
    static final int[] BUTTONS = {R.id.btl3_flash_off, R.id.btl3_flash_on, R.id.btl3_flash_auto,
            R.id.btl3_resolution_640, R.id.btl3_resolution_800, R.id.btl3_resolution_1024,
            R.id.btl1_imgbrowse, R.id.btl1_imgbrowse_on_share, R.id.btl1_imgprevious,
            R.id.btl1_imgprevious_on_share, R.id.btl1_imgnext, R.id.btl1_imgnext_on_share,
            R.id.btl1_colorconfig, R.id.btl1_colorconfig_on_share, R.id.btl1s_cancel,
            R.id.btl1s_accept, R.id.btl1s_share, R.id.btl1s_print, R.id.btl1_camera_switch,
            R.id.btl1_camera_resolution, R.id.btl1_camera_flash, R.id.btl1_help, R.id.btl1_ads,
            R.id.btl1_lock, R.id.btl1_camera, R.id.iv1_contrast, R.id.iv1_brightness,
            R.id.iv1_saturation, R.id.iv1_hue, R.id.btn1_add_cloud_manually};
    /**
     * The subset of BUTTONS that needs an open camera; disableButtons enables or disables all of
     * them together.
     */
    static final int[] CAMERA_BUTTONS = {R.id.btl1_camera, R.id.btl1_camera_flash,
            R.id.btl1_camera_resolution, R.id.btl1_camera_switch};

    // Camera
    Camera camera;
    Camera.Parameters parameters;
    CameraConfigurator paramBuilder;
    CameraPreviewView previewCallback;
    CloudView previewView;
    int previewWidth;
    int previewHeight;
    int rotation;
    boolean previewReady;
    boolean noCamera;
    boolean capturing;
    /**
     * A new MediaActionSound plays the shutter click when the camera reports the moment of
     * exposure.
     */
    final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            new MediaActionSound().play(MediaActionSound.SHUTTER_CLICK);
        }
    };
    /**
     * Made once with this activity and reused for every picture taken.
     */
    final PictureSaveCallback jpegCallback = new PictureSaveCallback(this);

    // Face
    Bitmap previewBitmap;
    /**
     * A one-element array, so at most one face result can be held at a time.
     */
    final FaceDetector.Face[] faces = new FaceDetector.Face[1];
    int faceCount;
    final PointF faceMidPoint = new PointF();
    float eyeDistance;
    boolean faceUpdatesPaused;

    // Overlay
    OverlayCatalog imageSetList;
    ColorAdjustment[] currentSet;
    int imageSetIndex;
    int imageIndex;
    Bitmap originalBitmap;
    Bitmap processedBitmap;
    Sprite cloudSprite;
    float cloudX, cloudY, lastCloudX, lastCloudY;
    float zoom;
    int cloudOpacity;
    int anchorX, anchorY;
    /**
     * -1 means no drag; layoutSprite places the overlay from cloudX and cloudY until dragX is 0 or
     * more.
     */
    int dragX = -1, dragY = -1;
    float dragStartX, dragStartY, touchStartX, touchStartY;
    float pinchSpread;
    /**
     * pinchStart 0 means no pinch baseline yet; pinchScale keeps the last pinch result and is
     * reset to 1 only when the spread goes back to 0.
     */
    float pinchStart, pinchStartScale, pinchScale = 1.0f;
    boolean touching, multiTouch, locked;
    int lockStage;

    // Colours; the second bar edits contrast (0), saturation (1) or hue (2).
    int brightness, savedBrightness, lastBrightness;
    /**
     * The starting contrast of 0.5 puts the second bar at about 368 of 1000 through
     * selectContrast: (0.5 / 10) ^ (1/3) = 0.368.
     */
    float contrast = 0.5f, savedContrast = 0.5f, lastContrast;
    float saturation = 1.0f, lastSaturation;
    float hue, lastHue;
    int adjustMode;

    // State: 1 live preview, 2 reviewing a taken picture, 3 saving.
    int appState = 1;
    int hintState = 4;
    /**
     * Set in onCreate: 2 when the screen was started with ACTION_IMAGE_CAPTURE, otherwise 1.
     */
    int requestMode = 1;
    /**
     * Where the reviewed shot sits inside the overlay view, in view pixels; refreshDisplay sets it
     * and prepareSave maps it onto the full-size picture.
     */
    Rect pictureBounds = new Rect();
    File outputFile;
    File savedFile;
    Bitmap thumbnail, shotBitmap, captureBitmap, fullscreenBitmap;
    /**
     * Read by both refreshDisplay and prepareSave, so the shown shot and the saved picture are
     * turned the same way.
     */
    int[] bestRotation;
    float savedOverlayX, savedOverlayY, savedZoom;
    int iconIndex;

    // Views
    View colorConfigView, colorConfigButton, colorConfigShareButton;
    View flashPanel, flashButton, resolutionPanel, resolutionButton, shareBar;
    SeekBar brightnessSeekBar, contrastSeekBar;
    TextView hintView;
    ImageView lockIcon, iconView, shotView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestMode = MediaStore.ACTION_IMAGE_CAPTURE.equals(getIntent().getAction()) ? 2 : 1;
        setContentView(R.layout.main);
        colorConfigView = findViewById(R.id.color_config);
        colorConfigButton = findViewById(R.id.btl1_colorconfig);
        colorConfigShareButton = findViewById(R.id.btl1_colorconfig_on_share);
        flashPanel = findViewById(R.id.flash_panel);
        flashButton = findViewById(R.id.btl1_camera_flash);
        resolutionPanel = findViewById(R.id.resolution_panel);
        resolutionButton = findViewById(R.id.btl1_camera_resolution);
        shareBar = findViewById(R.id.lll1_share);
        brightnessSeekBar = findViewById(R.id.brightness_bar);
        contrastSeekBar = findViewById(R.id.contrast_bar);
        hintView = findViewById(R.id.hint_view);
        lockIcon = findViewById(R.id.btl1_lock);
        iconView = findViewById(R.id.btl1_ads);
        shotView = findViewById(R.id.shot_view);

        imageSetList = new OverlayCatalog();
        // Starts on the group at imageSetIndex, which is 0 here; the cast takes each group entry
        // as a ColorAdjustment array.
        currentSet = (ColorAdjustment[]) imageSetList.groups.get(imageSetIndex);

        // The camera preview lies under the overlay view in the preview area.
        previewCallback = new CameraPreviewView(this, this);
        // The preview view is added as a callback of its own surface holder, so it hears when its
        // surface is created or changed.
        previewCallback.getHolder().addCallback(previewCallback);
        previewView = new CloudView(this, this);
        FrameLayout previewArea = findViewById(R.id.preview_area);
        // Both views fill the area at first; layoutOverlay later sets them to a fitted size.
        previewArea.addView(previewCallback, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));
        previewArea.addView(previewView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER));

        ControlClickListener clickListener = new ControlClickListener(this);
        for (int id : BUTTONS) {
            findViewById(id).setOnClickListener(clickListener);
        }
        brightnessSeekBar.setOnSeekBarChangeListener(this);
        contrastSeekBar.setOnSeekBarChangeListener(this);
        // setProgress from code reaches onProgressChanged with fromUser false, so the bar moves to
        // the starting contrast without changing any value.
        selectContrast();

        TagManager.loadContainerDefaultOnly(this, R.raw.default_container, new ContainerLoadListener(this));
        // When no camera opens, noCamera is set and the rest of onCreate still runs.
        openCamera();
        previewView.post(new ActivityRunnable(this));
        // Runs once the views are attached and laid out.
        previewView.post(new OverlayUpdateTask(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs straight after onCreate; the null check stops a second open of the
        // camera onCreate already holds.
        if (camera == null) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on every pause frees the camera, so onResume, or another app, can open it
        // again.
        releaseCamera();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2 with RESULT_OK and data changes the overlay; any other result leaves
        // the set and image as they are.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // A missing set extra keeps the current set, but a missing image extra falls back to
            // index 0.
            imageSetIndex = data.getIntExtra(getString(R.string.bundle_imgset), imageSetIndex);
            imageIndex = data.getIntExtra(getString(R.string.bundle_imgnum), 0);
            currentSet = (ColorAdjustment[]) imageSetList.groups.get(imageSetIndex);
            previewView.post(new ImageRefreshTask(this));
        }
    }

    /** Opens the camera that cameraFacing names, sizes its preview and starts it. */
    void openCamera() {
        int facing = cameraFacing == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Takes the first camera of the wanted facing that opens; a failed open is logged and the
        // search goes on with later ids.
        for (int id = 0; id < Camera.getNumberOfCameras() && camera == null; id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == facing) {
                try {
                    camera = Camera.open(id);
                } catch (RuntimeException e) {
                    Analytics.trackException(Thread.currentThread().getName(), e, "exceptPoint30", getApplication());
                }
            }
        }
        // Everything below needs a camera, so callers read noCamera to learn the open failed.
        noCamera = camera == null;
        if (camera == null) {
            return;
        }
        // The front camera's picture is mirrored, so its rotation runs the other way.
        int degrees = getWindowManager().getDefaultDisplay().getRotation() * 90;
        // getRotation is 0 to 3, so degrees is 0, 90, 180 or 270. Front example: sensor 270 with
        // display 0 gives (360 - 270) % 360 = 90; with display 90 it gives (360 - 0) % 360 = 0.
        if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            rotation = (360 - (info.orientation + degrees) % 360) % 360;
        } else {
            // Back example: sensor 90 with display 90 gives (90 - 90 + 360) % 360 = 0; the +360
            // keeps the value from going negative before the modulo.
            rotation = (info.orientation - degrees + 360) % 360;
        }
        // Kept in the rotation field too; layoutOverlay swaps width and height when given 90 or
        // 270.
        camera.setDisplayOrientation(rotation);
        parameters = camera.getParameters();
        paramBuilder = new CameraConfigurator(parameters);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        paramBuilder.setBestPreviewSize(metrics.widthPixels, metrics.heightPixels, rotation);
        // The preview size is read back from parameters after setBestPreviewSize, so it is
        // whatever that call left there.
        previewWidth = parameters.getPreviewSize().width;
        previewHeight = parameters.getPreviewSize().height;
        // The flash button is hidden unless the configurator reports flash modes.
        flashButton.setVisibility(paramBuilder.hasFlashModes() ? View.VISIBLE : View.GONE);
        // Settings go in before startPreview; applyResolution only marks the panel buttons and
        // does not touch the camera.
        applyCameraSettings(this, camera);
        applyResolution(resolution);
        // Frames reach the preview callback only from here; releaseCamera and prepareCapture clear
        // it again.
        camera.setPreviewCallback(previewCallback);
        camera.startPreview();
        previewReady = true;
    }

    void releaseCamera() {
        if (camera != null) {
            // The callback is cleared and the preview stopped before release, and camera is set to
            // null so onResume opens a new one.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        previewReady = false;
    }

    /** Puts the chosen flash mode and resolution into the parameters and sets them on the camera. */
    static void applyCameraSettings(MainActivity activity, Camera camera) {
        // Returns at once without a camera, so a stale paramBuilder is never used.
        if (camera == null) {
            return;
        }
        if (activity.paramBuilder.hasFlashModes()) {
            // Whatever mode setFlashModeIfSupported returns becomes flashMode and is the one
            // marked in the panel.
            activity.applyParameters(activity.paramBuilder.setFlashModeIfSupported(flashMode));
        }
        activity.paramBuilder.setPictureSizeAtLeast(resolution, Math.round(resolution * 0.75F), 0);
        // The flash and picture-size changes reach the camera only through this single
        // setParameters call.
        camera.setParameters(activity.paramBuilder.getParameters());
    }

    /** Records the flash mode the camera took and marks it in the flash panel. */
    void applyParameters(String mode) {
        flashMode = mode;
        // Each button is compared with one constant, so a mode other than off, on or auto leaves
        // all three unselected.
        findViewById(R.id.btl3_flash_off).setSelected(Camera.Parameters.FLASH_MODE_OFF.equals(mode));
        findViewById(R.id.btl3_flash_on).setSelected(Camera.Parameters.FLASH_MODE_ON.equals(mode));
        findViewById(R.id.btl3_flash_auto).setSelected(Camera.Parameters.FLASH_MODE_AUTO.equals(mode));
    }

    void applyResolution(int res) {
        // A value other than the three constants selects none of the buttons.
        findViewById(R.id.btl3_resolution_640).setSelected(res == RES_640);
        findViewById(R.id.btl3_resolution_800).setSelected(res == RES_800);
        findViewById(R.id.btl3_resolution_1024).setSelected(res == RES_1024);
    }

    /** Disables the camera buttons while no camera is open. */
    void disableButtons(boolean noCamera) {
        for (int id : CAMERA_BUTTONS) {
            findViewById(id).setEnabled(!noCamera);
        }
    }

    /**
     * Fits the preview and overlay views to the preview's aspect inside the preview area; with
     * centre, the anchor is set to their centre.
     */
    void layoutOverlay(int w, int h, int rotation, boolean centre) {
        View area = findViewById(R.id.preview_area);
        // Zero sizes mean no preview size is known, so the area's own size is used and no swap is
        // done.
        if (w == 0 || h == 0) {
            w = area.getWidth();
            h = area.getHeight();
        } else if (rotation == 90 || rotation == 270) {
            int turned = w;
            w = h;
            h = turned;
        }
        Point size = BitmapUtils.scaleToFit(area.getWidth(), area.getHeight(), w, h, true, false);
        // All three layers get the same size, so the camera surface, the shot and the overlay line
        // up.
        for (View view : new View[] {previewCallback, shotView, previewView}) {
            view.getLayoutParams().width = size.x;
            view.getLayoutParams().height = size.y;
            view.requestLayout();
        }
        // The anchor is the middle of the fitted size in view pixels, e.g. a 720x960 fit gives
        // 360,480.
        if (centre) {
            anchorX = size.x / 2;
            anchorY = size.y / 2;
        }
    }

    /**
     * Sizes and places the sprite of the current overlay: a 4*zoom square around the face centre
     * (or where it was dragged), scaled by a pinch, and kept inside bounds if asked.
     */
    void layoutSprite(Sprite sprite, Rect bounds, float scale, float anchorX, float anchorY, float offset, boolean keepInside) {
        // Precondition: imageIndex must be a valid index into currentSet.
        ColorAdjustment item = currentSet[imageIndex];
        sprite.setSize(Math.round(zoom));
        // square is the width setSize left; the item's fractions then scale it, e.g. a square of
        // 400 with width 0.5 and height 0.25 gives 200x100.
        float square = sprite.width;
        sprite.width = square * item.width;
        sprite.height = square * item.height;
        float x = cloudX;
        float y = cloudY;
        // The drag point stands for the overlay's centre moved down by its scaled height.
        if (dragX >= 0) {
            x = dragX;
            // Uses sprite.scale from the previous layout, since setAnchorAndScale runs later in
            // this method.
            y = dragY - sprite.scale * sprite.height;
        }
        // A pinch scales the overlay by the spread against the spread at its start.
        if (pinchSpread == 0) {
            pinchScale = 1.0f;
            pinchStart = 0;
        } else if (multiTouch) {
            // Example: a pinch starting at spread 200 with pinchScale 1.2 stores both; a spread of
            // 300 then gives 1.2 * 300 / 200 = 1.8.
            if (pinchStart == 0) {
                pinchStart = pinchSpread;
                pinchStartScale = pinchScale;
            }
            pinchScale = pinchStartScale * pinchSpread / pinchStart;
        } else {
            // A spread without multi-touch clears only the baseline, so the next pinch starts from
            // the current pinchScale.
            pinchStart = 0;
        }
        // The item's offset is in square units, e.g. x 0.1 on a 400 square puts the centre 40
        // pixels right of the face point.
        sprite.setCenteredPosition(Math.round(x + item.x * square), Math.round(y + item.y * square));
        // Both axes get the same scale, so the overlay keeps its proportions.
        sprite.setAnchorAndScale(anchorX, anchorY, scale * pinchScale, scale * pinchScale);
        if (keepInside) {
            sprite.paddingX = offset;
            sprite.paddingY = offset;
            // Only when keepInside is true is the sprite pulled inside bounds, with offset as
            // padding on both sides.
            sprite.keepInside(bounds);
        }
    }

    /** Keeps the overlay inside the given rectangle, moving the drag point with it. */
    void applyPosition(Rect area) {
        layoutSprite(cloudSprite, area, 1.0f, 0.0f, 0.0f, spriteOffset, true);
        ColorAdjustment item = currentSet[imageIndex];
        // Undoes layoutSprite on the clamped sprite: the square comes back from width /
        // item.width, the item offset is taken off the centre and the scaled height added, so the
        // next layout with this drag point lands on the clamped spot.
        float square = cloudSprite.width / item.width;
        dragX = Math.round(cloudSprite.x + cloudSprite.width / 2 - item.x * square);
        dragY = Math.round(cloudSprite.y + cloudSprite.height / 2 - item.y * square + cloudSprite.scale * cloudSprite.height);
        previewView.invalidate();
    }

    /** Shows the bars of state s and hides the others. */
    void applyState(int s) {
        appState = s;
        // Only states 1 and 2 show bars; in state 3 every bar listed here is hidden.
        showBar(findViewById(R.id.lll1_main), s == 1);
        showBar(findViewById(R.id.lll1_main_side), s == 1);
        showBar(findViewById(R.id.lll1_main_secondary_second), s == 1);
        showBar(shareBar, s == 2);
        showBar(findViewById(R.id.lll1_share_top), s == 2);
    }

    void showBar(View bar, boolean show) {
        if (!show) {
            hidePanel(bar);
        } else if (bar.getVisibility() != View.VISIBLE) {
            SlideAnimations.slideIn(bar, 1, 200);
        }
    }

    void hidePanel(View panel) {
        // Only a visible panel slides out; any other is set GONE at once so it takes no space.
        if (panel.getVisibility() == View.VISIBLE) {
            SlideAnimations.slideOut(panel, 1, 200);
        } else {
            panel.setVisibility(View.GONE);
        }
    }

    void onTouchStarted() {
        hideColorConfig();
        hideFlashMenu();
        hideResolutionMenu();
    }

    /** While the overlay is held, the bars make room; applyState brings them back. */
    void onCloudPressed() {
        for (int id : new int[] {R.id.lll1_main, R.id.lll1_main_side, R.id.lll1_main_secondary_second,
                R.id.lll1_share, R.id.lll1_share_top}) {
            // INVISIBLE rather than GONE keeps the layout from shifting while the overlay is held;
            // bars already hidden stay as they are.
            if (findViewById(id).getVisibility() == View.VISIBLE) {
                findViewById(id).setVisibility(View.INVISIBLE);
            }
        }
    }

    void onCloudReleased() {
        previewView.invalidate();
    }

    void updateHint() {
        hintView.setText(R.string.hint_no_face);
        hintState = 0;
    }

    void refreshView() {
        previewView.invalidate();
    }

    // Colour panel

    @Override
    public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
        // Values set from code by selectContrast and the others come with fromUser false and are
        // ignored, so switching mode rewrites no value.
        if (!fromUser) {
            return;
        }
        // Stops the face from setting the colours while the user edits them; resetEditor turns
        // this back off.
        faceUpdatesPaused = true;
        if (bar == brightnessSeekBar) {
            // Progress minus 255, e.g. 255 gives 0 and 0 gives -255.
            brightness = progress - 255;
        } else if (adjustMode == 0) {
            // Cubic curve: progress 500 gives 10 * 0.125 = 1.25 and 1000 gives 10, so steps near 0
            // are fine.
            contrast = 10f * (float) Math.pow(progress / 1000f, 3);
        } else if (adjustMode == 1) {
            // Linear: 1000 gives 1.0 and 500 gives 0.5.
            saturation = progress / 1000f;
        } else {
            // Centred at 1000: 0 gives -180 and 2000 gives 180.
            hue = (progress - 1000) * 0.18f;
        }
        previewView.invalidate();
    }

    @Override
    public void onStartTrackingTouch(SeekBar bar) { }

    @Override
    public void onStopTrackingTouch(SeekBar bar) { }

    void selectContrast() {
        adjustMode = 0;
        // Inverse of the cubic in onProgressChanged: contrast 1.25 gives 1000 * 0.5 = 500.
        contrastSeekBar.setProgress(Math.round((float) Math.pow(contrast / 10f, 1 / 3f) * 1000f));
        markAdjustment(R.id.iv1_contrast);
    }

    void selectSaturation() {
        adjustMode = 1;
        contrastSeekBar.setProgress(Math.round(saturation * 1000f));
        markAdjustment(R.id.iv1_saturation);
    }

    void selectHue() {
        adjustMode = 2;
        // Inverse of the hue mapping: hue 90 gives 500 + 1000 = 1500.
        contrastSeekBar.setProgress(Math.round(hue / 0.18f) + 1000);
        markAdjustment(R.id.iv1_hue);
    }

    void markAdjustment(int id) {
        for (int icon : new int[] {R.id.iv1_contrast, R.id.iv1_saturation, R.id.iv1_hue}) {
            findViewById(icon).setSelected(icon == id);
        }
    }

    /** Closes the panels and lets the face set brightness and contrast again. */
    void resetEditor() {
        hideColorConfig();
        hideFlashMenu();
        hideResolutionMenu();
        faceUpdatesPaused = false;
        // Brightness and contrast go back to their saved values, discarding the user's edits of
        // them; saturation and hue keep theirs.
        brightness = savedBrightness;
        contrast = savedContrast;
    }

    void hideColorConfig() {
        hidePanel(colorConfigView);
        colorConfigButton.setSelected(false);
        colorConfigShareButton.setSelected(false);
    }

    void hideFlashMenu() {
        hidePanel(flashPanel);
        flashButton.setSelected(false);
    }

    void hideResolutionMenu() {
        hidePanel(resolutionPanel);
        resolutionButton.setSelected(false);
    }

    // Capture

    /**
     * The state for saving: bars hidden, touches ignored, and the capture file, decoded at the
     * chosen resolution and turned as the shot is, built with its overlay.
     */
    void prepareSave() {
        // State 3 is set first, so the bars hide even when there is no shot to build.
        applyState(3);
        if (shotBitmap == null) {
            return;
        }
        Bitmap picture = shotBitmap;
        // If decoding the capture file fails, the already turned shot bitmap is used instead.
        try {
            picture = BitmapUtils.rotateBitmap(BitmapUtils.decodeUriScaledDefault(sdkLevel, Uri.fromFile(outputFile),
                    this, resolution, Bitmap.Config.ARGB_8888), bestRotation[0], bestRotation[1] == 0, false);
        } catch (IOException e) {
            Analytics.trackException(Thread.currentThread().getName(), e, "exceptPoint8", getApplication());
        }
        // A mutable copy is drawn on, leaving the decoded picture unchanged.
        captureBitmap = picture.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(captureBitmap);
        // Maps view coordinates onto the picture: scale by picture size over pictureBounds, then
        // shift so the bounds' corner becomes 0,0. Bounds from 100 to 820 on a 1440-wide picture
        // scale by 2, so view x 460 lands at (460 - 100) * 2 = 720.
        canvas.scale((float) captureBitmap.getWidth() / pictureBounds.width(),
                (float) captureBitmap.getHeight() / pictureBounds.height());
        canvas.translate(-pictureBounds.left, -pictureBounds.top);
        // An overlay at opacity 0 is left out of the saved picture.
        if (cloudOpacity > 0) {
            cloudSprite.draw(canvas, processedBitmap);
        }
        fullscreenBitmap = captureBitmap;
        previewView.invalidate();
    }

    /** The state for the shot: the face stays where it was while the picture is taken. */
    void prepareCapture() {
        // cancelSave and openCamera set the frame callback again.
        camera.setPreviewCallback(null);
    }

    Bitmap loadThumbnail(Context context, Uri uri) throws IOException {
        int w = previewView.getWidth();
        int h = previewView.getHeight();
        // The longer view side goes first and the shorter second, whatever the orientation.
        return BitmapUtils.decodeUriScaled(sdkLevel, uri, context, Math.max(w, h), Math.min(w, h), Bitmap.Config.ARGB_8888);
    }

    /** Shows the taken picture turned as the preview was, and enters the review state. */
    void refreshDisplay() {
        // Without a thumbnail or a rotation only the redraw below happens.
        if (thumbnail != null && bestRotation != null) {
            shotBitmap = BitmapUtils.rotateBitmap(thumbnail, bestRotation[0], bestRotation[1] == 0, false);
            shotView.setImageBitmap(shotBitmap);
            shotView.setVisibility(View.VISIBLE);
            int w = previewView.getWidth();
            int h = previewView.getHeight();
            Point size = BitmapUtils.scaleToFit(w, h, shotBitmap.getWidth(), shotBitmap.getHeight(), true, false);
            // Centres the fitted shot: a 1080x1920 view with a 1080x1440 fit gives bounds 0,240 to
            // 1080,1680.
            pictureBounds.set((w - size.x) / 2, (h - size.y) / 2, (w + size.x) / 2, (h + size.y) / 2);
            applyState(2);
        }
        previewView.invalidate();
    }

    void resetAfterSave() {
        // Ends a save without touching the review state; clearPreviewState resets that.
        ScreenOrientation.unlockOrientation(this);
        capturing = false;
        captureBitmap = null;
        fullscreenBitmap = null;
    }

    void clearPreviewState() {
        thumbnail = null;
        shotBitmap = null;
        bestRotation = null;
        shotView.setImageBitmap(null);
        shotView.setVisibility(View.GONE);
        applyState(1);
        previewView.invalidate();
    }

    void cancelSave() {
        resetAfterSave();
        clearPreviewState();
        // The preview restarts only while a camera is open; after onPause it stays closed until
        // onResume.
        if (camera != null) {
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            previewReady = true;
        }
    }

    /** 0: the temporary shot; any other type: a new picture. Null when storage can't be had. */
    static File getOutputFile(int type) {
        // Null when external storage is not mounted or the folder can't be made.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "MustacheMirror");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        if (type == 0) {
            // Type 0 always gets the same hidden file name, so each temporary shot replaces the
            // last.
            return new File(dir, ".capture.jpg");
        }
        // A millisecond stamp formatted in the US locale, so the name is written in ASCII digits.
        return new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date()) + ".jpg");
    }

    /** Writes the bitmap as a JPEG into the Pictures folder; null on failure. */
    static File saveBitmap(MainActivity activity, Bitmap bitmap, int type) {
        File file = getOutputFile(type);
        // A null file from getOutputFile makes FileOutputStream throw NullPointerException, caught
        // here with write errors: logged, a toast shown and null returned.
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
            return file;
        } catch (IOException | NullPointerException e) {
            Analytics.trackException(Thread.currentThread().getName(), e, "exceptPoint7", activity.getApplication());
            showToast(activity, activity.getResources().getString(R.string.error_not_enough_memory), Toast.LENGTH_LONG);
            return null;
        }
    }

    static void scanFile(Context context, String path) {
        // With a null callback, no notice comes when the scan ends.
        MediaScannerConnection.scanFile(context, new String[] {path}, new String[] {"image/jpeg"}, null);
    }

    /** Makes the saved picture known to the apps it is handed to. */
    void prepareShare(String path) {
        scanFile(this, path);
    }

    void shareFile(File file) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/jpeg");
        send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        // The chooser lets the user pick the target app each time.
        startActivity(Intent.createChooser(send, getString(R.string.share_title)));
    }

    static void printFile(MainActivity activity, File file) {
        PrintManager printManager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        // The job is named after the file; null attributes leave the print dialog's defaults.
        printManager.print(file.getName(), new PicturePrintAdapter(activity, file), null);
    }

    static void showToast(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
