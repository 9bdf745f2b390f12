/*
 * Custom view drawing a straight progress line, vertical or horizontal: a full-length background
 * stroke with a foreground stroke whose length is progress/max of the track. The constructor takes
 * initial values from XML attributes; onMeasure fixes the thickness to the stroke width and stores
 * the track in rectF; onDraw reads rectF and the current progress. Progress changes are animated
 * by a ValueAnimator that writes the field and invalidates on every frame.
 */
package kg.nambaapps.taxiclient.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import kg.nambaapps.taxiclient.R;

public class LinearProgressBar extends View {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private float strokeWidth = 4f;
    private float progress = 0;
    private int min = 0;
    private int max = 100;
    private int orientation = VERTICAL;
    private Paint backgroundPaint;
    private Paint foregroundPaint;
    private int color = 0xFFFFFFFF;
    private int backgroundColor = 0x00000000;
    private RectF rectF = new RectF();

    public void setProgress(float progress) {
        setProgress(progress, 0);
    }

    public void setProgress(float progress, final int duration) {
        setProgress(progress, duration, null);
    }

    /**
     * Animates from the current value to the target; a duration of 0 jumps straight there. The
     * callback runs on the frame whose animated value equals the target, normally the last one.
     */
    public void setProgress(float progress, final int duration, final Callback callback) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(this.progress, progress);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                LinearProgressBar.this.progress = (float) valueAnimator.getAnimatedValue();
                invalidate();
                if (LinearProgressBar.this.progress == progress) {
                    if (callback != null) callback.progressFinished();
                }
            }
        });
        valueAnimator.setDuration(duration);
        valueAnimator.start();
    }

    public LinearProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.LinearProgressBar,
                0,
                0
        );
        try {
            // Read by index into R.styleable.LinearProgressBar, so these numbers must follow that
            // styleable's attribute order; colors are read as plain ints.
            max = a.getInt(0, max);
            min = a.getInt(1, min);
            progress = a.getFloat(2, progress);
            strokeWidth = a.getDimension(3, strokeWidth);
            orientation = a.getInt(6, orientation);
            color = a.getInt(5, color);
            backgroundColor = a.getInt(4, backgroundColor);
        } finally {
            // The TypedArray must be recycled even if a read throws, hence the finally.
            a.recycle();
        }
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);

        foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        foregroundPaint.setColor(color);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(strokeWidth);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The cross axis is forced to the stroke width: a horizontal bar 400 wide with stroke 4
        // measures 400x4, and its track runs from (0,2) to (400,2), along the stroke's middle.
        int measuredHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        int measuredWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(
                orientation == VERTICAL ? (int) strokeWidth : measuredWidth,
                orientation == VERTICAL ? measuredHeight : (int) strokeWidth
        );
        rectF.set(
                orientation == VERTICAL ? strokeWidth / 2 : 0,
                orientation != VERTICAL ? strokeWidth / 2 : 0,
                orientation == VERTICAL ? strokeWidth / 2 : measuredWidth,
                orientation == VERTICAL ? measuredHeight : strokeWidth / 2
        );
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(rectF.left, rectF.top, rectF.right, rectF.bottom, backgroundPaint);
        // The end is the track length scaled by progress/max in float math: progress 25, max 100,
        // width 400 ends at x=100. Vertical bars grow down from the top.
        canvas.drawLine(
                rectF.left,
                rectF.top,
                orientation == VERTICAL ? rectF.right : rectF.right * (progress / max),
                orientation == VERTICAL ? rectF.bottom * (progress / max) : rectF.bottom,
                foregroundPaint
        );
    }

    public interface Callback {

        void progressFinished();

    }

}
