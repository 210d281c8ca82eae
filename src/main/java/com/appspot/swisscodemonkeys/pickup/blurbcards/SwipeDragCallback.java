/*
 * Drives dragging of a SwipePager's front card through ViewDragHelper. Capturing the card shows
 * the back card, and each position change records the card's left edge and reports swipe progress.
 * Releasing the card either animates it off screen or lets it settle back to its margins. It reads
 * and writes the pager's package-private state directly, sharing scrollOffset, pendingAction and
 * the drag helper with SwipePager.computeScroll and onLayout.
 */
package com.appspot.swisscodemonkeys.pickup.blurbcards;

import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.View;
import android.widget.FrameLayout;

final class SwipeDragCallback extends ViewDragHelper.Callback {
  final SwipePager pager;

  SwipeDragCallback(SwipePager p) {
    pager = p;
  }

  @Override
  public int getViewHorizontalDragRange(View v) {
    // Horizontal drag range is one pager width.
    return pager.getWidth();
  }

  @Override
  public int clampViewPositionHorizontal(View child, int left, int dx) {
    // Horizontal movement is not clamped, so the card can be dragged past either edge of the
    // pager.
    return left;
  }

  @Override
  public int clampViewPositionVertical(View child, int top, int dy) {
    // Vertical position stays pinned to the card's top margin, so the drag is horizontal only.
    return ((FrameLayout.LayoutParams) child.getLayoutParams()).topMargin;
  }

  @Override
  public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
    // Recorded so SwipePager.onLayout can re-apply this left edge if a layout pass happens
    // mid-drag.
    pager.scrollOffset = left;

    int width = pager.getWidth();
    // The position of the view relative to its resting place,
    // in pager widths, clamped to [-1, 1].
    float position = (float) (left - pager.horizontalMargin) / width;
    // For example, with width 1000 and horizontalMargin 30, left 530 gives (530 - 30) / 1000 =
    // 0.5, and left -1500 gives about -1.53, which is clamped to -1.
    position = Math.min(1f, Math.max(-1f, position));

    if (pager.swipingCallback != null) {
      // An exact 0 means the card is back at rest, so the callback gets a reset instead of
      // progress.
      if (position == 0f) {
        pager.swipingCallback.onSwipeReset();
      } else {
        pager.swipingCallback.onSwipeProgress(position);
      }
    }
  }

  @Override
  public void onViewReleased(View releasedChild, float xvel, float yvel) {
    final FrameLayout.LayoutParams lp =
        (FrameLayout.LayoutParams) releasedChild.getLayoutParams();
    final int minFlingVelocity = 2 * pager.getWidth();
    final int swipeMarginThreshold = (int) (pager.getWidth() * .66F);
    // delta is how far the card sits from its resting left margin. For example, width 1000 gives a
    // threshold of 660 and a fling speed of 2000, so delta 700 swipes right, while delta 200
    // swipes right only if xvel exceeds 2000.
    int delta = pager.scrollOffset - lp.leftMargin;
    if (delta > swipeMarginThreshold || (delta > 0 && xvel > minFlingVelocity)) {
      pager.animateSwipe(/* left */false, /* auto-swipe */true);
    } else if (delta < -swipeMarginThreshold || (delta < 0 && xvel < -minFlingVelocity)) {
      pager.animateSwipe(/* left */true, /* auto-swipe */true);
    } else if (pager.dragHelper.settleCapturedViewAt(lp.leftMargin, lp.topMargin)) {
      pager.pendingAction = new SettleBackRunnable(this);
      // Request Choreographer callback: computeScroll will step the scroller.
      ViewCompat.postInvalidateOnAnimation(pager);
    } else {
      // The card is already at rest, so there is nothing to animate and the back card is hidden at
      // once.
      pager.setBackCardVisible(false);
    }
  }

  @Override
  public boolean tryCaptureView(View child, int pointerId) {
    // Only the front card can be grabbed, and not while an earlier release is still settling.
    return pager.swipingEnabled &&
        pager.dragHelper.getViewDragState() != ViewDragHelper.STATE_SETTLING &&
        child == pager.frontCard;
  }

  @Override
  public void onViewCaptured(View child, int activePointerId) {
    // Starting from the current margin means the first layout during the drag leaves the card
    // where it is.
    pager.scrollOffset = ((FrameLayout.LayoutParams) child.getLayoutParams()).leftMargin;
    pager.setBackCardVisible(true);
  }
}
