/*
 * Pixel measurements for layout: the screen width and the width of text laid out on a single line.
 */
package kg.nambaapps.taxiclient.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

public class SizeMeasure {

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    /**
     * Width in pixels the text takes on one line at the given size in sp.
     */
    public static int getPotentialTextWidth(String text, Float textSizeSp, Context context) {
        Paint paint = new Paint();
        // sp are converted with the display metrics, so the font-scale setting applies: 14 sp at a
        // scaled density of 3 gives 42 px.
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp,
                context.getResources().getDisplayMetrics()));
        // The width is rounded up so that the text fits, and null text measures as zero.
        return (int) Math.ceil(paint.measureText(text == null ? "" : text));
    }
}
