/*
 * Runs once a dragged front card has settled back at rest: it hides the back card, then tells the
 * pager's swipe callback, which in BlurbCardsActivity restores full opacity.
 */
package com.appspot.swisscodemonkeys.pickup.blurbcards;

final class SettleBackRunnable implements Runnable {
  final SwipeDragCallback callback;

  SettleBackRunnable(SwipeDragCallback cb) {
    this.callback = cb;
  }

  @Override
  public final void run() {
    // The front card is back at rest, so nothing shows the back card any more.
    callback.pager.setBackCardVisible(false);
    // The swipe callback may be null; then only the back card is hidden.
    if (callback.pager.swipingCallback != null) {
      callback.pager.swipingCallback.onSwipeReset();
    }
  }
}
