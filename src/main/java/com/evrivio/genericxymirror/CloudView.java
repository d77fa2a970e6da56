/*
 * Renders a colour-adjusted "cloud" sprite over the camera preview and moves it by touch, keeping
 * all of its state in fields of the owning MainActivity rather than in the view. On each draw it
 * either stretches a full-screen bitmap over the view or, while not locked, places the sprite on
 * the detected face and fades it in or out. The processed bitmap is rebuilt only when the colour
 * settings move past a tolerance. Touch events write drag and pinch values back to the activity,
 * which onDraw then uses to lay out the sprite.
 */
package com.evrivio.genericxymirror;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;

public class CloudView extends View implements View.OnTouchListener {

        Paint bitmapPaint = new Paint();          // Paint instance for bitmaps
        Paint strokePaint = new Paint();          // Paint instance for outlining
        Paint highlightPaint = new Paint();       // Paint instance for highlighting
        Paint shadowPaint = new Paint();
        RectF bounds = new RectF();
        /**
         * Each frame that sees a face replaces this with a reference to the activity's own PointF,
         * so this starting instance is only used before that happens.
         */
        PointF faceMidPoint = new PointF();       // Face mid point taken over from the activity
        Rect viewRect = new Rect();               // Rectangle of the view
        Rect scratchRect = new Rect();
        Rect cropRect = new Rect();
        /**
         * onDraw and onTouch read and write all positions, opacity, colour settings and bitmaps
         * through this reference.
         */
        final MainActivity activity;
        /**
         * Constructs a new CloudView with callback to the owning activity
         */
        public CloudView(MainActivity act, Context context) {
            super(context);
            activity = act;

            // Set up the paints
            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setFilterBitmap(true);
            bitmapPaint.setDither(true);
            strokePaint.setColor(Color.BLACK);
            strokePaint.setStyle(Paint.Style.STROKE);
            // A stroke width of zero draws a one-pixel hairline whatever the canvas scale.
            strokePaint.setStrokeWidth(0.0f);
            strokePaint.setAntiAlias(true);
            highlightPaint.setColor(Color.YELLOW);
            highlightPaint.setStyle(Paint.Style.FILL);
            shadowPaint.setColor(0x99222222);
            // This alpha replaces the 0x99 alpha given in the colour on the line above.
            shadowPaint.setAlpha(120);
            shadowPaint.setStyle(Paint.Style.FILL);

            // The sprite is created here on the activity because onDraw and onTouch dereference
            // activity.cloudSprite without a null check.
            act.cloudSprite = new Sprite(100, 1.0f, 50.0f);

            this.setOnTouchListener(this);

        }




        /**
         * Main drawing routine
         */
        @Override
        protected void onDraw(Canvas canvas) {

            // Get the view's dimensions
            viewRect.set(0, 0, activity.previewView.getWidth(), activity.previewView.getHeight());


            // The hint is hidden on every frame and shown again only while the cloud is fully
            // faded in appState 1.
            activity.hintView.setVisibility(View.GONE);
            if ( activity.cloudOpacity == 0 && activity.appState == 1) {
                activity.hintView.setVisibility(View.VISIBLE);
                if(activity.hintState == 4){
                    activity.updateHint();
                }
            }

            // A full-screen bitmap replaces all cloud drawing; the null source rectangle stretches
            // the whole bitmap over viewRect.
            if (activity.fullscreenBitmap != null) canvas.drawBitmap(activity.fullscreenBitmap, null, viewRect, bitmapPaint);
            else {


                // While locked, the face no longer moves the cloud and its opacity stays fixed.
                if (!activity.locked) {
                    if (activity.faceCount > 0) {

                        // Follow the detected face, scaled to the view
                        faceMidPoint = activity.faceMidPoint;
                        // The face coordinates are in previewBitmap pixels, so they are rescaled to
                        // the view size; the last position is kept so manual mode can start from
                        // it.
                        activity.cloudX = faceMidPoint.x * viewRect.width() / activity.previewBitmap.getWidth();
                        // Example: a face at x=160 in a 320-pixel-wide preview on a
                        // 1080-pixel-wide view gives cloudX = 160*1080/320 = 540.
                        activity.cloudY = faceMidPoint.y * viewRect.height() / activity.previewBitmap.getHeight();
                        activity.lastCloudX = activity.cloudX;
                        activity.lastCloudY = activity.cloudY;
                        activity.zoom = activity.eyeDistance * viewRect.width() / activity.previewBitmap.getWidth();
                        if (activity.cloudOpacity < 100) {
                            // Fades in by 30 per frame up to 100: 0, 30, 60, 90, 100. Fading out
                            // by 20 takes five frames from 100 to 0.
                            activity.cloudOpacity = Math.min(100, activity.cloudOpacity + 30);
                        }

                    } else {
                        if (activity.cloudOpacity > 0) {
                            activity.cloudOpacity = Math.max(0, activity.cloudOpacity - 20);

                        }
                    }
                }
                // Once fully faded, the drag is reset to -1 so the next touch starts from the
                // cloud's own position.
                if (activity.cloudOpacity == 0) {
                    activity.dragX = -1;
                    activity.dragY = -1;
                    activity.pinchSpread = 0.0f;
                }
                if (activity.cloudOpacity > 0) {
                    activity.layoutSprite(activity.cloudSprite, viewRect, 1.0f, 0.0f, 0.0f, MainActivity.spriteOffset, true);

                    float contrastTolerance = 0.1f;
                    int brightnessTolerance = 5;
                    // Locked mode tightens both thresholds, so even small brightness or contrast
                    // changes rebuild the bitmap. Any change at all to saturation or hue always
                    // does.
                    if(activity.locked){contrastTolerance = 0.002f; brightnessTolerance = 1;}
                    if (
                        Math.abs(activity.brightness-activity.lastBrightness)>brightnessTolerance
                        || Math.abs(activity.contrast-activity.lastContrast)>contrastTolerance
                        || Math.abs(activity.saturation-activity.lastSaturation)>0
                        || Math.abs(activity.hue-activity.lastHue)>0
                    ) {
                        // The applied values are saved first, so the next frame compares against
                        // what was actually rendered.
                        activity.lastBrightness = activity.brightness; activity.lastContrast = activity.contrast; activity.lastSaturation = activity.saturation; activity.lastHue = activity.hue;
                        // applyColorAdjustment adds these values to the selected set entry's
                        // contrast, brightness and saturation; hue is passed as given. It
                        // allocates a new full-size bitmap, which is why the tolerances above gate
                        // this call.
                        activity.processedBitmap = BitmapUtils.applyColorAdjustment(activity.originalBitmap, activity.currentSet[activity.imageIndex],activity.contrast,activity.brightness,activity.saturation,activity.hue);
                    }

                    activity.cloudSprite.draw(canvas, activity.processedBitmap);
                }

            }

        }

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Touches are only handled while appState is not 3 and the cloud is visible; all other
            // cases go to the else branch below.
            if( activity.appState != 3 && activity.cloudOpacity > 0){

            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);

