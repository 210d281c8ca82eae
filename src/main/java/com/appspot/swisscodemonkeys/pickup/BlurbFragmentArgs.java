/*
 * Holds the list origin for a card; BlurbDetailsCardFragment.newInstance reads origin and saves it
 * in the fragment's arguments, where the details request takes it from.
 */
package com.appspot.swisscodemonkeys.pickup;

import com.appspot.swisscodemonkeys.client.Ratings$EventOrigin;

/**
 * What a blurb fragment is shown for: the list that the blurb comes from. The daily top list
 * needs nothing more, so the cards pass null for the other two.
 */
public final class BlurbFragmentArgs {
  public final Ratings$EventOrigin origin;

  public BlurbFragmentArgs(Ratings$EventOrigin origin, String query, String author) {
    this.origin = origin;
  }
}
