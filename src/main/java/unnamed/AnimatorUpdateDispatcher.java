/*
 * Routes a ValueAnimator's update callback to one of four targets, chosen by the kind value fixed
 * at construction. Each branch reads the animated value as a Float, so an animator built with int
 * values would fail the cast. The branch then applies that value to a bottom sheet's shape
 * interpolation, a scrollbar's alpha, a text input layout's field, or a text view's scale.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Only 0, 1 and 2 have their own cases, and every other value falls to the text view scaling;
     * target must be the type that the chosen branch casts to.
     */
    public final int kind;
    public final Object target;

    public AnimatorUpdateDispatcher(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {

            case 0: {
                float cornerProgress = ((Float) animation.getAnimatedValue()).floatValue();
                ShapeBackground shapeBackground = ((BottomSheetBehavior) target).i;
                // The behaviour's shape background may be null, and then the update is ignored.
                if (shapeBackground != null) {
                    shapeBackground.setInterpolation(cornerProgress);
                    return;
                }
                return;
            }

            case 1: {
                // Maps a 0..1 fraction to a 0..255 alpha, truncating, so 0.5 gives 127.
                int alpha = (int) (255.0f * ((Float) animation.getAnimatedValue()).floatValue());

                ScrollbarFader fader = (ScrollbarFader) this.target;
                fader.thumbDrawable.setAlpha(alpha);
                fader.trackDrawable.setAlpha(alpha);
                fader.hostView.invalidate();
                return;
            }

            case 2: {
                ((TextInputLayout) target).w0.k(((Float) animation.getAnimatedValue()).floatValue());
                return;
            }

            default: {
                float animatedFraction = ((Float) animation.getAnimatedValue()).floatValue();
                TextView textView = (TextView) target;
                // The same value drives both axes, so the text scales uniformly, and 1.0 is
                // natural size.
                textView.setScaleX(animatedFraction);
                textView.setScaleY(animatedFraction);
                return;
            }
        }
    }
}
