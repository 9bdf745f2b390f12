/*
 * Animates a TextView's text size when a scene changes, as part of the transitions-everywhere
 * framework. Both capture hooks record the size in scaled pixels under one key. createAnimator
 * resets the view to the captured start size and animates the "textSize" property to the end size.
 */
package kg.nambaapps.taxiclient.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.ViewGroup;
import android.widget.TextView;

import com.transitionseverywhere.Transition;
import com.transitionseverywhere.TransitionValues;

public class TextSizeTransition extends Transition {

    public TextSizeTransition(Resources resources) {
        this.resources = resources;
    }

    /**
     * Key under which both start and end captures store the size.
     */
    private static final String PROPNAME_TEXT_SIZE = "textSizeTransition:textSize";

    Resources resources;

    @Override
    public void captureStartValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    @Override
    public void captureEndValues(TransitionValues transitionValues) {
        captureValues(transitionValues);
    }

    private void captureValues(TransitionValues transitionValues) {
        if (transitionValues.view instanceof TextView) {
            TextView view = (TextView) transitionValues.view;

            // Stores pixels divided by scaled density, e.g. 48px at scaled density 3 stores 16.
            // Start and end use the same unit, so they compare directly.
            float textSize = view.getTextSize() / resources.getDisplayMetrics().scaledDensity;

            transitionValues.values.put(PROPNAME_TEXT_SIZE, textSize);
        }
    }

    @Override
    public Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {

        // With either capture missing, or an end view that is not a TextView, no animator is made
        // and the framework leaves the view alone.
        if (startValues == null || endValues == null || !(endValues.view instanceof TextView)) {
            return null;
        }

        TextView view = (TextView) endValues.view;

        float startSize = (Float) startValues.values.get(PROPNAME_TEXT_SIZE);
        float endSize = (Float) endValues.values.get(PROPNAME_TEXT_SIZE);

        // Equal sizes need no animation, so returning null skips this view.
        if (startSize == endSize) {
            return null;
        }

        // By the time the animator is built the view already shows the end size, so it is set back
        // to the start size first; otherwise the first frame would jump. setTextSize(float) takes
        // scaled pixels, the same unit as the captured values.
        view.setTextSize(startSize);
        return ObjectAnimator.ofFloat(view, "textSize", startSize, endSize);
    }
}
