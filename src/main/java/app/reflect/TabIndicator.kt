/*
 * Draws a tab-row indicator that slides and stretches between tabs. A transition keyed on the
 * selected index springs the chosen tab's left and right edges. The bar is offset to the left edge
 * and sized to the difference between the two edges.
 */
package app.reflect

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.TabPosition
import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import app.palette.AppColors

@Composable
fun TabIndicator(tabPosition: List<TabPosition>, index: Int) {
    // index must be valid for tabPosition, since both targets read tabPosition[index].
    val transition = updateTransition(targetState = index, label = "")
    // Both edges use the same spring. Moving from a tab spanning 0–90dp to one spanning 90–200dp
    // animates the offset from 0 to 90 and the width from 90 to 110.
    val animatedXOffset by transition.animateDp(
        transitionSpec = { spring(stiffness = Spring.StiffnessMedium) },
        label = ""
    ) { tabPosition[it].left }
    val animatedEnd by transition.animateDp(
        transitionSpec = { spring(stiffness = Spring.StiffnessMedium) },
        label = ""
    ) { tabPosition[it].right }
    // wrapContentSize anchors the bar at bottom-left before the offset is applied, and zIndex 1
    // draws it above its siblings.
    TabRowDefaults.Indicator(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize(Alignment.BottomStart)
            .offset(x = animatedXOffset)
            .width(animatedEnd - animatedXOffset)
            .fillMaxWidth()
            .zIndex(1f),
        color = AppColors.tabIndicator
        )
}
