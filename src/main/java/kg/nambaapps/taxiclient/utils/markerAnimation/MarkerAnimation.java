/*
 * Slides a Mapbox point annotation to a new position with an ObjectAnimator and, when the slide
 * ends, turns its icon from the previous heading to the new one. The position animator drives the
 * annotation's "point" property through the supplied interpolator and pushes every frame to the
 * annotation manager. Its end listener normalizes both bearings and passes the start angle, the
 * size of the shortest turn and its direction to animateCarRotation. That method runs a separate
 * 400 ms integer animation of the icon rotation, so within one call the turn begins only after the
 * movement finishes.
 */
package kg.nambaapps.taxiclient.utils.markerAnimation;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.Property;

import com.mapbox.geojson.Point;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotation;
import com.mapbox.maps.plugin.annotation.generated.PointAnnotationManager;

public class MarkerAnimation {

    public static void animateMarkerToICS(PointAnnotationManager pointAnnotationManager, final PointAnnotation marker, Point finalPosition,
                                          final LatLngInterpolator latLngInterpolator, long animationDuration,
                                          Context context, final Double bearing, final Double lastBearing) {
        TypeEvaluator<Point> typeEvaluator = (fraction, startValue, endValue) ->
                latLngInterpolator.interpolate(fraction, startValue, endValue);
        // Property.of looks up the getPoint and setPoint accessors by name, so the animator reads
        // the current position as its start value and writes each interpolated Point back.
        Property<PointAnnotation, Point> property = Property.of(PointAnnotation.class, Point.class, "point");
        ObjectAnimator animator = ObjectAnimator.ofObject(marker, property, typeEvaluator, finalPosition);
        animator.setDuration(animationDuration);
        animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        Double normalizedBearing = bearing, normalizedLastBearing = lastBearing;
                        if(bearing >= 360) normalizedBearing = bearing - 360;
                        if(lastBearing != null && lastBearing >= 360) normalizedLastBearing = lastBearing - 360;

                        // With no previous bearing there is nothing to turn from, so the icon is
                        // set at once, without animation.
                        if(lastBearing == null) { marker.setIconRotate(bearing); pointAnnotationManager.update(marker); }
                        else if(normalizedBearing >= normalizedLastBearing){
                            int rotationDelta = normalizedBearing.intValue()-normalizedLastBearing.intValue();
                            // Folds the difference into 0..180: for last 10 and new 350 the
                            // difference is 340, then (520 % 360) - 180 = -20, and the absolute
                            // value is 20 degrees.
                            rotationDelta = Math.abs((rotationDelta + 180) % 360 - 180);
                            // A raw difference of 180 or more means the short way goes the other
                            // way round; for 10 to 350 this is false, so the icon turns from 10
                            // down to -10.
                            boolean clockwise = normalizedBearing.intValue()-normalizedLastBearing.intValue() < 180;
                            animateCarRotation(pointAnnotationManager,normalizedLastBearing.intValue(),rotationDelta,clockwise,context, marker);
                        }
                        else{
                            int rotationDelta = normalizedLastBearing.intValue()-normalizedBearing.intValue();
                            rotationDelta = Math.abs((rotationDelta + 180) % 360 - 180);
                            // Here the new bearing is the smaller one: last 350 and new 10 give
                            // 340, folded to 20, and because 340 > 180 the turn is clockwise, from
                            // 350 up to 370.
                            boolean clockwise = normalizedLastBearing.intValue()-normalizedBearing.intValue() > 180;
                            animateCarRotation(pointAnnotationManager,normalizedLastBearing.intValue(),rotationDelta, clockwise, context, marker);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                }
        );

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame the setter changes only the annotation object; update hands it to the
                // manager so the map shows the new position.
                pointAnnotationManager.update(marker);
            }
        });

        animator.start();
    }

    private static void animateCarRotation(PointAnnotationManager pointAnnotationManager, int lastBearing, int rotationDelta, boolean clockwise, Context context, PointAnnotation marker){
        ValueAnimator rotationAnimator;
        // End values can fall outside 0..360, such as 370 or -10, and are passed to setIconRotate
        // as they are.
        if(clockwise) rotationAnimator = ValueAnimator.ofInt(lastBearing, lastBearing+rotationDelta);
        else rotationAnimator = ValueAnimator.ofInt(lastBearing, lastBearing-rotationDelta);

        rotationAnimator.setDuration(400);
        rotationAnimator.addUpdateListener(animation -> {
            marker.setIconRotate(((Integer) animation.getAnimatedValue()).doubleValue());
            pointAnnotationManager.update(marker);
        });
        rotationAnimator.start();
    }
}
