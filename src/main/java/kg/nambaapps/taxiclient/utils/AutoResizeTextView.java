package kg.nambaapps.taxiclient.utils;

import android.content.Context;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that shrinks its text, down to MIN_TEXT_SIZE_SP, until it fits its lines.
 */
public class AutoResizeTextView extends AppCompatTextView {

    private static final float MIN_TEXT_SIZE_SP = 8f;

    public AutoResizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        float minSize = MIN_TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity;
        Layout layout = getLayout();
        if (layout == null || getTextSize() <= minSize) return;
        int lines = layout.getLineCount();
        boolean overflows = lines > 0 && (layout.getEllipsisCount(lines - 1) > 0
                || layout.getHeight() > getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
        if (overflows) {
            // Shrinking requests a new layout, which checks the fit again.
            setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, Math.max(minSize, getTextSize() - 1));
        }
    }
}
