/*
 * Flow layout that measures each child against the incoming constraints and places children left
 * to right, wrapping to a new row when a child would pass the maximum width. Both kinds run the
 * same placement and differ only in the LayoutAction kind, 10 or 11, that receives the recorded
 * child-and-position pairs. The reported width is always the maximum constraint width.
 */
package app.ui3;

import app.ui2.LayoutAction;

import g2.g_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import m1.d0_2;
import m1.e0;
import m1.f0_2;
import m1.h0_2;
import m1.t0_2;

import qg.k_2;

import rg.s_2;
import rg.v_2;
import rg.y_2;

public final class WrappingRowLayout implements e0 {

  public final int kind;
  public final float spacing;

  public WrappingRowLayout(int i, float f) {
    this.kind = i;
    this.spacing = f;
  }

  public final f0_2 d(h0_2 scope, List list, long constraints) {
    y_2 emptyMap = y_2.a;
    switch (this.kind) {
      case 0:
        long start = g_2.b;
        // The spacing, truncated to an int, separates items within a row and also separates rows.
        int spacingPx = (int) scope.Q(this.spacing);
        List items = list;
        ArrayList placedItems = new ArrayList(s_2.n2(items, 10));
        Iterator it = items.iterator();
        long offset = start;
        int lineHeight = 0;
        while (it.hasNext()) {
          // Every child gets the full incoming constraints, not just the width left in the current
          // row.
          t0_2 placeable = ((d0_2) it.next()).K(constraints);
          // The high 32 bits of offset hold the current x. A row never wraps while x is 0, so a
          // child wider than the maximum stays on its own row.
          int x = (int) (offset >> 32);
          // Wrap to the next line when the item would exceed the max width.
          if (x > 0.0f && x + placeable.a > g2.a_2.h(constraints)) {
            // A new line starts at x 0, moved down by the previous line's tallest height plus spacing.
            offset = b7.a_2.T(0, g_2.c(offset) + lineHeight + spacingPx);
            // Reset so the new row's height counts only its own items.
            lineHeight = 0;
          }
          g_2 position = new g_2(offset);
          // Moves x past the child's width plus spacing, so the next item starts after a gap.
          offset = g_2.a((((int) (offset >> 32)) + placeable.a) + spacingPx, 0, 2, offset);
          placedItems.add(new k_2(placeable, position));
          // With max width 100, spacing 10, and three children of width 40 and height 20: the
          // first two land at x 0 and 50. The third starts at x 100, and 100+40 > 100, so it wraps
          // to (0, 30). The final height is 30+20 = 50.
          lineHeight = Math.max(lineHeight, placeable.b);
        }
        int maxWidth = g2.a_2.h(constraints);
        k_2 lastItem = (k_2) v_2.P2(placedItems);
        // Width is always the maximum; height is the last item's y plus its line's tallest height,
        // or 0 with no items.
        return scope.m(maxWidth, lastItem != null ? g_2.c(((g_2) lastItem.b).a) + lineHeight : 0, emptyMap, new LayoutAction(10, placedItems));
      default:
        // Same placement as kind 0; only the LayoutAction kind passed on is different.
        long start2 = g_2.b;
        int spacingPx2 = (int) scope.Q(this.spacing);
        List items2 = list;
        ArrayList placedItems2 = new ArrayList(s_2.n2(items2, 10));
        Iterator it2 = items2.iterator();
        long offset2 = start2;
        int lineHeight2 = 0;
        while (it2.hasNext()) {
          t0_2 placeable2 = ((d0_2) it2.next()).K(constraints);
          int x2 = (int) (offset2 >> 32);
          if (x2 > 0.0f && x2 + placeable2.a > g2.a_2.h(constraints)) {
            offset2 = b7.a_2.T(0, g_2.c(offset2) + lineHeight2 + spacingPx2);
            lineHeight2 = 0;
          }
          g_2 position2 = new g_2(offset2);
          offset2 = g_2.a((((int) (offset2 >> 32)) + placeable2.a) + spacingPx2, 0, 2, offset2);
          placedItems2.add(new k_2(placeable2, position2));
          lineHeight2 = Math.max(lineHeight2, placeable2.b);
        }
        int maxWidth2 = g2.a_2.h(constraints);
        k_2 lastItem2 = (k_2) v_2.P2(placedItems2);
        // Width and height follow the same rule as kind 0: the maximum width, and the last item's
        // y plus its row's tallest height, or 0 when there are no children.
        return scope.m(maxWidth2, lastItem2 != null ? g_2.c(((g_2) lastItem2.b).a) + lineHeight2 : 0, emptyMap, new LayoutAction(11, placedItems2));
    }
  }
}