            final int action = event.getAction();
            float x = event.getX();
            float y = event.getY();
            float spread = 0.0f;
            int pointercount = event.getPointerCount();
            if(pointercount>1){
                activity.multiTouch = true;
                float x2 = event.getX(1);
                float y2 = event.getY(1);
                // Example: fingers 250 pixels apart give a spread of 100.
                spread = (float) (Math.sqrt( (x2-x)*(x2-x) + (y2-y)*(y2-y) )/2.5);
            }
            // The action is not masked, so secondary-pointer down and up events fall through to
            // the default branch.
            switch (action) {

                case MotionEvent.ACTION_DOWN:

                    activity.touching = true;
                    Analytics.trackEvent("ui_action", "cloud_postion", "cloud_move", null,
                    activity.getApplication());
                    activity.onTouchStarted();
                    activity.onCloudPressed();

                    activity.touchStartX = x;
                    activity.touchStartY = y;

                    // A previous drag point is reused when present. Otherwise the drag starts at
                    // the cloud's x and the bottom edge of the sprite (cloudY plus its scaled
                    // height).
                    if(activity.dragX >= 0 && activity.dragY >= 0 ) {
                        activity.dragStartX = activity.dragX;
                        activity.dragStartY = activity.dragY;
                    }else{
                        activity.dragStartX = activity.cloudX;
                        activity.dragStartY = activity.cloudY + activity.cloudSprite.scale * activity.cloudSprite.height;
                    }

                    // For a single finger, x equals touchStartX here, so the drag point starts
                    // exactly at dragStart.
                    if(pointercount>1){activity.pinchSpread = spread;}
                    else{activity.dragX = (int)(activity.dragStartX + x - activity.touchStartX); activity.dragY = (int)(activity.dragStartY + y - activity.touchStartY);}
                    activity.anchorX = (int)(activity.cloudX); activity.anchorY= (int)(activity.cloudY + activity.cloudSprite.scale * activity.cloudSprite.height);

                    audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);


                    break;
                case MotionEvent.ACTION_UP:
                    activity.touching=false;
                    view.performClick();
                    audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
                    activity.applyState(activity.appState);
                    activity.multiTouch = false;

                    activity.onCloudReleased();


                    break;
                case MotionEvent.ACTION_MOVE:

                    if(!activity.touching){
                        activity.touching=true;
                        activity.onTouchStarted();
                    }
                    // && binds tighter than ||. After a second finger has been down, single-finger
                    // moves are ignored until ACTION_UP clears multiTouch.
                    if(pointercount == 1 && !activity.multiTouch || pointercount > 1){

                        activity.dragX= (int )(activity.dragStartX + x - activity.touchStartX); activity.dragY= (int )(activity.dragStartY + y - activity.touchStartY);
                        // Clamped to the preview: with a width of 1080, a computed dragX of 1200
                        // becomes 1080 and -30 becomes 0.
                        if(activity.dragX<0){activity.dragX = 0;}
                        if(activity.dragY<0){activity.dragY = 0;}
                        if(activity.dragX > activity.previewView.getWidth()){activity.dragX = activity.previewView.getWidth();}
                        if(activity.dragY > activity.previewView.getHeight()){activity.dragY = activity.previewView.getHeight();}



                        activity.anchorX = (int)(activity.cloudX);
                        activity.anchorY = (int)(activity.cloudY + activity.cloudSprite.scale * activity.cloudSprite.height);

                    }
                    if(pointercount>1){activity.pinchSpread = spread;}
                    break;

                default:

                    break;


            }



                // In appState 2 the new position is pushed to the activity after every handled
                // event.
                if(activity.appState == 2) {
                    activity.applyPosition(activity.pictureBounds);
                }
            }else{
                activity.touching=false;
                // The touch is cleared and the current state is reapplied, except in appState 1.
                if(activity.appState != 1) {
                    activity.applyState(activity.appState);
                }
            }


            // Every event is consumed, including those that are ignored.
            return true;
        }

        @Override
        public boolean performClick() {
            super.performClick();
            return true;
        }
}
