/*
 * Draws Fresco image-load progress as a thin ring: onLevelChange stores the drawable level (0 to
 * 10000) and redraws, and draw paints a full ring in the background color, then an arc in the
 * foreground color sized by the level.
 */
package kg.nambaapps.taxiclient.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.facebook.drawee.drawable.ProgressBarDrawable;

public class ImageLoadProgressBar extends ProgressBarDrawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mLevel = 0;
    private int maxLevel = 10000;

    public ImageLoadProgressBar() {
        setColor(0xFF2196F3); // @color/material_blue: no context here to read it from
    }

    @Override
    protected boolean onLevelChange(int level) {
        mLevel = level;
        invalidateSelf();
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (getHideWhenZero() && mLevel == 0) {
            return;
        }
        drawBar(canvas, maxLevel, getBackgroundColor());

        drawBar(canvas, mLevel, getColor());
    }

    private void drawBar(Canvas canvas, int level, int color) {

        int bgStart = 0;
        int bgSweep = 360;

        final Rect bounds = getBounds();
        // The ring's diameter is 20% of the shorter side, centered; 500x300 bounds give a 60-pixel
        // square.
        float edgeLength = ((float) Math.min(bounds.width(), bounds.height())) * 0.2f;
        float thickness = 6;
        final RectF arcRect =
                new RectF(
                        bounds.centerX() - edgeLength * 0.5f,
                        bounds.centerY() - edgeLength * 0.5f,
                        bounds.centerX() + edgeLength * 0.5f,
                        bounds.centerY() + edgeLength * 0.5f);

        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(thickness);
        // Integer sweep from the 3 o'clock position: level 5000 gives 360*5000/10000 = 180
        // degrees; level 0 draws no arc.
        if (level != 0)
            canvas.drawArc(arcRect, bgStart, bgSweep * level / maxLevel, false, mPaint);
    }
}
