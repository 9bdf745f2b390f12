/*
 * Queues layout changes for one view and applies them together under a single animated transition
 * in its container. Callers first call animate* methods, each of which sets a flag and stores the
 * target value, and then call startAnimation. startAnimation begins a delayed transition on the
 * container, with text size, clip bounds and bounds changes running together and decelerating, and
 * then writes the stored values so the framework animates from the old layout to the new one. The
 * static helpers translate or fade out a view without using the queued state.
 */
package kg.nambaapps.taxiclient.utils;

import android.animation.Animator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.transitionseverywhere.ChangeBounds;
import com.transitionseverywhere.ChangeClipBounds;
import com.transitionseverywhere.TransitionManager;
import com.transitionseverywhere.TransitionSet;

public class TransitionHelper {

    /**
     * These match ViewGroup.LayoutParams MATCH_PARENT and WRAP_CONTENT, so they can be passed
     * straight to animateResize.
     */
    public static final int MATCH_PARENT = -1;
    public static final int WRAP_CONTENT = -2;
    /**
     * Sentinel meaning "keep the current value". It is resolved when the animate* call runs, not
     * when startAnimation runs.
     */
    public static final int RESENT = -3;

    private ViewGroup container;

    private View view;

    private boolean layoutGravityAnimation;
    private int layoutGravity;

    private boolean gravityAnimation;
    private int gravity;
    private boolean textSizeAnimation;
    private float textSize;
    private boolean resizeAnimation;
    private boolean marginAnimation;
    private int height;
    private int width;
    private boolean paddingAnimation;
    private int leftMargin;
    private int topMargin;
    private int rightMargin;
    private int bottomMargin;
    private int leftPadding;
    private int topPadding;
    private int rightPadding;
    private int bottomPadding;

    public TransitionHelper(ViewGroup container, View view) {
        this.container = container;
        this.view = view;
    }

    /**
     * startAnimation casts the view to TextView to apply this, so it is meant only for TextView
     * targets.
     */
    public void animateGravity(int gravity) {
        this.gravityAnimation = true;
        this.gravity = gravity;
    }

    public void animateLayoutGravity(int layoutGravity) {
        this.layoutGravityAnimation = true;
        this.layoutGravity = layoutGravity;
    }

    /**
     * For a view that is not a TextView the request is silently ignored. The value is in scaled
     * pixels, the unit TextSizeTransition measures in.
     */
    public void animateTextSize(float textSize) {
        if (view instanceof TextView) {
            this.textSizeAnimation = true;
            this.textSize = textSize;
        }
    }

    /**
     * For example, animateResize(RESENT, 200) keeps the current pixel width (say 540) and sets the
     * height to 200 px. RESENT uses the laid-out size, so a wrap_content dimension becomes a fixed
     * pixel value.
     */
    public void animateResize(int width, int height) {
        this.resizeAnimation = true;
        this.width = width == RESENT ? view.getWidth() : width;
        this.height = height == RESENT ? view.getHeight() : height;
    }

    /**
     * The view's layout params must be MarginLayoutParams, because both the RESENT lookups and
     * startAnimation cast to that type.
     */
    public void animateMargin(int left, int top, int right, int bottom) {
        this.marginAnimation = true;

        leftMargin = left == RESENT ? ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin : left;
        topMargin = top == RESENT ? ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin : top;
        rightMargin = right == RESENT ? ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin : right;
        bottomMargin = bottom == RESENT ? ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin : bottom;
    }

    public void animatePadding(int left, int top, int right, int bottom) {
        this.paddingAnimation = true;
        leftPadding = left == RESENT ? view.getPaddingLeft() : left;
        topPadding = top == RESENT ? view.getPaddingTop() : top;
        rightPadding = right == RESENT ? view.getPaddingRight() : right;
        bottomPadding = bottom == RESENT ? view.getPaddingBottom() : bottom;
    }

    /**
     * duration is in milliseconds and applies to all three transitions.
     */
    public void startAnimation(int duration) {
        TransitionSet set = new TransitionSet();
        set.addTransition(new TextSizeTransition(container.getResources()));
        set.addTransition(new ChangeClipBounds());
        set.addTransition(new ChangeBounds());

        set.setOrdering(TransitionSet.ORDERING_TOGETHER);
        set.setDuration(duration);
        set.setInterpolator(new DecelerateInterpolator());

        // This must come before any property change. The transition records the current state now
        // and the end state at the next layout, so only changes made after this call are animated.
        TransitionManager.beginDelayedTransition(container, set);
        if (gravityAnimation) ((TextView) view).setGravity(gravity);
        if (layoutGravityAnimation) {
            // Only FrameLayout and LinearLayout params carry a gravity field; for any other params
            // type the request has no effect.
            if (view.getLayoutParams() instanceof FrameLayout.LayoutParams)
                ((FrameLayout.LayoutParams) view.getLayoutParams()).gravity = layoutGravity;
            else if (view.getLayoutParams() instanceof LinearLayout.LayoutParams)
                ((LinearLayout.LayoutParams) view.getLayoutParams()).gravity = layoutGravity;
        }

        if (textSizeAnimation) ((TextView) view).setTextSize(textSize);
        if (resizeAnimation) {
            view.getLayoutParams().width = width;
            view.getLayoutParams().height = height;
        }
        if (marginAnimation) {
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).leftMargin = leftMargin;
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin = topMargin;
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).rightMargin = rightMargin;
            ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin = bottomMargin;
        }
        if (paddingAnimation) {
            view.setPadding(leftPadding, topPadding, rightPadding, bottomPadding);
        }

        // Once applied, the layout gravity, text size, resize, margin and padding requests are
        // cleared, so each must be queued again before the next startAnimation.
        layoutGravityAnimation = false;
        textSizeAnimation = false;
        resizeAnimation = false;
        marginAnimation = false;
        paddingAnimation = false;
    }

    /**
     * Animates to an absolute Y offset in pixels, not by a relative amount, over duration
     * milliseconds; the view's animator starts on the next frame.
     */
    public static void translationY(final View view, int translationY, int duration) {
        view.animate()
                .translationY(translationY)
                .setDuration(duration);
    }

    /**
     * Fades to fully transparent in 100 ms and then sets the view to GONE so it no longer takes
     * layout space. Alpha stays at 0, so showing the view again also requires restoring its alpha.
     */
    public static void hide(final View view) {
        view.animate()
                .alpha(0)
                .setDuration(100)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }
                });
    }
}
