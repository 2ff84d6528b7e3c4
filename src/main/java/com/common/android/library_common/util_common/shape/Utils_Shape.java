/*
 * Creates a GradientDrawable of the chosen shape with a fill colour, adding a border and rounded
 * corners only when their dp sizes are positive, converted to pixels through Utils_Pix.
 */
package com.common.android.library_common.util_common.shape;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

import com.common.android.library_common.util_common.Utils_Pix;

/**
 * Builds shape drawables in code.
 */
public class Utils_Shape {

    /**
     * Maps each constant to GradientDrawable's shape int, so callers pass a typed value instead of
     * a raw int.
     */
    public enum ShapeType {
        RECTANGLE(GradientDrawable.RECTANGLE),
        OVAL(GradientDrawable.OVAL),
        LINE(GradientDrawable.LINE),
        RING(GradientDrawable.RING);

        private final int shape;

        ShapeType(int shape) {
            this.shape = shape;
        }

        public int value() {
            return shape;
        }
    }

    /**
     * @param strokeColor  border colour
     * @param solidColor   fill colour
     * @param strokeWidth  border width in dp (0 = none)
     * @param cornerRadius corner radius in dp
     */
    public static GradientDrawable getGradientDrawable(Context context, ShapeType shapeType, int strokeColor,
                                                       int solidColor, float strokeWidth, float cornerRadius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shapeType.value());
        drawable.setColor(solidColor);
        // A width of zero or less draws no border; otherwise, for example, 1dp at density 3 gives
        // a 3px stroke.
        if (strokeWidth > 0) {
            drawable.setStroke(Utils_Pix.dip2px(context, strokeWidth), strokeColor);
        }
        if (cornerRadius > 0) {
            // GradientDrawable applies a corner radius only to the RECTANGLE shape.
            drawable.setCornerRadius(Utils_Pix.dip2px(context, cornerRadius));
        }
        return drawable;
    }
}
