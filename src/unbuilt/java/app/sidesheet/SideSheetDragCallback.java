/*
 * Drag callback for a side sheet. It lets the sheet move only horizontally, clamped between
 * behavior.a.minOffset() and behavior.m, and picks a resting state when the drag ends. A view is
 * captured only if it is the one held in behavior.o, and never while behavior.h is 1. During a
 * drag, onViewPositionChanged sets the right margin of the view held in behavior.p from the
 * sheet's left edge. On release, onViewReleased chooses state 3 or 5 from the velocity and
 * position and passes it to behavior.s. The callback keeps no state of its own and reads
 * everything from the shared behavior.
 */
package app.sidesheet;

import android.view.View;
import android.view.ViewGroup;

import app.common.CallTracker;
import app.mapstyle.LayerStyleHelpers;
import app.sheet.OnNextConsumer;
import app.tasks2.SharedHolder;
import app.ui.compose.ComposeUtils;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.Set;

public final class SideSheetDragCallback extends CallTracker {
    public final SideSheetBehavior behavior;

    public SideSheetDragCallback(final SideSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final int getViewDragRange(final View child) {
        // The drag range is behavior.m, the same value used as the upper clamp bound.
        return this.behavior.m;
    }

    @Override
    public final int clampViewPositionHorizontal(final View child, final int left) {
        // Passes the requested left edge to ComposeUtils.clamp, with minOffset() as the lower
        // bound and m as the upper bound.
        return ComposeUtils.clamp(left, this.behavior.a.minOffset(), this.behavior.m);
    }

    @Override
    public final int clampViewPositionVertical(final View child, final int top) {
        // Returning the current top pins the sheet vertically, so a vertical drag never moves it.
        return child.getTop();
    }

    @Override
    public final boolean tryCaptureView(final View child, final int pointerId) {
        final SideSheetBehavior behavior = this.behavior;
        if (behavior.h == 1) {
            return false;
        }

        final Reference viewRef = behavior.o;
        // A null reference, or one whose referent is a different view, refuses the capture.
        return viewRef != null && viewRef.get() == child;
    }

    @Override
    public final void onViewDragStateChanged(final int state) {
        if (state == 1 && this.behavior.g) {
            this.behavior.r(1);
        }
    }

    @Override
    public final void onViewPositionChanged(final View changedView, final int left, final int top) {
        final SideSheetBehavior behavior = this.behavior;
        final Reference siblingRef = behavior.p;
        View sibling = null;
        if (siblingRef != null) {
            sibling = (View) siblingRef.get();
        }

        // The margin update is skipped when the sibling reference is null or cleared, or when the
        // sibling has no layout params.
        if (sibling != null) {
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) sibling.getLayoutParams();
            if (layoutParams != null) {
                final OnNextConsumer delegate = behavior.a;
                final int childLeft = changedView.getLeft();
                changedView.getRight();
                final int limit = ((SideSheetBehavior) delegate.owner).m;
                // The right margin becomes limit minus the sheet's left edge. For example, limit
                // 800 and left 600 give a margin of 200. Once the left edge passes the limit, the
                // old margin is kept, but setLayoutParams still reapplies it.
                if (childLeft <= limit) {
                    layoutParams.rightMargin = limit - childLeft;
                }

                sibling.setLayoutParams(layoutParams);
            }
        }

        final Set listeners = behavior.t;
        // With no listeners registered, the method ends after the margin update.
        if (!listeners.isEmpty()) {
            final OnNextConsumer delegate = behavior.a;
            delegate.maxOffset();
            delegate.minOffset();

            final Iterator iterator = listeners.iterator();
            if (iterator.hasNext()) {
                // Any element ends here with an exception.
                LayerStyleHelpers.failCastIfPresent((SharedHolder) iterator.next());
                throw null;
            }
        }
    }

    @Override
    public final void onViewReleased(final View releasedChild, final float xvel, final float yvel) {
        final SideSheetBehavior behavior = this.behavior;
        final OnNextConsumer delegate = behavior.a;
        delegate.getClass();
        final int targetState;
        // A leftward release (xvel < 0) goes straight to state 3. Otherwise the choice depends on
        // settleDistance, the absolute value of k times xvel plus the sheet's right edge.
        if (!(xvel < 0.0F)) {
            final float right = (float) (releasedChild.getRight());
            final float settleDistance = Math.abs(((SideSheetBehavior) delegate.owner).k * xvel + right);
            ((SideSheetBehavior) delegate.owner).getClass();
            if (settleDistance > 0.5F) {
                final boolean fastVertical;
                if (Math.abs(xvel) > Math.abs(yvel)) {
                    ((SideSheetBehavior) delegate.owner).getClass();
                    // Only counts when horizontal speed dominates and xvel exceeds 500.
                    fastVertical = xvel > 500;
                } else {
                    fastVertical = false;
                }

                // State 5 is chosen if fastVertical is set or the left edge is past half of
                // maxOffset minus minOffset. With offsets 0 and 800, a slow release at left 300
                // gives state 3, and one at left 500 gives state 5.
                if (!fastVertical && !(releasedChild.getLeft() > (delegate.maxOffset() - delegate.minOffset()) / 2)) {
                    targetState = 3;
                } else {
                    targetState = 5;
                }
            } else if (xvel == 0.0F || !(Math.abs(xvel) > Math.abs(yvel))) {
                final int childLeft = releasedChild.getLeft();
                if (Math.abs(childLeft - delegate.minOffset()) < Math.abs(childLeft - delegate.maxOffset())) {
                    targetState = 3;
                } else {
                    targetState = 5;
                }
            } else {
                // Reached only when settleDistance is at most 0.5 and a nonzero xvel outweighs
                // yvel.
                targetState = 5;
            }
        } else {
            targetState = 3;
        }

        // The released view, the chosen state and true go to behavior.s, which settles the sheet.
        behavior.s(releasedChild, targetState, true);
    }
}
