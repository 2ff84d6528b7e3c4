/*
 * Draws count items in a row: the item at index current uses fillPaint and the rest use pagePaint.
 * In dot style each dot is also outlined with strokePaint when its width is above zero. onMeasure
 * derives the size from radius, style and count, so setters that change those request a layout,
 * while color setters only redraw.
 */
package com.common.android.library_autoscrollview.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots (or short bars in line style), one per page, the current one filled.
 */
public class CircleIndicator extends View implements PageIndicator {
    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float radius;
    private boolean centered = true;
    private boolean lineStyle;
    private int count;
    private int current;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3 dp in pixels; each dot is twice this across.
        radius = 3 * getResources().getDisplayMetrics().density;
        pagePaint.setStyle(Paint.Style.FILL);
        // Half-transparent white for the pages that are not current.
        pagePaint.setColor(Color.argb(126, 255, 255, 255));
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.GRAY);
        // Width 0 leaves the outline off, since onDraw strokes only when the width is above 0.
        strokePaint.setStrokeWidth(0);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    public void setPageColor(int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setFillColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
        invalidate();
    }

    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
    }

    /**
     * Bars instead of dots (the AnimLine look).
     */
    public void setLineStyle(boolean lineStyle) {
        this.lineStyle = lineStyle;
        requestLayout();
    }

    public int getPageCount() {
        return count;
    }

    public int getCurrentItem() {
        return current;
    }

    @Override
    public void setPageCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    @Override
    public void setCurrentItem(int item) {
        current = item;
        invalidate();
    }

    @Override
    public void notifyDataSetChanged() {
        requestLayout();
        invalidate();
    }

    private float itemWidth() {
        // Bars are 5 radii wide and dots 2, so with a radius of 6 px a bar is 30 px and a dot is
        // 12 px.
        return lineStyle ? radius * 5 : radius * 2;
    }

    private float gap() {
        return radius * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For three 12 px dots with 12 px gaps: 36 + 24 = 60 px, plus padding, plus 1 to cover the
        // cut from float to int. resolveSize keeps this unless the parent's spec limits it.
        int w = (int) (getPaddingLeft() + getPaddingRight() + count * itemWidth() + Math.max(0, count - 1) * gap() + 1);
        // Height is one dot's diameter plus the outline width, in either style.
        int h = (int) (getPaddingTop() + getPaddingBottom() + radius * 2 + strokePaint.getStrokeWidth() + 1);
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn with no pages; this also keeps total from going negative.
        if (count <= 0) {
            return;
        }
        float total = count * itemWidth() + (count - 1) * gap();
        float left = getPaddingLeft();
        if (centered) {
            // Shifts the row by half the spare inner width; when not centered the row starts at
            // the left padding.
            left += (getWidth() - getPaddingLeft() - getPaddingRight() - total) / 2f;
        }
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        for (int i = 0; i < count; i++) {
            float x = left + i * (itemWidth() + gap());
            // A current value outside 0..count-1 leaves every item unfilled.
            Paint paint = i == current ? fillPaint : pagePaint;
            if (lineStyle) {
                // Each bar is one radius tall and centred on cy, with corners of half a radius.
                rect.set(x, cy - radius / 2f, x + itemWidth(), cy + radius / 2f);
                canvas.drawRoundRect(rect, radius / 2f, radius / 2f, paint);
            } else {
                canvas.drawCircle(x + radius, cy, radius, paint);
                if (strokePaint.getStrokeWidth() > 0) {
                    canvas.drawCircle(x + radius, cy, radius, strokePaint);
                }
            }
        }
    }
}
