/*
 * Holds the position, size, anchor, scale and rotation of one image drawn on a canvas.
 * setPosition, setCenteredPosition, setSize and setAnchorAndScale fill these in. draw then maps
 * any source bitmap onto the width-by-height box at (x, y) with one Matrix. keepInside clamps x
 * and y against a rectangle widened by half the box.
 */
package com.evrivio.genericxymirror;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;

public class Sprite
{
    float scale = 1.0f;
    private float defaultPaddingX = 5;
    private float defaultPaddingY = 5;
    /**
     * Margin added to the left and top of the box when keepInside tests it against the edges.
     */
    public float paddingX = defaultPaddingX;
    public float paddingY = defaultPaddingY;
    public int x = 10;
    public int y = 10;
    public int boundsWidth = 100;
    public int boundsHeight = 100;
    private int kind = 1;
    public float width = 300;
    public float height = 300;
    /**
     * Shift of the drawn box, as a fraction of width and height; 0 draws at x, y.
     */
    public float anchorX = 0.0f;
    public float anchorY = 0.0f;
    /**
     * Size multipliers applied around the box's center.
     */
    public float scaleX = 0.0f;
    public float scaleY = 0.0f;
    /**
     * Degrees, applied around the center of the scaled box.
     */
    public float rotation = 0.0f;
    private Paint fillPaint;
    private Paint strokePaint;
    private TextPaint textPaint;

    private Typeface typeface = null;

    public Sprite(int kind, float scale, float height) {
        this.kind = kind;
        this.scale = scale;
        this.anchorX = 0;
        this.anchorY = 0;
        // Starting at 1 replaces the field defaults of 0, which would scale the bitmap down to
        // nothing.
        this.scaleX = 1.0f;
        this.scaleY = 1.0f;
        this.initPaints();
    }

    public void initPaints() {

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeWidth(1);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);

        if( typeface != null) {
            textPaint.setTypeface(typeface);
        }
    }

    public void setAnchorAndScale(float anchorX, float anchorY, float scaleX, float scaleY) {
        this.anchorX = anchorX;
        this.anchorY = anchorY;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
    }

    public void setSize(int w) {
        // Width and height both become 4 times w; for example, w 25 gives 100.
        int sizeNum = (int)(2.0f * w);
        this.width = 2 * sizeNum; this.height = 2 * sizeNum;
    }

    public void setPosition(int x, int y) {
        this.x = x; this.y = y;
    }

    public void draw(Canvas c, Bitmap src) {
        Paint bitmapPaint = new Paint();
        bitmapPaint.setFilterBitmap(true);
        Matrix m = new Matrix();

        // Example: width 300, scaleX 1.2 and a 150-pixel-wide bitmap give an x factor of 2.4 and a
        // 360-pixel box. The translate below shifts it left by (360 - 300) / 2 = 30, so it stays
        // centered on the unscaled box at x + anchorX * 300.
        m.postScale((this.width * this.scaleX) / src.getWidth(),
                (this.height * this.scaleY) / src.getHeight());
        m.postRotate(this.rotation, (this.width * this.scaleX) / 2.0f, (this.height * this.scaleY) / 2.0f);
        m.postTranslate((this.x + this.anchorX * this.width) -
                (((this.width * this.scaleX) - this.width) / 2.0f),
                    (this.y + this.anchorY * this.height) -
                    (((this.height * this.scaleY) - this.height) / 2.0f));

        c.drawBitmap(src, m, bitmapPaint);
    }


    /**
     *	Keeps the sprite inside the given rectangle, widened by half the sprite's size on each side
     */
    public void keepInside(Rect srcrect)
    {
        float leftEdge = ((float)(srcrect.left) - (this.width/2.0f));
        float rightEdge = ((float)(srcrect.right) + (this.width/2.0f));
        float topEdge = ((float)(srcrect.top) - (this.height/2.0f));
        float bottomEdge = ((float)(srcrect.bottom) + (this.height/2.0f));

        // The kept box runs from x minus padding to x plus width, so padding applies only on the
        // left and top.
        float leftKeep = x - paddingX;
        float topKeep = y - paddingY;
        float rightKeep = leftKeep + this.width + paddingX;

        float bottomKeep = topKeep + this.height + paddingY;

        float leftOffset = ((float)x - leftKeep);
        float topOffset = ((float)y - topKeep);

        float rLeftKeep = leftKeep;
        float rTopKeep = topKeep;

        // When both sides stick out, the left test wins.
        if (leftKeep < leftEdge) {
            rLeftKeep = leftEdge;
        } else {
            if (rightKeep > rightEdge) {
                rLeftKeep = rightEdge - (this.width + paddingX);
            }
        }

        if (topKeep < topEdge) {
            rTopKeep = topEdge;
        } else {
            if (bottomKeep > bottomEdge) {
                rTopKeep = bottomEdge - (this.height + paddingY);
            }
        }

        // Example: rect 0 to 400, width 100, paddingX 5 and x 400 give edges of -50 and 450. The
        // kept box, 395 to 500, sticks out on the right, so its left becomes 450 - 105 = 345 and x
        // becomes 350.
        this.setPosition((int)(rLeftKeep + leftOffset),
                (int)(rTopKeep + topOffset));
    }

    public void setCenteredPosition(int x, int y) {
        // Example: width 100 and a center x of 200 give a left x of 150.
        setPosition((int)((float)x - this.width / 2.0f), (int)((float)y - this.height / 2.0f));
    }
}
