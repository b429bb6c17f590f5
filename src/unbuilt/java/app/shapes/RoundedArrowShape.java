/*
 * Builds the same clockwise bubble outline as a rectangle with arc corners and two inward
 * semicircular notches, but here both notches are centred at half the height. arrowHeight,
 * converted to pixels, is the corner arc radius; cornerRadius sets where straight edges stop and,
 * halved, the notch radius. The path is built in the wrapper from createPath and returned as a
 * PathOutline.
 */
package app.shapes;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Path;
import android.graphics.RectF;


import app.geometry.SizeUtils;
import app.graphics.OutlineProvider;
import app.graphics.PathOutline;
import app.graphics.PathWrapper;
import app.timepicker2.TimePickerUtils;
import app.ui.unit.Density;
import app.ui.unit.LayoutDirection;
import app.util.DateTimeUtils;

public final class RoundedArrowShape implements OutlineProvider {
   public final float arrowHeight;
   public final float cornerRadius;

   public RoundedArrowShape(float cornerRadius, float arrowHeight) {
      this.cornerRadius = cornerRadius;
      this.arrowHeight = arrowHeight;
   }

   @Override
   public final TimePickerUtils createOutline(long size, LayoutDirection layoutDirection, Density density) {
      Intrinsics.checkNotNullParameter(layoutDirection, "layoutDirection");
      Intrinsics.checkNotNullParameter(density, "density");
      PathWrapper path = DateTimeUtils.createPath();
      float corner = density.toPx(this.cornerRadius);
      float arrow = density.toPx(this.arrowHeight);
      path.reset();
      path.moveTo(corner, 0.0F);
      path.lineTo(SizeUtils.getWidth(size) - corner, 0.0F);
      float width = SizeUtils.getWidth(size);
      // Each corner arc fits a square of side twice the arrow radius. All arcs share the wrapper's
      // single RectF, so each set must come right before its arcTo.
      float diameter = arrow * (float)2;
      float right = SizeUtils.getWidth(size);
      RectF rect = path.rect;
      rect.set(width - diameter, 0.0F, right, diameter);
      Path outline = path.path;
      outline.arcTo(rect, -90.0F, 90.0F, false);
      path.lineTo(SizeUtils.getWidth(size), SizeUtils.getHeight(size) / (float)2 - corner);
      width = SizeUtils.getWidth(size);
      float notchRadius = corner / (float)2;
      float height = SizeUtils.getHeight(size);
      // Example: height 100 px and corner 10 px give notchRadius 5 and a rect spanning y 45 to 55,
      // centred on the right edge.
      rect.set(width - notchRadius, height / (float)2 - notchRadius, SizeUtils.getWidth(size) + notchRadius, SizeUtils.getHeight(size) / (float)2 + notchRadius);
      outline.arcTo(rect, -90.0F, -178.0F, false);
      path.lineTo(SizeUtils.getWidth(size), SizeUtils.getHeight(size) - corner);
      rect.set(SizeUtils.getWidth(size) - diameter, SizeUtils.getHeight(size) - diameter, SizeUtils.getWidth(size), SizeUtils.getHeight(size));
      outline.arcTo(rect, 0.0F, 90.0F, false);
      path.lineTo(0.0F + corner, SizeUtils.getHeight(size));
      rect.set(0.0F, SizeUtils.getHeight(size) - diameter, diameter, SizeUtils.getHeight(size));
      outline.arcTo(rect, 90.0F, 90.0F, false);
      path.lineTo(0.0F, SizeUtils.getHeight(size) / (float)2);
      float notchLeft = -corner / (float)2;
      height = SizeUtils.getHeight(size);
      rect.set(notchLeft, height / (float)2 - notchRadius, notchRadius, SizeUtils.getHeight(size) / (float)2 + notchRadius);
      // Starting at the circle's bottom and sweeping 178 degrees counterclockwise, this arc passes
      // through its right side, so the left notch also cuts into the shape.
      outline.arcTo(rect, 90.0F, -178.0F, false);
      path.lineTo(0.0F, corner);
      rect.set(0.0F, 0.0F, diameter, diameter);
      outline.arcTo(rect, 180.0F, 90.0F, false);
      outline.close();
      return new PathOutline(path);
   }
}
