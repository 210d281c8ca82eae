/*
 * Passes one blurb's load result to the pager: success unlocks swiping and an error locks it, but
 * only while that blurb is still the controller's front blurb and a listener is set.
 */
package com.appspot.swisscodemonkeys.pickup.blurbcards;

import com.appspot.swisscodemonkeys.client.Ratings$Blurb;

/**
 * Hears the front card's load: only a loaded front card can be swiped.
 */
public final class BlurbDetailsHandler {
  final BlurbCardController controller;
  final Ratings$Blurb blurb;

  BlurbDetailsHandler(BlurbCardController controller, Ratings$Blurb blurb) {
    this.controller = controller;
    this.blurb = blurb;
  }

  public void onLoaded() {
    setSwipingEnabled(true);
  }

  public void onError(String error) {
    setSwipingEnabled(false);
  }

  private void setSwipingEnabled(boolean enabled) {
    // Identity comparison: a handler for a card that is no longer in front changes nothing, so a
    // late reply can't unlock a newer card.
    if (controller.frontBlurb == blurb && controller.listener != null) {
      controller.listener.getPager().setSwipingEnabled(enabled);
    }
  }
}
