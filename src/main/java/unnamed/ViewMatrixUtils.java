/*
 * Builds the matrix that maps a descendant view's local coordinates into a CoordinatorLayout's
 * coordinates. It recurses up to the ancestor just below the layout, then on the way back applies
 * each parent's scroll and each view's position and own transform. All operations are pre-applied
 * to the matrix passed in, so starting from identity gives the pure mapping.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class ViewMatrixUtils {
    public static final ThreadLocal matrixPool = new ThreadLocal();
    public static final ThreadLocal inverseMatrixPool = new ThreadLocal();

    public static void computeDescendantMatrix(CoordinatorLayout coordinatorLayout, View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        // Recursion stops at the coordinator layout or at a parent that isn't a View, such as the
        // view root.
        if ((parent instanceof View) && parent != coordinatorLayout) {
            View parentView = (View) parent;
            computeDescendantMatrix(coordinatorLayout, parentView, matrix);
            // A parent scrolled by (0, 5) draws its children 5 pixels higher, so its scroll is
            // subtracted.
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        // For example, a view at left 10 and top 20 in a parent scrolled by (0, 5) maps its local
        // (0, 0) to (10, 15) in the parent's space, before the parent's own offset.
        matrix.preTranslate(view.getLeft(), view.getTop());
        // Views with no rotation, scale or translation skip the concatenation.
        if (view.getMatrix().isIdentity()) {
            return;
        }
        matrix.preConcat(view.getMatrix());
    }
}
