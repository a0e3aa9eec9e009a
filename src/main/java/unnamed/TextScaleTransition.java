/*
 * Animates a TextView's horizontal scale between two scene states: the start and end captures each
 * record scaleX under one key, and createAnimator builds a float animator between the two values,
 * driven onto the view by a TextScaleUpdateListener.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;

public final class TextScaleTransition extends Transition {
    public static final String PROPNAME_SCALE = "android:textscale:scale";

    public TextScaleTransition() {
    }

    @Override
    public final void captureStartValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (view instanceof TextView) {
            // Only scaleX is recorded; views that are not TextViews get no entry, and
            // createAnimator then skips them.
            transitionValues.values.put(PROPNAME_SCALE, ((TextView)view).getScaleX());
        }
    }

    @Override
    public final void captureEndValues(TransitionValues transitionValues) {
        View view = transitionValues.view;
        if (view instanceof TextView) {
            transitionValues.values.put(PROPNAME_SCALE, ((TextView)view).getScaleX());
        }
    }

    @Override
    public final Animator createAnimator(ViewGroup sceneRoot, TransitionValues startValues, TransitionValues endValues) {
        if (startValues == null || endValues == null || !(startValues.view instanceof TextView) || !(endValues.view instanceof TextView)) {
            return null;
        }
        TextView view = (TextView)endValues.view;
        HashMap startVals = startValues.values;
        HashMap endVals = endValues.values;
        // A missing entry counts as scale 1.0, e.g. no start entry and an end of 1.5 animates from
        // 1.0 to 1.5.
        float startSize = 1.0f;
        float endSize = 1.0f;
        if (startVals.get(PROPNAME_SCALE) != null) {
            startSize = ((Float)startVals.get(PROPNAME_SCALE)).floatValue();
        }
        if (endVals.get(PROPNAME_SCALE) != null) {
            endSize = ((Float)endVals.get(PROPNAME_SCALE)).floatValue();
        }
        // Equal scales need no animation, so null tells the transition to skip this view.
        if (startSize == endSize) {
            return null;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(startSize, endSize);
        animator.addUpdateListener(new TextScaleUpdateListener(view, 3));
        return animator;
    }

}
