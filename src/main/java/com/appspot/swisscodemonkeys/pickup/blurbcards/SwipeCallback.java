/*
 * BlurbCardsActivity implements it: reset and progress set the front card's alpha, and onSwipedOut
 * advances the controller.
 */
package com.appspot.swisscodemonkeys.pickup.blurbcards;

/**
 * Hears how far the front card is from rest, and when it has left.
 */
interface SwipeCallback {
  void onSwipeReset();

  /**
   * @param position in pager widths, from -1 to 1.
   */
  void onSwipeProgress(float position);

  void onSwipedOut(boolean toTheLeft);
}
