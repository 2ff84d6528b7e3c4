/*
 * Fits a bitmap into the padded view, keeping its aspect ratio, and lays a crop frame over it.
 * layoutImage computes imageRect, and resetCropRect centres cropRect in it; both are in view
 * pixels and shared by drawing, touch and cropping. onDraw paints the image, dims everything
 * outside the frame, then draws the guidelines, border and corner dots. On touch, findTouched
 * picks a corner or the inside of the frame, and moveBy or resizeCorner change cropRect while
 * keeping it inside imageRect. getCroppedImage maps the frame back to bitmap pixels. A new bitmap,
 * size or ratio resets the frame.
 */
package com.common.android.library_cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a bitmap fitted into the view with a crop frame over it. The frame is moved by dragging
 * inside it and resized by dragging a corner, always within the image; with a fixed aspect ratio
 * it keeps that ratio. getCroppedImage() cuts the framed part out of the original bitmap.
 */
public class CropImageView extends View {
    public static final int GUIDELINES_OFF = 0;
    public static final int GUIDELINES_ON_TOUCH = 1;
    public static final int GUIDELINES_ON = 2;

    /**
     * touched is NONE between gestures. resizeCorner works out from the corner index which edges
     * move.
     */
    private static final int NONE = -1, MOVE = 4; // corners are 0..3: TL, TR, BR, BL

