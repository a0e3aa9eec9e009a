/*
 * Declares one method for setting a Material shape appearance model on implementers.
 */
package unnamed;

import com.google.android.material.shape.ShapeAppearanceModel;

public interface Shapeable {
    void setShapeAppearanceModel(ShapeAppearanceModel shapeAppearanceModel);
}
