/*
 * Drag callback for a SwipeDismissBehavior that moves a captured view only sideways, fades it as
 * it leaves its start, and on release sends it off one side or back. onViewCaptured records the
 * pointer and the starting left edge that clamping, fading and release all measure from.
 * onViewReleased clears the pointer so a new capture can begin.
 */
package app.swipe;

import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.g1_2;

import com.google.android.material.behavior.SwipeDismissBehavior;

import java.util.WeakHashMap;

import app.callbacks.CallTracker;

import app.viewcompat.ViewLayout;
import app.viewcompat.ViewPoster;
import app.viewcompat.ViewTags;

public final class SwipeDismissDragCallback extends CallTracker {
   /**
    * -1 means no pointer owns the drag; only then can tryCaptureView accept a different pointer.
    */
   public int activePointerId = -1;
   public final SwipeDismissBehavior behavior;
   public int originalLeft;

   public SwipeDismissDragCallback(SwipeDismissBehavior behavior) {
      this.behavior = behavior;
   }

   @Override
   public int clampHorizontal(View child, int left) {
      WeakHashMap tags = ViewTags.tags;
      boolean rtl;
      if (ViewLayout.getLayoutDirection(child) == 1) {
         rtl = true;
      } else {
         rtl = false;
      }

      // behavior.d 0 allows travel only toward the end side (right in LTR, left in RTL), 1 only
      // the mirror, any other value both. Example: originalLeft 0, width 200, d 0, LTR gives
      // 0..200, so left -50 clamps to 0.
      int direction = this.behavior.d;
      int min;
      int max;
      if (direction == 0) {
         if (rtl) {
            min = this.originalLeft - child.getWidth();
            max = this.originalLeft;
         } else {
            min = this.originalLeft;
            max = min + child.getWidth();
         }
      } else if (direction != 1) {
         min = this.originalLeft - child.getWidth();
         max = this.originalLeft + child.getWidth();
      } else if (!rtl) {
         min = this.originalLeft - child.getWidth();
         max = this.originalLeft;
      } else {
         min = this.originalLeft;
         max = min + child.getWidth();
      }

      return Math.min(Math.max(min, left), max);
   }

   @Override
   public int clampVertical(View child, int top) {
      return child.getTop();
   }

   @Override
   public int dragRange(View child) {
      return child.getWidth();
   }

   @Override
   public void onViewCaptured(View child, int pointerId) {
      this.activePointerId = pointerId;
      this.originalLeft = child.getLeft();
      ViewParent parent = child.getParent();
      if (parent != null) {
         SwipeDismissBehavior behavior = this.behavior;
         // behavior.c is true only while requestDisallowInterceptTouchEvent runs; a view with no
         // parent skips both.
         behavior.c = true;
         parent.requestDisallowInterceptTouchEvent(true);
         behavior.c = false;
      }
   }

   @Override
   public void onViewDragStateChanged(int state) {
      this.behavior.getClass();
   }

   @Override
   public void onViewPositionChanged(View child, int left, int top) {
      float fadeStart = (float)child.getWidth();
      SwipeDismissBehavior behavior = this.behavior;
      float startFraction = behavior.f;
      fadeStart *= startFraction;
      float fadeEnd = (float)child.getWidth();
      float endFraction = behavior.g;
      fadeEnd *= endFraction;
      // Alpha stays 1 up to fraction f of the width and reaches 0 at fraction g. Example: width
      // 200, f 0.1, g 0.6, drag 70 gives 1 - 50/100 = 0.5.
      float distance = (float)Math.abs(left - this.originalLeft);
      if (distance <= fadeStart) {
         child.setAlpha(1.0F);
      } else if (distance >= fadeEnd) {
         child.setAlpha(0.0F);
      } else {
         float alpha = (distance - fadeStart) / (fadeEnd - fadeStart);
         alpha = 1.0F - alpha;
         alpha = Math.max(0.0F, alpha);
         alpha = Math.min(alpha, 1.0F);
         child.setAlpha(alpha);
      }
   }

   @Override
   public void onViewReleased(View child, float xVelocity, float yVelocity) {
      this.activePointerId = -1;
      int width = child.getWidth();
      SwipeDismissBehavior behavior = this.behavior;
      boolean dismiss;
      if (xVelocity != 0.0F) {
         WeakHashMap tags = ViewTags.tags;
         boolean rtl;
         if (ViewLayout.getLayoutDirection(child) == 1) {
            rtl = true;
         } else {
            rtl = false;
         }

         // A fling dismisses when d is 2, when d is 0 and moves toward the end side, or when d is
         // 1 and moves toward the start side; any other d never dismisses.
         int direction = behavior.d;
         if (direction != 2 && (direction == 0 ? rtl ? !(xVelocity < 0.0F) : !(xVelocity > 0.0F)
               : direction != 1 || (rtl ? !(xVelocity > 0.0F) : !(xVelocity < 0.0F)))) {
            dismiss = false;
         } else {
            dismiss = true;
         }
      } else {
         // Without velocity, distance decides: width 200 and e 0.5 give threshold 100.
         int distance = child.getLeft() - this.originalLeft;
         int threshold = Math.round((float)child.getWidth() * behavior.e);
         if (Math.abs(distance) >= threshold) {
            dismiss = true;
         } else {
            dismiss = false;
         }
      }

      boolean dismissed;
      int targetLeft;
      if (dismiss) {
         // A leftward fling exits left; otherwise the side the view leans toward wins, exact
         // origin going right.
         if (xVelocity < 0.0F) {
            targetLeft = this.originalLeft - width;
         } else if (child.getLeft() >= this.originalLeft) {
            targetLeft = this.originalLeft + width;
         } else {
            targetLeft = this.originalLeft - width;
         }

         dismissed = true;
      } else {
         dismissed = false;
         targetLeft = this.originalLeft;
      }

      // The settle runnable is posted only when behavior.a.q returns true.
      if (behavior.a.q(targetLeft, child.getTop())) {
         g1_2 settle = new g1_2(behavior, child, dismissed);
         WeakHashMap viewTags = ViewTags.tags;
         ViewPoster.post(child, settle);
      }

   }

   @Override
   public boolean tryCaptureView(View child, int pointerId) {
      int activePointerId = this.activePointerId;
      // A second pointer cannot take over a drag in progress, and behavior.r must still approve
      // the view.
      return (activePointerId == -1 || activePointerId == pointerId) && this.behavior.r(child);
   }
}
