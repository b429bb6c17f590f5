/*
 * Shared Material shape set whose small, medium and large corners are rounded by 4, 10 and 12
 * percent.
 */
package app.theme2;

import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material.Shapes;

public abstract class ShapeDefaults {
    public static final Shapes defaultShape = new Shapes(RoundedCornerShapeKt.RoundedCornerShape(4), RoundedCornerShapeKt.RoundedCornerShape(10), RoundedCornerShapeKt.RoundedCornerShape(12));
}
