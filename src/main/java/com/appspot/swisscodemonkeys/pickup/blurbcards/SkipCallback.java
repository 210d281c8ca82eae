/*
 * Listens on a card's Skip button and asks the listener's pager to animate a swipe to the right;
 * controller.listener must be set by the time of the click.
 */
package com.appspot.swisscodemonkeys.pickup.blurbcards;

import android.view.View;

final class SkipCallback implements View.OnClickListener {
  final BlurbCardController controller;

  SkipCallback(BlurbCardController c) {
    this.controller = c;
  }

  @Override
  public final void onClick(View v) {
    controller.listener.getPager().animateSwipe(/* left */false, /* auto-swipe */false);
  }
}
