package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public final class DensityScaler extends LinearSmoothScroller {
    public DensityScaler(Context context) {
        super(context);
    }

    // Scroll time per pixel, scaled by the screen density.
    @Override
    public final float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return 100.0f / displayMetrics.densityDpi;
    }
}
