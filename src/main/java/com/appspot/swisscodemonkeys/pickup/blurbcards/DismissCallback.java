/*
 * Listens on a card's Dismiss button and asks the listener's pager to animate a swipe to the left;
 * controller.listener must be set by the time of the click.
 */
package com.appspot.swisscodemonkeys.pickup.blurbcards;

import android.view.View;

final class DismissCallback implements View.OnClickListener {
  final BlurbCardController controller;

  DismissCallback(BlurbCardController c) {
    this.controller = c;
  }

  @Override
  public final void onClick(View v) {
    controller.listener.getPager().animateSwipe(/* left */true, /* auto-swipe */false);
  }
}