    private Bitmap bitmap;
    /**
     * Where the bitmap is drawn; it is empty while there is no bitmap or no content size.
     */
    private final RectF imageRect = new RectF();
    /**
     * moveBy and resizeCorner keep the frame inside imageRect.
     */
    private final RectF cropRect = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint dimPaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint guidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Converts dp to pixels for the stroke widths, corner radius, touch slop and minimum frame
     * size.
     */
    private final float density;
    private int guidelines = GUIDELINES_ON_TOUCH;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;
    private boolean fixAspectRatio;
    private int touched = NONE;
    /**
     * The finger position at the previous event. Moves apply the difference, so the frame keeps
     * its offset to the finger.
     */
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        dimPaint.setColor(Color.argb(160, 0, 0, 0));
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStrokeWidth(2 * density);
        guidePaint.setStyle(Paint.Style.STROKE);
        guidePaint.setColor(Color.argb(170, 255, 255, 255));
        guidePaint.setStrokeWidth(density);
        cornerPaint.setColor(Color.WHITE);
    }

    /**
     * 0 = never show the 3x3 guidelines, 1 = while touching, 2 = always.
     */
    public void setGuidelines(int guidelines) {
        // Not validated; onDraw checks only for 1 and 2, so any other value shows no guidelines.
        this.guidelines = guidelines;
        invalidate();
    }

    /**
     * Sets the frame's width:height ratio and keeps the frame at it.
     */
    public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
        if (aspectRatioX <= 0 || aspectRatioY <= 0) {
            throw new IllegalArgumentException("Cannot set aspect ratio value to a number less than or equal to 0.");
        }
        this.aspectRatioX = aspectRatioX;
        this.aspectRatioY = aspectRatioY;
        // Giving a ratio also turns the fixed ratio on.
        this.fixAspectRatio = true;
        // Resetting discards any frame the user has already adjusted.
        resetCropRect();
    }

    /**
     * With true the frame keeps the aspect ratio (1:1 unless setAspectRatio gave another).
     */
    public void setFixedAspectRatio(boolean fixAspectRatio) {
        this.fixAspectRatio = fixAspectRatio;
        resetCropRect();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        layoutImage();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /**
     * The framed part of the bitmap at the bitmap's resolution, or null without a bitmap or
     * frame.
     */
    public Bitmap getCroppedImage() {
        if (bitmap == null || imageRect.width() <= 0 || cropRect.width() <= 0) {
            return null;
        }
        // One scale serves both axes because layoutImage scales uniformly. Example: a 1000 px
        // bitmap shown 500 px wide gives scale 2, so a frame starting 50 px into the image starts
        // at bitmap x 100.
        float scale = bitmap.getWidth() / imageRect.width();
        int x = Math.max(0, Math.round((cropRect.left - imageRect.left) * scale));
        int y = Math.max(0, Math.round((cropRect.top - imageRect.top) * scale));
        // Clamping to the bitmap's edges keeps rounding from asking createBitmap for pixels past
        // the bitmap, which it rejects with an exception.
        int w = Math.min(bitmap.getWidth() - x, Math.round(cropRect.width() * scale));
        int h = Math.min(bitmap.getHeight() - y, Math.round(cropRect.height() * scale));
        if (w < 1 || h < 1) {
            return null;
        }
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    /**
     * The frame in view coordinates.
     */
    public RectF getCropRect() {
        return new RectF(cropRect);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Every size change fits the image again, which also resets the frame.
        layoutImage();
    }

    private void layoutImage() {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        if (bitmap == null || w <= 0 || h <= 0) {
            imageRect.setEmpty();
            cropRect.setEmpty();
            invalidate();
            return;
        }
        // Example: a 400x300 content area and an 800x400 bitmap give min(0.5, 0.75) = 0.5. The
        // image becomes 400x200, centred with 50 px above and below.
        float scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        float bw = bitmap.getWidth() * scale;
        float bh = bitmap.getHeight() * scale;
        float left = getPaddingLeft() + (w - bw) / 2f;
        float top = getPaddingTop() + (h - bh) / 2f;
        imageRect.set(left, top, left + bw, top + bh);
        resetCropRect();
    }

    /**
     * Frame in the middle of the image: 80 % of it, or the largest frame of the fixed ratio.
     */
    private void resetCropRect() {
        if (imageRect.isEmpty()) {
            invalidate();
            return;
        }
        // Example: a 400x200 image gives a 320x160 frame. With a 1:1 ratio, 320/160 = 2 > 1, so
        // the width drops to 160 and the frame is 160x160.
        float w = imageRect.width() * 0.8f;
        float h = imageRect.height() * 0.8f;
        if (fixAspectRatio) {
            float ratio = aspectRatioX / (float) aspectRatioY;
            // The side that is too long for the ratio is shortened, so the frame stays inside the
            // 80 % box.
            if (w / h > ratio) {
                w = h * ratio;
            } else {
                h = w / ratio;
            }
        }
        float cx = imageRect.centerX(), cy = imageRect.centerY();
        cropRect.set(cx - w / 2f, cy - h / 2f, cx + w / 2f, cy + h / 2f);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || imageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        RectF c = cropRect;
        // Four strips cover the image outside the frame. The strips above and below span the full
        // width, and the side strips only the frame's height, so no area is dimmed twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, c.top, dimPaint);
        canvas.drawRect(imageRect.left, c.bottom, imageRect.right, imageRect.bottom, dimPaint);
        canvas.drawRect(imageRect.left, c.top, c.left, c.bottom, dimPaint);
        canvas.drawRect(c.right, c.top, imageRect.right, c.bottom, dimPaint);
        // Each pass draws one vertical and one horizontal line, at one third and at two thirds of
        // the frame.
        if (guidelines == GUIDELINES_ON || (guidelines == GUIDELINES_ON_TOUCH && touched != NONE)) {
            for (int i = 1; i < 3; i++) {
                float x = c.left + c.width() * i / 3f;
                float y = c.top + c.height() * i / 3f;
                canvas.drawLine(x, c.top, x, c.bottom, guidePaint);
                canvas.drawLine(c.left, y, c.right, y, guidePaint);
            }
        }
        canvas.drawRect(c, borderPaint);
        float r = 4 * density;
        canvas.drawCircle(c.left, c.top, r, cornerPaint);
        canvas.drawCircle(c.right, c.top, r, cornerPaint);
        canvas.drawCircle(c.right, c.bottom, r, cornerPaint);
        canvas.drawCircle(c.left, c.bottom, r, cornerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to the parent when there is nothing to crop.
        if (bitmap == null || cropRect.isEmpty()) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = findTouched(x, y);
                lastX = x;
                lastY = y;
                if (touched != NONE) {
                    // Keeps a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    invalidate();
                    return true;
                }
                // A touch outside the frame and its corners is not consumed, so no MOVE events for
                // it arrive here.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (touched == MOVE) {
                    moveBy(x - lastX, y - lastY);
                } else if (touched != NONE) {
                    resizeCorner(touched, x, y);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touched = NONE;
                getParent().requestDisallowInterceptTouchEvent(false);
                invalidate();
                return true;
        }
        return false;
    }

    private int findTouched(float x, float y) {
        // Corners are tested before the inside, so a touch near a corner resizes rather than
        // moves. Each corner has a 24 dp square around it that reaches outside the frame too.
        float slop = 24 * density;
        float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        for (int i = 0; i < 4; i++) {
            if (Math.abs(x - corners[i][0]) <= slop && Math.abs(y - corners[i][1]) <= slop) {
                return i;
            }
        }
        return cropRect.contains(x, y) ? MOVE : NONE;
    }

    private void moveBy(float dx, float dy) {
        // Clamps the step so the frame stops at the image edges. Example: with the frame 10 px
        // from the image's left edge, dx -25 becomes -10.
        dx = Math.max(imageRect.left - cropRect.left, Math.min(dx, imageRect.right - cropRect.right));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(dy, imageRect.bottom - cropRect.bottom));
        cropRect.offset(dx, dy);
    }

    /**
     * Drags one corner while the opposite one stays put.
     */
    private void resizeCorner(int corner, float x, float y) {
        boolean right = corner == 1 || corner == 2;
        boolean bottom = corner == 2 || corner == 3;
        // The anchor is the corner opposite the dragged one.
        float anchorX = right ? cropRect.left : cropRect.right;
        float anchorY = bottom ? cropRect.top : cropRect.bottom;
        float availW = right ? imageRect.right - anchorX : anchorX - imageRect.left;
        float availH = bottom ? imageRect.bottom - anchorY : anchorY - imageRect.top;
        // The minimum frame side is 40 dp, or less when the shown image itself is smaller.
        float min = Math.min(40 * density, Math.min(imageRect.width(), imageRect.height()));
        // The size is the finger's distance from the anchor, so dragging past the anchor does not
        // flip the frame; it only shrinks to the minimum. The available space caps it.
        float w = Math.min(Math.max(Math.abs(x - anchorX), min), availW);
        float h = Math.min(Math.max(Math.abs(y - anchorY), min), availH);
        if (fixAspectRatio) {
            float ratio = aspectRatioX / (float) aspectRatioY;
            // Limits the width so the derived height still fits. Example: ratio 2, availH 100 and
            // w 300 give w 200 and h 100.
            w = Math.min(w, availH * ratio);
            h = w / ratio;
        }
        // The frame is rebuilt from the anchor outward, toward the dragged corner.
        float left = right ? anchorX : anchorX - w;
        float top = bottom ? anchorY : anchorY - h;
        cropRect.set(left, top, left + w, top + h);
    }
}
