/*
 * Applies a fill rule to the shape's Android Path: rule 1 selects EVEN_ODD, and every other value,
 * including 0 or negatives, selects WINDING. The shape is then invalidated so it redraws.
 */
package app.draw.setters

import android.graphics.Path
import app.draw.graphics.FillRuleValue
import app.draw.graphics.PathWrapper

object FillTypeSetter : (PathShape, FillRuleValue) -> Unit {
    override fun invoke(target: PathShape, value: FillRuleValue) {
        val fillType: FillRuleValue = value
        val fillTypeOrdinal = fillType.rule
        val pathWrapper: PathWrapper = target.pathWrapper
        val fillTypeEnum = when (fillTypeOrdinal) {
            1 -> Path.FillType.EVEN_ODD
            else -> Path.FillType.WINDING
        }
        pathWrapper.path.setFillType(fillTypeEnum)
        target.invalidate()
    }
}
