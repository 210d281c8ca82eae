/*
 * BlurbCardsActivity implements it; handlers and button callbacks reach the pager through
 * getPager.
 */
package com.appspot.swisscodemonkeys.pickup.blurbcards;

/**
 * The screen that shows the cards.
 */
interface BlurbListener {
  void onFrontBlurbChanged();

  void onQueueEmpty();

  SwipePager getPager();
}
