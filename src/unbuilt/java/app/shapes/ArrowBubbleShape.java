/*
 * Builds a closed bubble outline traced clockwise from the top-left: a rectangle with arc corners
 * and a small semicircular notch cut inward into each side edge a fixed distance above the bottom.
 * arrowHeight, converted to pixels, is each corner arc's radius; cornerRadius sets where the
 * straight edges stop and, halved, the notch radius.
 */
package app.shapes;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Path;
import android.graphics.RectF;

import app.ui.compose.ComposeUtils;


import app.geometry.SizeUtils;
import app.graphics.OutlineProvider;
import app.graphics.PathOutline;
import app.graphics.PathWrapper;
import app.timepicker2.TimePickerUtils;
import app.ui.unit.Density;
import app.ui.unit.LayoutDirection;
import app.util.DateTimeUtils;

public final class ArrowBubbleShape implements OutlineProvider {
   public final float arrowHeight;
   public final float cornerRadius;

   public ArrowBubbleShape(float cornerRadius, float arrowHeight) {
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
      float bottomInset = density.toPx(32);
      // notchOffset is the gap from the bottom edge to both notch centres; if each conversion
      // doubled its input it would be 2*20 + 2*32 = 104 px.
      float notchOffset = density.toPxFromDp(ComposeUtils.dp(20)) + bottomInset;
      path.reset();
      path.moveTo(corner, 0.0F);
      path.lineTo(SizeUtils.getWidth(size) - corner, 0.0F);
      float width = SizeUtils.getWidth(size);
      float two = (float)2;
      float diameter = arrow * two;
      float right = SizeUtils.getWidth(size);
      RectF rect = path.rect;
      rect.set(width - diameter, 0.0F, right, diameter);
      Path outline = path.path;
      // arcTo with forceMoveTo false first draws a line from the current point to the arc start,
      // keeping the outline continuous when the radii differ. Example: width 300 and arrow 8 px
      // give rect (284,0,300,16) and an arc from (292,0) to (300,8).
      outline.arcTo(rect, -90.0F, 90.0F, false);
      path.lineTo(SizeUtils.getWidth(size), SizeUtils.getHeight(size) - notchOffset - corner);
      width = SizeUtils.getWidth(size);
      float notchRadius = corner / two;
      rect.set(width - notchRadius, SizeUtils.getHeight(size) - notchOffset - notchRadius, SizeUtils.getWidth(size) + notchRadius, SizeUtils.getHeight(size) - notchOffset + notchRadius);
      // Starting at the circle's top and sweeping 178 degrees counterclockwise, the arc bulges
      // left into the shape, forming the right notch.
      outline.arcTo(rect, -90.0F, -178.0F, false);
      path.lineTo(SizeUtils.getWidth(size), SizeUtils.getHeight(size) - corner);
      rect.set(SizeUtils.getWidth(size) - diameter, SizeUtils.getHeight(size) - diameter, SizeUtils.getWidth(size), SizeUtils.getHeight(size));
      outline.arcTo(rect, 0.0F, 90.0F, false);
      path.lineTo(corner + 0.0F, SizeUtils.getHeight(size));
      rect.set(0.0F, SizeUtils.getHeight(size) - diameter, diameter, SizeUtils.getHeight(size));
      outline.arcTo(rect, 90.0F, 90.0F, false);
      path.lineTo(0.0F, SizeUtils.getHeight(size) - notchOffset);
      rect.set(-corner / two, SizeUtils.getHeight(size) - notchOffset - notchRadius, notchRadius, SizeUtils.getHeight(size) - notchOffset + notchRadius);
      outline.arcTo(rect, 90.0F, -178.0F, false);
      path.lineTo(0.0F, corner);
      rect.set(0.0F, 0.0F, diameter, diameter);
      outline.arcTo(rect, 180.0F, 90.0F, false);
      outline.close();
      return new PathOutline(path);
   }
}
