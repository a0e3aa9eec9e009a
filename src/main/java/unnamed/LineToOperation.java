/*
 * Path step that draws a straight line to (targetX, targetY) in the operation's own coordinates.
 * The path is moved into that space with the inverse of the given matrix, extended, and then moved
 * back.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class LineToOperation extends ShapePathOperation {
    public float targetX;
    public float targetY;
    @Override // unnamed.ShapePathOperation
    public final void apply(Matrix matrix, Path path) {
        Matrix matrix2 = this.matrix;
        // Overwrites the inherited matrix field with the inverse, so that field holds the last
        // inverse after each apply.
        matrix.invert(matrix2);
        path.transform(matrix2);
        path.lineTo(this.targetX, this.targetY);
        // Mapping back with the original matrix leaves earlier path segments where they were, with
        // only the new line added.
        path.transform(matrix);
    }
}
