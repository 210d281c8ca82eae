/*
 * Runs when a swipe-out finishes and forwards its direction to the pager's swipe callback, if one
 * is set.
 */
package com.appspot.swisscodemonkeys.pickup.blurbcards;

final class SwipeOutRunnable implements Runnable {
  final SwipePager pager;
  final boolean toTheLeft;

  SwipeOutRunnable(SwipePager p, boolean toTheLeft) {
    this.pager = p;
    this.toTheLeft = toTheLeft;
  }

  @Override
  public final void run() {
    // The front card has left the pager.
    if (pager.swipingCallback != null) {
      pager.swipingCallback.onSwipedOut(toTheLeft);
    }
  }
}
