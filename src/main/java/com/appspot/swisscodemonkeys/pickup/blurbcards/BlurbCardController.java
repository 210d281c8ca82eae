package com.appspot.swisscodemonkeys.pickup.blurbcards;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.appspot.swisscodemonkeys.client.Ratings$Blurb;
import com.appspot.swisscodemonkeys.client.Ratings$EventOrigin;
import com.appspot.swisscodemonkeys.pickup.BlurbFragmentArgs;
import com.appspot.swisscodemonkeys.pickup.fragments.BlurbDetailsBaseFragment;
import com.appspot.swisscodemonkeys.pickup.fragments.BlurbDetailsCardFragment;

/**
 * Keeps the fragments of a front and a back blurb, so that together they allow for a swipeable
 * queue of blurb cards in the SwipePager.
 */
public class BlurbCardController {
  private static final String TAG = BlurbCardController.class.getSimpleName();
  
  final FragmentManager fragmentManager;
  private final BlurbQueue queue;
  Ratings$Blurb frontBlurb;
  Ratings$Blurb backBlurb;
  BlurbListener listener;

  public BlurbCardController(FragmentManager fragmentManager, BlurbQueue queue) {
    this.fragmentManager = fragmentManager;
    this.queue = queue;
  }

  /**
   * Returns null both when the key is missing and when the bytes fail to parse.
   */
  static Ratings$Blurb loadBlurb(Bundle b, String key) {
    if (b.containsKey(key)) {
      try {
        return Ratings$Blurb.parseFrom(b.getByteArray(key));
      } catch (com.google.protobuf.InvalidProtocolBufferException ipbe) {
      }
    }
    return null;
  }

  /**
   * The tag depends only on the blurb id: an id of 42 gives "blurbdetails:42", and equal ids share
   * one fragment.
   */
  private static String fragmentTag(Ratings$Blurb blurb) {
    return "blurbdetails:" + blurb.id;
  }

  /**
   * Binds the given blurb to the fragment that displays it.
   */
  final void bindFragment(Ratings$Blurb b) {
    BlurbDetailsCardFragment frag = findFragment(b);
    frag.listener = new BlurbDetailsHandler(this, b);
    if (frag.error != null) {
      frag.listener.onError(frag.error);
    } else if (frag.loaded) {
      frag.listener.onLoaded();
    }
    frag.dismissCallback = new DismissCallback(this);
    frag.skipCallback = new SkipCallback(this);
  }

  /**
   * Drops the front blurb, promotes the back one to the front and takes the next queued blurb for
   * the back. The removal and the addition share one transaction.
   */
  public final void advance(SwipePager pager) {
    FragmentTransaction t = null;
    if (frontBlurb != null) {
      // If there was a front blurb, it won't be shown later on.
      BlurbDetailsCardFragment frontFragment = findFragment(frontBlurb);
      frontFragment.setUserVisibleHint(false);
      pager.setFrontView(null);
      t = fragmentManager.beginTransaction();
      t.remove(frontFragment);
      frontBlurb = null;
    }
    if (backBlurb != null) {
      // If there was a back blurb, advance it to the front
      BlurbDetailsCardFragment backFragment = findFragment(backBlurb);
      pager.setFrontView(backFragment.getView());
      backFragment.setUserVisibleHint(true);
      frontBlurb = backBlurb;
      backBlurb = null;
    }
    if (queue.hasNext()) {
      // There is a next blurb, display it in the back fragment.
      Ratings$Blurb next;
      if (!queue.blurbs.isEmpty()) {
        next = queue.blurbs.remove(0);
        // More blurbs are requested once two or fewer remain; taking one from three leaves two and
        // triggers loadMore.
        if (queue.blurbs.size() <= 2) {
          queue.loadMore();
        }
      } else {
        next = null;
      }
      backBlurb = next;
      BlurbDetailsBaseFragment nextFragment = BlurbDetailsCardFragment.newInstance(backBlurb,
          new BlurbFragmentArgs(Ratings$EventOrigin.DAILY_TOP, null, null));
      nextFragment.setUserVisibleHint(false);
      if (t == null) {
        t = fragmentManager.beginTransaction();
      }
      t.add(nextFragment, fragmentTag(backBlurb));
      t.commit();
      fragmentManager.executePendingTransactions();
      pager.setBackView(nextFragment.getView());
    } else if (t != null) {
      // There was nothing to add, so commit the transaction
      // if we removed one earlier.
      t.commit();
    }
    if (frontBlurb != null) {
      if (listener != null) {
        listener.onFrontBlurbChanged();
      }
      // The front fragment is rebound on every advance, so its callbacks always point at this
      // controller.
      bindFragment(frontBlurb);
    } else {
      if (listener != null) {
        listener.onQueueEmpty();
      }
    }

    // If we've found a blurb but couldn't assign it to the
    // front card, call us again to pick up the back card.
    if (frontBlurb == null && backBlurb != null) {
      // The second call promotes backBlurb, so frontBlurb is no longer null and it does not
      // recurse again.
      advance(pager);
    }
  }

  final BlurbDetailsCardFragment findFragment(Ratings$Blurb b) {
    // The cast assumes every fragment under a blurb tag is a BlurbDetailsCardFragment.
    return (BlurbDetailsCardFragment) fragmentManager.findFragmentByTag(fragmentTag(b));
  }
}
