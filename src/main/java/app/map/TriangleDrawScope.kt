package app.map

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.unit.LayoutDirection

/** Outlines a downward-pointing triangle over the full width and height. */
object TriangleDrawScope : (Path, Size, LayoutDirection) -> Unit {

    override fun invoke(path: Path, size: Size, layoutDirection: LayoutDirection) {
        path.moveTo(0.0f, 0.0f)
        path.lineTo(size.width / 2.0f, size.height)
        // The path stays open and no closing side back to (0, 0) is added. For a 100×40 size, the
        // apex is at (50, 40).
        path.lineTo(size.width, 0.0f)
    }
}
